package com.briviza.dtdtoolbox.commons.manual;

import com.briviza.dtdtoolbox.commons.logger.IDTDToolboxLogger;
import com.briviza.dtdtoolbox.commons.report.model.IRuleApplied;

import java.util.Map;

/**
 * This interface describes any manual manager. A manual manager
 * provides the parsing rule check, the computed fields and the logger
 * used by rules.
 */
public interface IManualManager {

	/**
	 * Returns true if the manual manager has rules parsing checks.
	 *
	 * @return Returns true if the manual manager has rules parsing checks.
	 */
	boolean isParsingRules();

	/**
	 * Returns the rule parsing check.
	 *
	 * @return Returns the rule parsing check.
	 */
	IRuleApplied getParsingRuleCheck();

	/**
	 * Returns the computed fields. Each key is a field name that is
	 * replaced by the associated value wherever "{key}" appears in a
	 * rule message.
	 *
	 * @return returns the map of computed field names and associated text
	 */
    Map<String, String> getComputedFields();

	/**
	 * Returns the logger for this manual manager.
	 *
	 * @return Returns the logger for this manual manager.
	 */
    IDTDToolboxLogger getLogger();

}
