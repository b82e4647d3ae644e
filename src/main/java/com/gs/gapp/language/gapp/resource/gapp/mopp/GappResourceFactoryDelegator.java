package com.gs.gapp.language.gapp.resource.gapp.mopp;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * The factory registered for the gapp extension. It delegates to the Gapp resource factory.
 */
public class GappResourceFactoryDelegator implements Resource.Factory {
	
	private final Resource.Factory factory = new GappMetaInformation().createResourceFactory();
	
	public Resource createResource(URI uri) {
		return factory.createResource(uri);
	}
	
}
