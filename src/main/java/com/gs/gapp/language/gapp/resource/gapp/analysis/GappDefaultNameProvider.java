package com.gs.gapp.language.gapp.resource.gapp.analysis;

import com.gs.gapp.language.gapp.resource.gapp.IGappNameProvider;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Gives the value of an element's name attribute.
 */
public class GappDefaultNameProvider implements IGappNameProvider {
	
	/**
	 * Returns the name, or no names when the element has no name attribute.
	 */
	public List<String> getNames(EObject element) {
		EStructuralFeature name = element.eClass().getEStructuralFeature("name");
		return name == null ? Collections.<String>emptyList() : Collections.singletonList((String) element.eGet(name));
	}
	
}
