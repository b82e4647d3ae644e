/*
 * Prints a module as Gapp text: a namespace line, a module line with an optional kind list, an
 * import line if imports exist, then one line per type and per option definition, and a closing
 * brace. Each value is produced by getText: attributes through the token resolver, resolved
 * references through the resource's resolver switch, and unresolved proxies from the identifier
 * kept in their proxy URI. The whole text is built first and written as UTF-8 in one call.
 */
package com.gs.gapp.language.gapp.resource.gapp.mopp;

import com.gs.gapp.language.gapp.Module;
import com.gs.gapp.language.gapp.resource.gapp.IGappTextPrinter;
import com.gs.gapp.language.gapp.resource.gapp.IGappTextResource;
import com.gs.gapp.language.gapp.resource.gapp.IGappTokenResolver;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;

/**
 * Prints a module as Gapp text. References are written through the resolvers of the
 * resource, a proxy that could not be resolved as the identifier it was read from.
 */
public class GappPrinter2 implements IGappTextPrinter {
	
	private final OutputStream outputStream;
	
	/**
	 * Used only for resolved cross references, so a printer made with a null resource, as
	 * GappNewFileContentProvider does, never touches it for a module that has no imports, types or
	 * options.
	 */
	private final IGappTextResource resource;
	
	private final IGappTokenResolver tokenResolver = new GappTokenResolverFactory().createTokenResolver("QUALIFIED_NAME");
	
	public GappPrinter2(OutputStream outputStream, IGappTextResource resource) {
		this.outputStream = outputStream;
		this.resource = resource;
	}
	
	public void print(EObject element) throws IOException {
		// The cast requires the root element to be a Module.
		Module module = (Module) element;
		StringBuilder out = new StringBuilder();
		out.append("namespace ").append(getText(module.getNamespace(), "name")).append(";\n");
		// A module Shop with types a and b gives module Shop kind a, b {, while one with no types
		// gives module Shop {.
		out.append("module ").append(getText(module, "name")).append(getText(" kind ", module, "moduleTypes")).append(" {\n");
		if (module.getImports() != null) {
			out.append("\timport ").append(getText(module.getImports(), "modules")).append(";\n");
		}
		for (EObject moduleTypeDefinition : module.getModuleTypeDefinitions()) {
			out.append("\ttype ").append(getText(moduleTypeDefinition, "name")).append(getText(" imports ", moduleTypeDefinition, "validImports")).append(";\n");
		}
		for (EObject optionDefinition : module.getOptionDefinitions()) {
			out.append("\toption ").append(getText(optionDefinition, "name")).append(getText(" for ", optionDefinition, "moduleTypes")).append(";\n");
		}
		out.append("}\n");
		// The text is written and flushed in one step, so nothing reaches the stream if building
		// it fails.
		outputStream.write(out.toString().getBytes(StandardCharsets.UTF_8));
		outputStream.flush();
	}
	
	/**
	 * Returns the keyword and the values of the feature, or nothing when it has none.
	 */
	private String getText(String keyword, EObject element, String featureName) {
		String text = getText(element, featureName);
		// An empty list joins to an empty string, so the keyword is left out together with its
		// values.
		return text.isEmpty() ? "" : keyword + text;
	}
	
	/**
	 * Returns the values of the feature, separated by commas.
	 */
	private String getText(EObject element, String featureName) {
		EStructuralFeature feature = element.eClass().getEStructuralFeature(featureName);
		// A single value is wrapped in a one-element list so both kinds of feature go through the
		// same loop.
		List<?> values = feature.isMany() ? (List<?>) element.eGet(feature) : Collections.singletonList(element.eGet(feature));
		List<String> texts = new ArrayList<String>();
		for (Object value : values) {
			if (feature instanceof EAttribute) {
				texts.add(tokenResolver.deResolve(value, (EAttribute) feature));
			} else if (((EObject) value).eIsProxy()) {
				// An unresolved proxy keeps the identifier it was read from, recovered from its
				// proxy URI fragment, so the text stays as written.
				texts.add(GappResource.getProxyIdentifier(((InternalEObject) value).eProxyURI().fragment()));
			} else {
				// The reference must be one the switch has a resolver for, which holds for
				// imports.modules and optionDefinition.moduleTypes.
				texts.add(resource.getReferenceResolverSwitch().getResolver((EReference) feature).deResolve((EObject) value, element, (EReference) feature));
			}
		}
		// Two imports a.A and b.B give a.A, b.B.
		return String.join(", ", texts);
	}
	
}
