package com.gs.gapp.language.gapp.resource.gapp;

/**
 * Creates the resolvers that turn token text into attribute values.
 */
public interface IGappTokenResolverFactory {
	
	public IGappTokenResolver createTokenResolver(String tokenName);
	
}
