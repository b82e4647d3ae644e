grammar Gapp;

options {
	superClass = GappANTLRParserBase;
}

@lexer::header {
package com.gs.gapp.language.gapp.resource.gapp.mopp;
}

@lexer::members {
	GappANTLRParserBase parser;
	
	@Override
	public void displayRecognitionError(String[] tokenNames, RecognitionException e) {
		parser.addError(getErrorMessage(e, tokenNames), e);
	}
}

@header {
package com.gs.gapp.language.gapp.resource.gapp.mopp;

import com.gs.gapp.language.gapp.GappPackage;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
}

@members {
	public GappParser() {
		this(null);
	}
}

start returns [EObject element]
@init { $element = EcoreUtil.create(GappPackage.eINSTANCE.getModule()); }
	:	'namespace' n=QUALIFIED_NAME ';' { set($element, "namespace", create(GappPackage.eINSTANCE.getNamespace(), "name", $n)); }
		'module' m=QUALIFIED_NAME { set($element, "name", $m); } ('kind' names[$element, "moduleTypes"])?
		'{' imports[$element]? (moduleTypeDefinition[$element] | optionDefinition[$element])* '}' EOF
	;

imports[EObject module]
@init { EObject element = EcoreUtil.create(GappPackage.eINSTANCE.getImports()); set(module, "imports", element); }
	:	'import' names[element, "modules"] ';'
	;

moduleTypeDefinition[EObject module]
	:	'type' n=QUALIFIED_NAME { EObject element = create(GappPackage.eINSTANCE.getModuleTypeDefinition(), "name", $n); set(module, "moduleTypeDefinitions", element); }
		('imports' names[element, "validImports"])? ';'
	;

optionDefinition[EObject module]
	:	'option' n=QUALIFIED_NAME { EObject element = create(GappPackage.eINSTANCE.getOptionDefinition(), "name", $n); set(module, "optionDefinitions", element); }
		('for' names[element, "moduleTypes"])? ';'
	;

names[EObject element, String feature]
	:	n=QUALIFIED_NAME { set(element, feature, $n); } (',' n=QUALIFIED_NAME { set(element, feature, $n); })*
	;

QUALIFIED_NAME
	:	('a'..'z' | 'A'..'Z' | '0'..'9' | '_' | '.')+
	;

WS
	:	(' ' | '\t' | '\r' | '\n')+ { $channel = HIDDEN; }
	;

COMMENT
	:	'//' ~('\n' | '\r')* { $channel = HIDDEN; }
	;
