/*
 * Contract for a check that runs against a target, returns PASSED, FAILED or IGNORED, and can list
 * the places where it failed.
 */
package com.briviza.dtdtoolbox.commons.rules;

import com.briviza.dtdtoolbox.commons.exception.DTDToolboxException;
import com.briviza.dtdtoolbox.commons.manual.IManualManager;
import com.briviza.dtdtoolbox.commons.report.model.IRuleFailContext;

import java.util.List;

public interface IRule {

	/**
	 * Level strings are compared with equals, e.g. by Report.getStatusCode, so getLevel must
	 * return one of these values exactly for it to count.
	 */
	public static final String ERROR = "error";
	public static final String WARNING = "warning";
	public static final String INFO = "information";

	public static final String general = "general";
	public static final String conversion = "conversion";

	String getID();

	String getName();


	String getLevel();

	void setLevel(String level);

	String getMessage();

	String getQuery();

	String getType();

	PerformStatus apply(Object target) throws DTDToolboxException;

	List<IRuleFailContext> getFailContext(Object target);

	IManualManager getManualManager();

	enum PerformStatus {
		PASSED, FAILED, IGNORED;
	}
}
