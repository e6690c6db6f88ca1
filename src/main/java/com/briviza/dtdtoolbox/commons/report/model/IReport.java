/*
 * Read-only view of one validation run: its input, timing, applied rules, extra details and
 * overall status code.
 */
package com.briviza.dtdtoolbox.commons.report.model;

import java.util.List;
import java.util.Map;

public interface IReport {

	int getStatusCode();

	List<IRuleApplied> getRuleApplied();

	String getInputFile();

	String getInputType();

	long getEndTime();

	long getStartTime();

	Map<String, String> getMiscellaneous();

}
