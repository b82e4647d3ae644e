/*
 * Reports curly braces as the language's only bracket pair, so editors can match opening and
 * closing module bodies.
 */
package com.gs.gapp.language.gapp.resource.gapp.mopp;

import com.gs.gapp.language.gapp.resource.gapp.IGappBracketPair;

import java.util.Collection;
import java.util.Collections;

/**
 * Tells which brackets belong together.
 */
public class GappBracketInformationProvider {
	
	public Collection<IGappBracketPair> getBracketPairs() {
		// A new unmodifiable one-element list with an anonymous pair is built on each call.
		return Collections.singletonList(new IGappBracketPair() {
			public String getOpeningBracket() {
				return "{";
			}
			
			public String getClosingBracket() {
				return "}";
			}
		});
	}
	
}
