/*
 * Records SAX validation problems for one XML file. Warnings, errors and fatal errors are handled
 * alike except for the log level. Each one marks the validator result false and appends a failure
 * context under the file's name in the manager's parsing rule check, so warnings fail validation
 * too. None of them rethrows the exception.
 */
package com.briviza.dtdtoolbox.commons.utils;

import com.briviza.dtdtoolbox.commons.report.model.IRuleFailContext;
import com.briviza.dtdtoolbox.commons.report.model.impl.RuleFailContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public final class XMLErrorHandler implements ErrorHandler {

	private final XMLValidator validator;
	private final File xmlFile;

	public XMLErrorHandler(XMLValidator pValidator, File pXmlFile) {
		super();
		this.validator = pValidator;
		this.xmlFile = pXmlFile;
	}

	@Override
	public void error(SAXParseException e) throws SAXException {
		this.validator.getManager().getLogger().error("XML Validating Error in '" + this.xmlFile.getName() + "' : " + e.getMessage());
		this.validator.setResult(false);
		
		// Fetches or creates the file's list and stores it in the map, so later problems for the
		// same file append to one list.
		List<IRuleFailContext> context = validator.getManager().getParsingRuleCheck().getFileChecks().get(this.xmlFile.getName());
		if (context == null) {
			context = new ArrayList<IRuleFailContext>();
			this.validator.getManager().getParsingRuleCheck().getFileChecks().put(this.xmlFile.getName(), context);
		}
		// The name is the file name and the type carries the message, e.g. message "Element x
		// undeclared" gives "@details='Element x undeclared';".
		context.add(new RuleFailContext(this.xmlFile.getName(), "@details='" + e.getMessage() + "';"));
	}

	@Override
	public void fatalError(SAXParseException e) throws SAXException {
		// Logged at fatal level; whether parsing goes on after this call is up to the parser.
		this.validator.getManager().getLogger().fatal("XML Validating Error in '" + this.xmlFile.getName() + "' : " + e.getMessage());
		this.validator.setResult(false);

		List<IRuleFailContext> context = validator.getManager().getParsingRuleCheck().getFileChecks().get(this.xmlFile.getName());
		if (context == null) {
			context = new ArrayList<IRuleFailContext>();
			this.validator.getManager().getParsingRuleCheck().getFileChecks().put(this.xmlFile.getName(), context);
		}
		context.add(new RuleFailContext(this.xmlFile.getName(), "@details='" + e.getMessage() + "';"));
	}

	@Override
	public void warning(SAXParseException e) throws SAXException {
		this.validator.getManager().getLogger().warning("XML Validating Error in '" + this.xmlFile.getName() + "' : " + e.getMessage());
		this.validator.setResult(false);

		List<IRuleFailContext> context = validator.getManager().getParsingRuleCheck().getFileChecks().get(this.xmlFile.getName());
		if (context == null) {
			context = new ArrayList<IRuleFailContext>();
			this.validator.getManager().getParsingRuleCheck().getFileChecks().put(this.xmlFile.getName(), context);
		}
		context.add(new RuleFailContext(this.xmlFile.getName(), "@details='" + e.getMessage() + "';"));
	}

}
