/*
 * Describes one failure: name, type, optional message and nested context elements.
 */
package com.briviza.dtdtoolbox.commons.report.model;

import java.util.List;

public interface IRuleFailContext {
	String getName();

	String getType();

	List<IRuleFailContext> getContextElements();

	String getMessage();
}
