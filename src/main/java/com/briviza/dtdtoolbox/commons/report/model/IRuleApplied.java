/*
 * Pairs a rule with its failures grouped by file name and an occurrence count, and defines an
 * ordering between applied rules.
 */
package com.briviza.dtdtoolbox.commons.report.model;

import com.briviza.dtdtoolbox.commons.rules.IRule;

import java.util.List;
import java.util.Map;

public interface IRuleApplied extends Comparable<IRuleApplied> {
	IRule getRule();

	/**
	 * Map<File name,List of Context elements>
	 */
	Map<String, List<IRuleFailContext>> getFileChecks();

	long getOccurences();

	int compareTo(IRuleApplied o);

	void setOccurences(long o);
}
