/*
 * Supplies EMF with a Gapp resource for each URI it is asked to create.
 */
package com.gs.gapp.language.gapp.resource.gapp.mopp;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;

/**
 * Creates Gapp resources.
 */
public class GappResourceFactory extends ResourceFactoryImpl {
	
	@Override
	public Resource createResource(URI uri) {
		// Each call yields a new resource with its own empty proxy table.
		return new GappResource(uri);
	}
	
}
