/*
 * Adapts an ANTLR lexer to the scanner interface: setText gives it a new string stream, and
 * getNextToken passes tokens on until the lexer reports the end.
 */
package com.gs.gapp.language.gapp.resource.gapp.mopp;

import com.gs.gapp.language.gapp.resource.gapp.IGappTextScanner;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.Lexer;
import org.antlr.runtime.Token;

/**
 * A scanner that hands out the tokens of an ANTLR lexer.
 */
public class GappAntlrScanner implements IGappTextScanner {
	
	private final Lexer antlrLexer;
	
	public GappAntlrScanner(Lexer antlrLexer) {
		this.antlrLexer = antlrLexer;
	}
	
	public void setText(String text) {
		// The lexer reads from the new stream, so scanning begins at the start of the given text.
		antlrLexer.setCharStream(new ANTLRStringStream(text));
	}
	
	public Token getNextToken() {
		Token token = antlrLexer.nextToken();
		// The end-of-file token is turned into null, which is how callers see the end of the text.
		return token.getType() == Token.EOF ? null : token;
	}
	
}
