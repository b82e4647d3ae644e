/*
 * Builds the Gapp metamodel in code: five classes whose attributes are all strings, containment
 * references for a module's parts, and two cross references, from imports to modules and from
 * options to module type definitions. The single instance registers itself in the global package
 * registry under its namespace URI. It also installs a factory that maps each class to its model
 * class, so EcoreUtil.create yields objects that GappEObjectImpl can read by feature name.
 */
package com.gs.gapp.language.gapp;

import com.gs.gapp.language.gapp.impl.ImportsImpl;
import com.gs.gapp.language.gapp.impl.ModuleImpl;
import com.gs.gapp.language.gapp.impl.ModuleTypeDefinitionImpl;
import com.gs.gapp.language.gapp.impl.NamespaceImpl;
import com.gs.gapp.language.gapp.impl.OptionDefinitionImpl;
import com.gs.gapp.language.gapp.resource.gapp.mopp.GappMetaInformation;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The metamodel of the Gapp language, built in code. Its factory creates the model classes.
 */
public class GappPackage extends EPackageImpl {
	
	/**
	 * Created once when the class loads, and the constructor registers it, so touching this field
	 * also makes the package known to the registry.
	 */
	public static final GappPackage eINSTANCE = new GappPackage();
	
	/**
	 * Field initializers run before the constructor body, so all five classes already exist and
	 * sit in the classifier list when the features below refer to them.
	 */
	private final EClass module = createEClass("Module");
	private final EClass namespace = createEClass("Namespace");
	private final EClass imports = createEClass("Imports");
	private final EClass moduleTypeDefinition = createEClass("ModuleTypeDefinition");
	private final EClass optionDefinition = createEClass("OptionDefinition");
	
	private GappPackage() {
		setName("gapp");
		setNsPrefix("gapp");
		// The URI taken from the meta information is the key under which the package is put into
		// the registry at the end of the constructor.
		setNsURI(new GappMetaInformation().getURI());
		createAttribute(module, "name", false);
		// Containment references make the namespace, imports and definitions children of the
		// module; imports.modules and optionDefinition.moduleTypes are non-containment cross
		// references, which GappReferenceResolverSwitch resolves.
		createReference(module, "namespace", namespace, true, false);
		createReference(module, "imports", imports, true, false);
		createAttribute(module, "moduleTypes", true);
		createReference(module, "moduleTypeDefinitions", moduleTypeDefinition, true, true);
		createReference(module, "optionDefinitions", optionDefinition, true, true);
		createAttribute(namespace, "name", false);
		createReference(imports, "modules", module, false, true);
		createAttribute(moduleTypeDefinition, "name", false);
		createAttribute(moduleTypeDefinition, "validImports", true);
		createAttribute(optionDefinition, "name", false);
		createReference(optionDefinition, "moduleTypes", moduleTypeDefinition, false, true);
		setEFactoryInstance(new EFactoryImpl() {
			@Override
			protected EObject basicCreate(EClass eClass) {
				// The class is matched by identity against this package's classes, and any class
				// other than the first four gets an OptionDefinitionImpl.
				DynamicEObjectImpl element = eClass == module ? new ModuleImpl() : eClass == namespace ? new NamespaceImpl()
						: eClass == imports ? new ImportsImpl() : eClass == moduleTypeDefinition ? new ModuleTypeDefinitionImpl() : new OptionDefinitionImpl();
				// Setting the class lets GappEObjectImpl.get find features by name on this
				// instance.
				element.eSetClass(eClass);
				return element;
			}
		});
		EPackage.Registry.INSTANCE.put(getNsURI(), this);
	}
	
	public EClass getModule() {
		return module;
	}
	
	public EClass getNamespace() {
		return namespace;
	}
	
	public EClass getImports() {
		return imports;
	}
	
	public EClass getModuleTypeDefinition() {
		return moduleTypeDefinition;
	}
	
	public EClass getOptionDefinition() {
		return optionDefinition;
	}
	
	private EClass createEClass(String name) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		getEClassifiers().add(eClass);
		return eClass;
	}
	
	/**
	 * Every attribute is string typed, so many-valued ones such as moduleTypes or validImports
	 * hold lists of names.
	 */
	private void createAttribute(EClass eClass, String name, boolean many) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setEType(EcorePackage.Literals.ESTRING);
		addFeature(eClass, attribute, name, many);
	}
	
	private void createReference(EClass eClass, String name, EClass type, boolean containment, boolean many) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setEType(type);
		reference.setContainment(containment);
		addFeature(eClass, reference, name, many);
	}
	
	private void addFeature(EClass eClass, EStructuralFeature feature, String name, boolean many) {
		feature.setName(name);
		// An unbounded upper bound makes the feature a list, which GappANTLRParserBase.set appends
		// to; a bound of one makes a single value that eSet replaces.
		feature.setUpperBound(many ? EStructuralFeature.UNBOUNDED_MULTIPLICITY : 1);
		eClass.getEStructuralFeatures().add(feature);
	}
	
}
