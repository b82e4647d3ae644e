package com.gs.gapp.language.gapp.impl;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * The base of the model classes: they read their features by name.
 */
public abstract class GappEObjectImpl extends DynamicEObjectImpl {
	
	@SuppressWarnings("unchecked")
	protected <T> T get(String featureName) {
		return (T) eGet(eClass().getEStructuralFeature(featureName));
	}
	
}
