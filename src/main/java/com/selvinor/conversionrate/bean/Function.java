package com.selvinor.conversionrate.bean;

public class Function {
	public String name;
	
	public int image;
	
	/**
	 * Pairs a label with an int image. The no-argument form leaves name null and
	 * image 0.
	 */
	public Function(String name, int image){
		this.name = name;
		this.image = image;
	}
	
	public Function(){
		
	}
}
