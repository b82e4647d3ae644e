/*
 * Gives the namespace name from its single string attribute.
 */
package com.gs.gapp.language.gapp.impl;

import com.gs.gapp.language.gapp.Namespace;

public class NamespaceImpl extends GappEObjectImpl implements Namespace {
	
	public String getName() {
		return get("name");
	}
	
}
