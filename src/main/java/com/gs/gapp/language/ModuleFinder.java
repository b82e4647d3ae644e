package com.gs.gapp.language;

import java.util.Collection;
import java.util.Collections;

/**
 * Facts about the files that hold modules.
 */
public class ModuleFinder {
	
	/**
	 * The extensions of module files.
	 */
	public static final Collection<String> VALID_EXTENSIONS = Collections.singleton("gapp");
	
}
