/*
 * Holds one rule, its failures per file and a separate occurrence count; both equality and
 * ordering go by the rule name.
 */
package com.briviza.dtdtoolbox.commons.report.model.impl;

import com.briviza.dtdtoolbox.commons.report.model.IRuleApplied;
import com.briviza.dtdtoolbox.commons.report.model.IRuleFailContext;
import com.briviza.dtdtoolbox.commons.rules.IRule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RuleApplied implements IRuleApplied {

	private IRule rule;
	private long occurences;
	private Map<String, List<IRuleFailContext>> fileChecks;

	public RuleApplied(IRule pRule) {
		this.rule = pRule;
		// Starts with an empty map, so getFileChecks is non-null unless setFileChecks replaces it.
		// The count is kept apart and is not derived from this map.
		this.fileChecks = new HashMap<String, List<IRuleFailContext>>();
		this.occurences = 0;
	}

	@Override
	public IRule getRule() {
		return rule;
	}

	public void setFileChecks(Map<String, List<IRuleFailContext>> pFileChecks) {
		this.fileChecks = pFileChecks;
	}

	public Map<String, List<IRuleFailContext>> getFileChecks() {
		return this.fileChecks;
	}

	public long getOccurences() {
		return occurences;
	}

	public void setOccurences(long pOccurences) {
		this.occurences = pOccurences;
	}

	@Override
	public int compareTo(IRuleApplied o) {
		return this.getRule().getName().compareTo(o.getRule().getName());
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof RuleApplied)
			return this.getRule().getName().equals(((RuleApplied) obj).getRule().getName());
		else
			return super.equals(obj);
	}

	@Override
	public int hashCode() {
		// Every instance returns the same hash, which stays consistent with the name-based equals
		// above.
		return this.getClass().getName().hashCode();
	}

}
