/*
 * Validates small XML files in a temporary folder against note.dtd, which is written before each
 * test. It then checks what the manager's parsing rule check holds: nothing for a valid file,
 * exactly one failure per bad file keyed by its name, and one occurrence per validate call. A last
 * test calls XMLEntityResolver directly to check that it finds a DTD in a "dtd" folder next to the
 * XML file's folder.
 */
package com.briviza.dtdtoolbox.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briviza.dtdtoolbox.commons.exception.DTDToolboxException;
import com.briviza.dtdtoolbox.commons.manual.SimpleManualManager;
import com.briviza.dtdtoolbox.commons.report.model.IRuleApplied;
import com.briviza.dtdtoolbox.commons.report.model.IRuleFailContext;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLValidatorTest {

	/**
	 * The root is "note", and String.format fills in the DTD system id.
	 */
	private static final String DOCTYPE = "<?xml version='1.0'?><!DOCTYPE note SYSTEM '%s'>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit 4 creates a new test instance for each test method, so each test starts with a fresh
	 * manager and a zero count.
	 */
	private final SimpleManualManager manager = new SimpleManualManager();

	private final IRuleApplied parsingRuleCheck = manager.getParsingRuleCheck();

	private XMLValidator validator;

	@Before
	public void writeDTD() throws IOException {
		// The DTD requires note to hold a "to" element followed by a "body" element.
		write("note.dtd", "<!ELEMENT note (to, body)><!ELEMENT to (#PCDATA)><!ELEMENT body (#PCDATA)>");
		validator = new XMLValidator(manager);
	}

	private File write(String aName, String aContent) throws IOException {
		File file = folder.newFile(aName);
		Files.write(file.toPath(), aContent.getBytes("UTF-8"));
		return file;
	}

	private String failure(String aFileName) {
		List<IRuleFailContext> contexts = parsingRuleCheck.getFileChecks().get(aFileName);
		assertEquals(1, contexts.size());
		return contexts.get(0).getType();
	}

	@Test
	public void validFileRecordsNothing() throws IOException, DTDToolboxException {
		assertTrue(validator.validate(write("valid.xml", String.format(DOCTYPE, "note.dtd") + "<note><to>a</to><body>b</body></note>")));
		assertTrue(parsingRuleCheck.getFileChecks().isEmpty());
		assertEquals(1, parsingRuleCheck.getOccurences());
	}

	@Test
	public void failuresAreRecordedUnderFileName() throws IOException, DTDToolboxException {
		// The first file lacks the required "to" element, the second leaves "to" unclosed, and the
		// third names a DTD that does not exist.
		assertFalse(validator.validate(write("invalid.xml", String.format(DOCTYPE, "note.dtd") + "<note><body>b</body></note>")));
		assertFalse(validator.validate(write("malformed.xml", String.format(DOCTYPE, "note.dtd") + "<note><to>a</note>")));
		assertFalse(validator.validate(write("missing.xml", String.format(DOCTYPE, "absent.dtd") + "<note/>")));

		String invalid = failure("invalid.xml");
		assertTrue(invalid, invalid.startsWith("@details='") && invalid.contains("note") && invalid.endsWith("';"));
		assertTrue(failure("malformed.xml").startsWith("@details='"));
		// The resolver records the missing DTD by the name written in the DOCTYPE.
		assertEquals("@details='DTD Not Found 'absent.dtd'';", failure("missing.xml"));
		// Every validate call counts, whether it fails or not, so three calls give three
		// occurrences.
		assertEquals(3, parsingRuleCheck.getOccurences());
	}

	@Test
	public void dtdFolderIsUsedWithoutSystemId() throws IOException, SAXException {
		folder.newFolder("dtd");
		folder.newFolder("xml");
		write("dtd/note.dtd", "<!ELEMENT note EMPTY>");
		XMLEntityResolver resolver = new XMLEntityResolver(validator, write("xml/note.xml", "<note/>"));

		// No system id is passed, yet the resolver is expected to find note.dtd in the "dtd"
		// folder beside the "xml" folder.
		InputSource dtd = resolver.resolveEntity("[dtd]", null, "note.dtd", null);
		assertTrue(dtd != null);
		// The returned source is expected to carry a character stream. Closing it releases the DTD
		// file before the temporary folder is deleted.
		dtd.getCharacterStream().close();
	}
}
