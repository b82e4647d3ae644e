package com.gs.gapp.language.gapp.resource.gapp;

import java.io.IOException;

import org.eclipse.emf.ecore.EObject;

/**
 * Prints a model as Gapp text.
 */
public interface IGappTextPrinter {
	
	public void print(EObject element) throws IOException;
	
}
