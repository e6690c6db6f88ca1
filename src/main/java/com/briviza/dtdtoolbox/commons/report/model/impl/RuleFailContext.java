/*
 * Plain holder for one failure location. Two instances are equal when name and type match,
 * ignoring the message and nested elements, and hashCode combines the same two fields.
 */
package com.briviza.dtdtoolbox.commons.report.model.impl;

import com.briviza.dtdtoolbox.commons.report.model.IRuleFailContext;

import java.util.ArrayList;
import java.util.List;

public final class RuleFailContext implements IRuleFailContext,
		Comparable<RuleApplied> {

	private String name;
	private String type;
	private List<IRuleFailContext> contextElements;
	private String specificMessage;

	/**
	 * Leaves the message null, so getMessage returns null for contexts built this way.
	 */
	public RuleFailContext(String pName, String pType) {

		this.name = pName;
		this.type = pType;
		this.contextElements = new ArrayList<IRuleFailContext>();
	}
	
	public RuleFailContext(String pName, String pType,String message) {

		this.name = pName;
		this.type = pType;
		this.specificMessage = message;
		this.contextElements = new ArrayList<IRuleFailContext>();
	}


	public String getName() {
		return name;
	}

	public void setName(String pName) {
		this.name = pName;
	}

	public String getType() {
		return type;
	}

	public void setType(String pType) {
		this.type = pType;
	}

	public List<IRuleFailContext> getContextElements() {
		return contextElements;
	}

	public void setContextElements(List<IRuleFailContext> pContextElements) {
		this.contextElements = pContextElements;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof RuleFailContext) {
			RuleFailContext context = (RuleFailContext) o;
			return this.name.equals(context.name)
					&& this.type.equals(context.type);
		} else
			return false;
	}

	@Override
	public int hashCode() {
		// Hashes the concatenation, e.g. name "a.xml" and type "x" hash as "a.xmlx", matching the
		// fields that equals compares.
		return (this.name + this.type).hashCode();
	}

	@Override
	public int compareTo(RuleApplied o) {
		// Gives 0 for every argument, so no ordering against a RuleApplied is expressed.
		return 0;
	}

	@Override
	public String getMessage() {
		return this.specificMessage;
	}


}
