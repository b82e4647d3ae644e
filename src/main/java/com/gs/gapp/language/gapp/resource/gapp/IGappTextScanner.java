package com.gs.gapp.language.gapp.resource.gapp;

import org.antlr.runtime.Token;

/**
 * Splits text into tokens.
 */
public interface IGappTextScanner {
	
	public void setText(String text);
	
	/**
	 * Returns the next token, or null at the end of the text.
	 */
	public Token getNextToken();
	
}
