package com.gs.gapp.language.gapp.resource.gapp;

/**
 * A pair of brackets that belong together.
 */
public interface IGappBracketPair {
	
	public String getOpeningBracket();
	
	public String getClosingBracket();
	
}
