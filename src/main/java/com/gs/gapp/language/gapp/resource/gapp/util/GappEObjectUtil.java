package com.gs.gapp.language.gapp.resource.gapp.util;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * Helps to walk a model.
 */
public class GappEObjectUtil {
	
	/**
	 * Returns the element itself or its nearest container of the type, else null.
	 */
	public static EObject findAncestorByType(EObject element, EClass type) {
		while (element != null && !type.isInstance(element)) {
			element = element.eContainer();
		}
		return element;
	}
	
}
