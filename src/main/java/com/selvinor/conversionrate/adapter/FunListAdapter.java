package com.selvinor.conversionrate.adapter;

/**
 * Adapter of the home function list; HomeFragment only keeps a field of this type, as its list of
 * functions is empty.
 */
public class FunListAdapter {
}
