/*
 * Maps DTD and module references met while parsing one XML file to files on disk. The
 * four-argument resolveEntity builds a path and opens it if it exists. Otherwise it logs, records
 * a failure under the XML file's name in the manager's parsing rule check, and sets the validator
 * result to false. The folder of the first DTD found is kept, so later system IDs resolve against
 * it. The other two callbacks return null, leaving the parser's default handling.
 */
package com.briviza.dtdtoolbox.commons.utils;

import com.briviza.dtdtoolbox.commons.report.model.IRuleFailContext;
import com.briviza.dtdtoolbox.commons.report.model.impl.RuleFailContext;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.ext.EntityResolver2;

public final class XMLEntityResolver implements EntityResolver2 {

	private static final String DTD_PATH = "/dtd/";
	private static final String EXCHANGE_VERSION = "EXCH-VER";

	private String lastDTDPath = "";
	/**
	 * Remembered so that a later request with no public ID is still routed by the last one seen.
	 */
	private String lastPublicID = "";

	private final XMLValidator validator;
	private final File xmlFile;

	public XMLEntityResolver(XMLValidator pValidator, File pXmlFile) {
		this.validator = pValidator;
		this.lastDTDPath = "";

		this.xmlFile = pXmlFile;
	}

	// The DTD folder depends on the document kind named in the public identifier
	private String computeDTDPath(File pXMLFile, String publicId, String systemId, String documentFolder) {
		String path = documentFolder;

		// Keeps only the file name, e.g. "file:/a/b/c.mod" gives "c.mod". The public ID then picks
		// the subfolder under documentFolder: /data/dtd for START, /dtd for the other listed kinds
		// or a null ID, and /../dtd otherwise.
		String dtdFileName = systemId.substring(systemId.lastIndexOf('/') + 1);

		if (publicId != null) {
			if (publicId.contains("START_" + EXCHANGE_VERSION))
				path += "/data" + XMLEntityResolver.DTD_PATH + dtdFileName;
			else if (publicId.contains("PRODUCT_" + EXCHANGE_VERSION))
				path += XMLEntityResolver.DTD_PATH + dtdFileName;
			else if (publicId.contains("PRODUCTMDATA_" + EXCHANGE_VERSION))
				path += XMLEntityResolver.DTD_PATH + dtdFileName;
			else if (publicId.contains("DULINKTABLE_" + EXCHANGE_VERSION))
				path += XMLEntityResolver.DTD_PATH + dtdFileName;
			else if (publicId.contains("THESAURUS_" + EXCHANGE_VERSION))
				path += XMLEntityResolver.DTD_PATH + dtdFileName;
			else
				path += "/.." + XMLEntityResolver.DTD_PATH + dtdFileName;
		} else {
			path += XMLEntityResolver.DTD_PATH + dtdFileName;
		}

		return path;
	}

	@Override
	public InputSource getExternalSubset(String name, String baseURI) throws SAXException, IOException {
		return null;
	}

	@Override
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
		return null;
	}

	@Override
	public InputSource resolveEntity(String name, String publicId, String baseURI, String systemId) throws SAXException, IOException {

		String dtdPath = "";

		// A system ID is joined to the remembered DTD folder once one is known, and to the XML
		// file's folder before that.
		if (systemId != null) {
			if (!"".equals(this.lastDTDPath))
				dtdPath = this.lastDTDPath + File.separator + systemId;
			else
				dtdPath = this.xmlFile.getParent() + File.separator + systemId;
		} else if (baseURI.contains(".dtd") || baseURI.contains(".mod")) {
			if (publicId != null) {
				lastPublicID = publicId;
			}

			dtdPath = computeDTDPath(xmlFile, lastPublicID, baseURI, this.xmlFile.getParent());

		}

		if (!(new File(dtdPath)).exists()) {
			// Only the bare file name goes into the log and the failure record.
			dtdPath = new File(dtdPath).getName();

			validator.getManager().getLogger().trace("XML Parsing Error in '" + this.xmlFile.getName() + "' : DTD Not Found '" + dtdPath + "'");

			List<IRuleFailContext> context = validator.getManager().getParsingRuleCheck().getFileChecks().get(this.xmlFile.getName());
			if (context == null) {
				context = new ArrayList<IRuleFailContext>();
				this.validator.getManager().getParsingRuleCheck().getFileChecks().put(this.xmlFile.getName(), context);
			}
			context.add(new RuleFailContext(this.xmlFile.getName(), "@details='DTD Not Found '" + dtdPath + "'';"));

			this.validator.setResult(false);
			return null;
		} else if ("".equals(this.lastDTDPath))
			this.lastDTDPath = dtdPath.substring(0, dtdPath.lastIndexOf('/'));

		// Reached only when the file exists. The first such file has also fixed lastDTDPath to its
		// folder up to the last '/', which is not reassigned later.
		return new InputSource(new FileReader(dtdPath));
	}

}
