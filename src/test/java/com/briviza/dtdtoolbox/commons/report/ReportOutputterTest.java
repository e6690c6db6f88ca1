/*
 * Checks the two report writers on reports built with SimpleRule.failing. The XML writer must give
 * a status code, counts of errors and warnings, and one rule element per rule id, with entries
 * that share an id merged. It must also throw IOException when it cannot write. The HTML writer
 * must fill in the message template and mark error rules. The XML is read back with JDOM.
 */
package com.briviza.dtdtoolbox.commons.report;

import static com.briviza.dtdtoolbox.commons.rules.SimpleRule.failing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briviza.dtdtoolbox.commons.logger.DTDToolboxLogger;
import com.briviza.dtdtoolbox.commons.report.model.impl.Report;
import com.briviza.dtdtoolbox.commons.rules.IRule;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReportOutputterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	@SuppressWarnings("unchecked")
	public void xmlReportCountsFailuresAndMergesSameRule() throws IOException, JDOMException {
		Report report = new Report();
		// The two Beta entries each fail once, in different files. Gamma is at error level but has
		// no failures.
		report.getRuleApplied().add(failing(IRule.ERROR, "Beta", "a.xml", 1));
		report.getRuleApplied().add(failing(IRule.WARNING, "Alpha", "b.xml", 1));
		report.getRuleApplied().add(failing(IRule.ERROR, "Gamma", null, 0));
		report.getRuleApplied().add(failing(IRule.ERROR, "Beta", "c.xml", 1));
		// The "out" subfolder does not exist yet, so generate is expected to create it.
		File output = new File(folder.getRoot(), "out/report.xml");

		new ReportOutputter().generate(report, output.getPath(), true);

		Element root = new SAXBuilder().build(output).getRootElement();
		// Any failing error rule gives -1.
		assertEquals("-1", root.getChild("status").getAttributeValue("code"));
		// 2 matches the two failing Beta entries, or their two files; Gamma, with no failures,
		// adds nothing.
		assertEquals("2", root.getChild("errors").getAttributeValue("occurence"));
		assertEquals("1", root.getChild("warnings").getAttributeValue("occurence"));
		List<Element> rules = root.getChild("rules").getChildren("rule");
		// Four entries give three rules because the second Beta merges into the first. They are
		// expected in name order, Alpha, Beta, Gamma, so index 1 is Beta, whose files keep the
		// order a.xml then c.xml.
		assertEquals(3, rules.size());
		List<Element> betaFiles = rules.get(1).getChild("files").getChildren("file");
		assertEquals(2, betaFiles.size());
		assertEquals("a.xml", betaFiles.get(0).getChildText("name"));
		assertEquals("c.xml", betaFiles.get(1).getChildText("name"));
	}

	@Test(expected = IOException.class)
	public void xmlReportWriteFailureIsThrown() throws IOException {
		// The parent path is a regular file, so nothing can be created beneath it and generate is
		// expected to throw.
		new ReportOutputter().generate(new Report(), new File(folder.newFile("file"), "report.xml").getPath(), true);
	}

	@Test
	public void htmlReportFillsMessageAndMarksError() throws IOException {
		Report report = new Report();
		report.getRuleApplied().add(failing(IRule.ERROR, "Beta", "a.xml", 1));
		File output = new File(folder.getRoot(), "report.html");
		HTMLReportOutputter outputter = new HTMLReportOutputter();
		outputter.setLogger(new DTDToolboxLogger());

		outputter.generate(report, output.getPath());

		String html = new String(Files.readAllBytes(output.toPath()), "UTF-8");
		// The template "{file-name}: {details}", filled with a.xml and the details 'bad content',
		// gives this text.
		assertTrue(html.contains("a.xml: bad content"));
		assertTrue(html.contains(">ERROR</span>"));
		assertTrue(html.contains("<span class='error'>R-Beta</span>"));
	}
}
