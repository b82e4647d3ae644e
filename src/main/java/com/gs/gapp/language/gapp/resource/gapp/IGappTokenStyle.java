package com.gs.gapp.language.gapp.resource.gapp;

/**
 * How a kind of token is shown.
 */
public interface IGappTokenStyle {
	
	public int[] getColorAsRGB();
	
	public boolean isBold();
	
}
