/*
 * Gives the imported modules by reading the many-valued modules cross reference by name.
 */
package com.gs.gapp.language.gapp.impl;

import com.gs.gapp.language.gapp.Imports;
import com.gs.gapp.language.gapp.Module;

import org.eclipse.emf.common.util.EList;

public class ImportsImpl extends GappEObjectImpl implements Imports {
	
	public EList<Module> getModules() {
		return get("modules");
	}
	
}
