/*
 * Mutable IReport filled in through setters. The status code is derived on each call from the
 * levels of the applied rules that recorded any file failures. Extra details go into a map that is
 * created on first use.
 */
package com.briviza.dtdtoolbox.commons.report.model.impl;

import com.briviza.dtdtoolbox.commons.report.model.IReport;
import com.briviza.dtdtoolbox.commons.report.model.IRuleApplied;
import com.briviza.dtdtoolbox.commons.rules.IRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Report implements IReport {

	private String inputType;
	private String inputFile;
	private long startTime;
	private long endTime;
	private List<IRuleApplied> ruleApplied = new ArrayList<IRuleApplied>();
	private Map<String, String> miscellaneous;

	@Override
	public int getStatusCode() {
		// Starts at 0. A WARNING rule with failures raises it to 1, and an ERROR rule with
		// failures returns -1 at once, so [warning fails, error fails] gives -1. Rules with an
		// empty failure map, or with any other level, leave the status unchanged.
		int status = 0;
		for (IRuleApplied apply : ruleApplied) {
			if (apply.getFileChecks().size() > 0) {
				if (apply.getRule().getLevel().equals(IRule.WARNING)) {
					status = 1;
				} else if (apply.getRule().getLevel().equals(IRule.ERROR)) {
					return -1;
				}
			}
		}
		return status;
	}

	@Override
	public List<IRuleApplied> getRuleApplied() {
		return ruleApplied;
	}

	public void setRulePerforms(List<IRuleApplied> pRuleApplied) {
		this.ruleApplied = pRuleApplied;
	}

	@Override
	public String getInputType() {
		return inputType;
	}

	public void setInputType(String aInputType) {
		this.inputType = aInputType;
	}

	@Override
	public String getInputFile() {
		return inputFile;
	}

	public void setInputFile(String aInputFile) {
		this.inputFile = aInputFile;
	}

	@Override
	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long aStartTime) {
		this.startTime = aStartTime;
	}

	@Override
	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long anEndTime) {
		this.endTime = anEndTime;
	}

	@Override
	public Map<String, String> getMiscellaneous() {
		// Null until addMiscellaneousInformation has been called at least once.
		return miscellaneous;
	}

	public void addMiscellaneousInformation(String key, String value) {
		if (miscellaneous == null)
			miscellaneous = new HashMap<String, String>();
		miscellaneous.put(key, value);
	}
}
