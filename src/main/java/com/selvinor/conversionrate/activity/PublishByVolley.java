/*
 * Declares an empty public class with no fields or methods.
 */
package com.selvinor.conversionrate.activity;

public class PublishByVolley {
}
