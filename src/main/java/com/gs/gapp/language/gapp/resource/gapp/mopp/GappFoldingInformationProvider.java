package com.gs.gapp.language.gapp.resource.gapp.mopp;

import com.gs.gapp.language.gapp.GappPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * Tells which classes can be folded in an editor.
 */
public class GappFoldingInformationProvider {
	
	public EClass[] getFoldableClasses() {
		return new EClass[] {GappPackage.eINSTANCE.getModule()};
	}
	
}
