/*
 * An IRule with a fixed id, name, message and manager, and a null query and type. apply returns
 * IGNORED and getFailContext an empty list, so the rule never checks content itself. The static
 * failing method builds a RuleApplied that is already loaded with failures, for the report tests.
 */
package com.briviza.dtdtoolbox.commons.rules;

import com.briviza.dtdtoolbox.commons.manual.IManualManager;
import com.briviza.dtdtoolbox.commons.report.model.IRuleFailContext;
import com.briviza.dtdtoolbox.commons.report.model.impl.RuleApplied;
import com.briviza.dtdtoolbox.commons.report.model.impl.RuleFailContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The least IRule that the tests and the example need: a real caller of the library implements its own.
 */
public class SimpleRule implements IRule {

	private final String id;
	private final String name;
	/**
	 * The only field that can change, through setLevel.
	 */
	private String level;
	private final String message;
	private final IManualManager manager;

	public SimpleRule(String pId, String pName, String pLevel, String pMessage, IManualManager pManager) {
		this.id = pId;
		this.name = pName;
		this.level = pLevel;
		this.message = pMessage;
		this.manager = pManager;
	}

	/**
	 * @return a rule of that level applied with <code>pCount</code> failing elements in
	 *         <code>pFileName</code>
	 */
	public static RuleApplied failing(String pLevel, String pName, String pFileName, int pCount) {
		// The id is "R-" plus the name, so "Beta" gives "R-Beta", the id the HTML test looks for.
		// This template has no space before the colon, unlike R0 in SimpleManualManager, and the
		// manager is null.
		RuleApplied applied = new RuleApplied(new SimpleRule("R-" + pName, pName, pLevel, "{file-name}: {details}", null));
		List<IRuleFailContext> contexts = new ArrayList<IRuleFailContext>();
		for (int i = 0; i < pCount; i++) {
			// Contexts are named "element0", "element1" and so on, each with details in the same
			// "@details='...';" form that XMLValidatorTest reads back.
			contexts.add(new RuleFailContext("element" + i, "@details='bad content';"));
		}
		// With a count of 0, no file key is added, so the rule has no failures and its file name
		// is never used.
		if (pCount > 0) {
			applied.getFileChecks().put(pFileName, contexts);
		}
		return applied;
	}

	public String getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String pLevel) {
		this.level = pLevel;
	}

	public String getMessage() {
		return message;
	}

	public String getQuery() {
		return null;
	}

	public String getType() {
		return null;
	}

	/**
	 * Always IGNORED; the tests record failures directly through failing instead.
	 */
	public PerformStatus apply(Object target) {
		return PerformStatus.IGNORED;
	}

	public List<IRuleFailContext> getFailContext(Object target) {
		return new ArrayList<IRuleFailContext>();
	}

	public IManualManager getManualManager() {
		return manager;
	}
}
