package com.selvinor.conversionrate.bean;

public class Function {
	public String name;
	
	public int image;
	
	/**
	 * Pairs a label with an int image taken from img. The no-argument form leaves name null and
	 * image 0.
	 */
	public Function(String na, int img){
		this.name = na;
		this.image = img;
	}
	
	public Function(){
		
	}
}
