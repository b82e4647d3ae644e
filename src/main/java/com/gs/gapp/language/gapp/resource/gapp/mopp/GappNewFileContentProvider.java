package com.gs.gapp.language.gapp.resource.gapp.mopp;

import com.gs.gapp.language.gapp.GappPackage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Gives the content of a new Gapp file.
 */
public class GappNewFileContentProvider {
	
	/**
	 * Returns a module named after the file, in a namespace of the same name in lower case.
	 */
	public String getNewFileContent(String fileName) throws IOException {
		String name = new Path(fileName).removeFileExtension().lastSegment();
		EObject module = EcoreUtil.create(GappPackage.eINSTANCE.getModule());
		EObject namespace = EcoreUtil.create(GappPackage.eINSTANCE.getNamespace());
		module.eSet(GappPackage.eINSTANCE.getModule().getEStructuralFeature("name"), name);
		namespace.eSet(GappPackage.eINSTANCE.getNamespace().getEStructuralFeature("name"), name.toLowerCase());
		module.eSet(GappPackage.eINSTANCE.getModule().getEStructuralFeature("namespace"), namespace);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		new GappMetaInformation().createPrinter(outputStream, null).print(module);
		return outputStream.toString("UTF-8");
	}
	
}
