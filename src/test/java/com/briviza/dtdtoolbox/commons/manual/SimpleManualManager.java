/*
 * Supplies the parsing rule check and logger that XMLValidator and the example use. The check
 * holds a single error-level rule "R0" with the template "{file-name} : {details}", and the rule
 * points back at this manager. Parsing rules are reported as always on.
 */
package com.briviza.dtdtoolbox.commons.manual;

import com.briviza.dtdtoolbox.commons.logger.DTDToolboxLogger;
import com.briviza.dtdtoolbox.commons.logger.IDTDToolboxLogger;
import com.briviza.dtdtoolbox.commons.report.model.IRuleApplied;
import com.briviza.dtdtoolbox.commons.report.model.impl.RuleApplied;
import com.briviza.dtdtoolbox.commons.rules.IRule;
import com.briviza.dtdtoolbox.commons.rules.SimpleRule;

import java.util.Map;

/**
 * The least IManualManager that the tests and the example need: a real caller of the library
 * implements its own.
 */
public class SimpleManualManager implements IManualManager {

	/**
	 * Each manager has its own check, so occurrence counts and recorded failures are shared only
	 * by callers that share a manager.
	 */
	private final IRuleApplied parsingRuleCheck = new RuleApplied(new SimpleRule("R0", "XML Parsing", IRule.ERROR, "{file-name} : {details}", this));
	private final IDTDToolboxLogger logger = new DTDToolboxLogger();

	public boolean isParsingRules() {
		return true;
	}

	public IRuleApplied getParsingRuleCheck() {
		return parsingRuleCheck;
	}

	/**
	 * Returns null rather than an empty map.
	 */
	public Map<String, String> getComputedFields() {
		return null;
	}

	public IDTDToolboxLogger getLogger() {
		return logger;
	}
}
