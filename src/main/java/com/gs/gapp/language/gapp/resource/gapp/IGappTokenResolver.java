package com.gs.gapp.language.gapp.resource.gapp;

import org.eclipse.emf.ecore.EAttribute;

/**
 * Turns the text of a token into the value of an attribute, and back.
 */
public interface IGappTokenResolver {
	
	public Object resolve(String lexem, EAttribute attribute);
	
	public String deResolve(Object value, EAttribute attribute);
	
}
