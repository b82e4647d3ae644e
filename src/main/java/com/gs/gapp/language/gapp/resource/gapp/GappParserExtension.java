package com.gs.gapp.language.gapp.resource.gapp;

import java.net.URL;
import java.util.Collection;

/**
 * An extension pack registers this as an OSGi service to add its assets.
 */
public interface GappParserExtension {
	
	public Collection<URL> getAssets();
	
}
