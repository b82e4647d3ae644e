/*
 * Lists the model classes that the Gapp syntax covers and the one class that a whole text parses
 * into.
 */
package com.gs.gapp.language.gapp.resource.gapp.mopp;

import com.gs.gapp.language.gapp.GappPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * Tells which classes have a syntax, and where a text starts.
 */
public class GappSyntaxCoverageInformationProvider {
	
	public EClass[] getClassesWithSyntax() {
		GappPackage gappPackage = GappPackage.eINSTANCE;
		// Both methods build a new array on each call.
		return new EClass[] {gappPackage.getModule(), gappPackage.getNamespace(), gappPackage.getImports(), gappPackage.getModuleTypeDefinition(), gappPackage.getOptionDefinition()};
	}
	
	public EClass[] getStartSymbols() {
		return new EClass[] {GappPackage.eINSTANCE.getModule()};
	}
	
}
