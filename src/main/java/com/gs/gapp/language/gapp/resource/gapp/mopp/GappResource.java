package com.gs.gapp.language.gapp.resource.gapp.mopp;

import com.gs.gapp.language.gapp.resource.gapp.IGappMetaInformation;
import com.gs.gapp.language.gapp.resource.gapp.IGappReferenceResolverSwitch;
import com.gs.gapp.language.gapp.resource.gapp.IGappTextResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * A resource that loads and saves Gapp text. Cross references are proxies that are resolved
 * through the reference resolver switch when they are first read.
 */
public class GappResource extends ResourceImpl implements IGappTextResource {
	
	private static final String PROXY_FRAGMENT_PREFIX = "gapp_";
	
	private final IGappMetaInformation metaInformation = new GappMetaInformation();
	
	/**
	 * The container and reference of each proxy that is not resolved yet, by its URI fragment.
	 */
	private final Map<String, EStructuralFeature.Setting> proxySettings = new HashMap<String, EStructuralFeature.Setting>();
	
	public GappResource(URI uri) {
		super(uri);
	}
	
	@Override
	protected void doLoad(InputStream inputStream, Map<?, ?> options) throws IOException {
		proxySettings.clear();
		EObject root = metaInformation.createParser(inputStream, null).parse(this);
		if (root != null) {
			getContents().add(root);
		}
	}
	
	@Override
	protected void doSave(OutputStream outputStream, Map<?, ?> options) throws IOException {
		metaInformation.createPrinter(outputStream, this).print(getContents().get(0));
	}
	
	public IGappReferenceResolverSwitch getReferenceResolverSwitch() {
		return metaInformation.getReferenceResolverSwitch();
	}
	
	public EObject createContextDependentProxy(EObject container, EReference reference, String identifier) {
		String fragment = PROXY_FRAGMENT_PREFIX + proxySettings.size() + "_" + identifier;
		proxySettings.put(fragment, ((InternalEObject) container).eSetting(reference));
		InternalEObject proxy = (InternalEObject) EcoreUtil.create(reference.getEReferenceType());
		proxy.eSetProxyURI(getURI().appendFragment(fragment));
		return proxy;
	}
	
	/**
	 * Returns the identifier that the URI fragment of a Gapp proxy stands for.
	 */
	public static String getProxyIdentifier(String uriFragment) {
		return uriFragment.substring(uriFragment.indexOf('_', PROXY_FRAGMENT_PREFIX.length()) + 1);
	}
	
	/**
	 * Resolves a proxy's fragment through the reference resolver switch. An identifier that
	 * resolves to nothing adds an error and leaves the proxy.
	 */
	@Override
	public EObject getEObject(String uriFragment) {
		EStructuralFeature.Setting setting = proxySettings.remove(uriFragment);
		if (setting == null) {
			return super.getEObject(uriFragment);
		}
		String identifier = getProxyIdentifier(uriFragment);
		EReference reference = (EReference) setting.getEStructuralFeature();
		GappReferenceResolveResult<EObject> result = new GappReferenceResolveResult<EObject>();
		getReferenceResolverSwitch().getResolver(reference).resolve(identifier, setting.getEObject(), reference, 0, false, result);
		if (result.wasResolved()) {
			return result.getMappings().values().iterator().next();
		}
		addError(identifier + " cannot be resolved", 0, 0);
		return null;
	}
	
	public void addError(String message, int line, int column) {
		getErrors().add(new Diagnostic() {
			public String getMessage() {
				return message;
			}
			
			public String getLocation() {
				return getURI().toString();
			}
			
			public int getLine() {
				return line;
			}
			
			public int getColumn() {
				return column;
			}
		});
	}
	
}
