package com.gs.gapp.language.gapp.resource.gapp.mopp;

import org.antlr.runtime.Token;

/**
 * Tells which ANTLR token types can be highlighted, and their names.
 */
public class GappAntlrTokenHelper {
	
	/**
	 * Real token types can, except white space.
	 */
	public boolean canBeUsedForSyntaxHighlighting(int tokenType) {
		return tokenType >= Token.MIN_TOKEN_TYPE && tokenType != GappParser.WS;
	}
	
	/**
	 * Returns the token's name, a literal without its quotes.
	 */
	public String getTokenName(String[] tokenNames, int tokenType) {
		String tokenName = tokenNames[tokenType];
		if (tokenName.startsWith("'")) {
			return tokenName.substring(1, tokenName.length() - 1);
		}
		return tokenName;
	}
	
}
