/*
 * Checks that Report.getStatusCode is 0 while no rule has failures, 1 once a warning rule fails,
 * and -1 once an error rule fails, with error taking precedence over warning.
 */
package com.briviza.dtdtoolbox.commons.report.model.impl;

import static com.briviza.dtdtoolbox.commons.rules.SimpleRule.failing;
import static org.junit.Assert.assertEquals;

import com.briviza.dtdtoolbox.commons.rules.IRule;

import org.junit.Test;

public class ReportTest {

	@Test
	public void statusCodeFollowsWorstFailingLevel() {
		Report report = new Report();
		// A count of 0 adds no file entry, so this error-level rule counts as passing.
		report.getRuleApplied().add(failing(IRule.ERROR, "Passing", null, 0));
		assertEquals(0, report.getStatusCode());
		report.getRuleApplied().add(failing(IRule.WARNING, "Warning", "a.xml", 1));
		assertEquals(1, report.getStatusCode());
		report.getRuleApplied().add(failing(IRule.ERROR, "Error", "a.xml", 1));
		assertEquals(-1, report.getStatusCode());
	}
}
