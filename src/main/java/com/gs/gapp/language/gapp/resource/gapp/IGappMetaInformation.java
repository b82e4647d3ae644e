package com.gs.gapp.language.gapp.resource.gapp;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Facts about the Gapp language and factories for its parts.
 */
public interface IGappMetaInformation {
	
	public IGappTextParser createParser(InputStream inputStream, String encoding);
	
	public IGappTextPrinter createPrinter(OutputStream outputStream, IGappTextResource resource);
	
	public IGappReferenceResolverSwitch getReferenceResolverSwitch();
	
}
