package com.gs.gapp.language.gapp.resource.gapp.mopp;

import com.gs.gapp.language.gapp.resource.gapp.IGappTokenResolver;
import com.gs.gapp.language.gapp.resource.gapp.IGappTokenResolverFactory;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Creates the token resolvers that the parser and the printer use.
 */
public class GappTokenResolverFactory implements IGappTokenResolverFactory {
	
	/**
	 * Every token of the language is read and written as the attribute's data type says.
	 */
	public IGappTokenResolver createTokenResolver(String tokenName) {
		return new IGappTokenResolver() {
			public Object resolve(String lexem, EAttribute attribute) {
				return EcoreUtil.createFromString(attribute.getEAttributeType(), lexem);
			}
			
			public String deResolve(Object value, EAttribute attribute) {
				return EcoreUtil.convertToString(attribute.getEAttributeType(), value);
			}
		};
	}
	
}
