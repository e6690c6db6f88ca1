package com.briviza.dtdtoolbox.commons.utils;

import com.briviza.dtdtoolbox.commons.exception.DTDToolboxException;
import com.briviza.dtdtoolbox.commons.manual.IManualManager;
import com.briviza.dtdtoolbox.commons.report.model.IRuleApplied;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Validates XML files against their DTD. Failures are recorded in the parsing rule check of the
 * manual manager by {@link XMLEntityResolver} and {@link XMLErrorHandler}.
 */
public final class XMLValidator {

	private final IManualManager manager;
	private boolean result;

	/**
	 * @param pManager
	 *            the manual manager whose parsing rule check records the failures
	 */
	public XMLValidator(IManualManager pManager) {
		this.manager = pManager;
	}

	/**
	 * @return the manual manager
	 */
	public IManualManager getManager() {
		return manager;
	}

	/**
	 * @param pResult
	 *            the outcome of the current validation
	 */
	public void setResult(boolean pResult) {
		this.result = pResult;
	}

	/**
	 * Validates an XML file against its DTD, counting one check of the parsing rule.
	 * 
	 * @param pXmlFile
	 *            the XML file
	 * @return true if the file is well formed and valid against its DTD
	 * @throws DTDToolboxException
	 *             if the parser cannot be set up
	 */
	public boolean validate(File pXmlFile) throws DTDToolboxException {
		// absolute, so that the resolver finds the DTD beside a file given by a bare name
		File xmlFile = pXmlFile.getAbsoluteFile();
		IRuleApplied parsingRuleCheck = manager.getParsingRuleCheck();
		parsingRuleCheck.setOccurences(parsingRuleCheck.getOccurences() + 1);
		result = true;
		XMLReader reader;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(true);
			reader = factory.newSAXParser().getXMLReader();
		} catch (ParserConfigurationException | SAXException e) {
			throw new DTDToolboxException(e);
		}
		reader.setEntityResolver(new XMLEntityResolver(this, xmlFile));
		reader.setErrorHandler(new XMLErrorHandler(this, xmlFile));
		try {
			reader.parse(new InputSource(xmlFile.toURI().toString()));
		} catch (SAXException | IOException e) {
			// already recorded by the handler, or by the resolver for a DTD not found
		}
		return result;
	}
}
