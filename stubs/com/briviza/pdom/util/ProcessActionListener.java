// Stand-in for the pdom library's ProcessActionListener interface, which no registry serves:
// only the methods that DTDToolboxProgressListener implements.
package com.briviza.pdom.util;

/**
 * Listens to the progress of a running action.
 */
public interface ProcessActionListener {

	/**
	 * @return true to ask the running action to stop
	 */
	boolean isActionCancelRequested();

	/**
	 * @param progress
	 *            the progress of the action, in percent
	 */
	void progressStatusChanged(int progress);
}
