package com.briviza.dtdtoolbox.commons.misc;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends events to observers. Observers are registered by adding them to the live list returned by
 * getObservers.
 */
public final class DTDToolboxNotifier {

	//------------------------------------------------------------------------------------------
	// MEMBERS DEFINITION
	//------------------------------------------------------------------------------------------

	private List<IDTDToolboxObserver> observers = new ArrayList<>();

    //------------------------------------------------------------------------------------------
	// EXPOSED SERVICES
	//------------------------------------------------------------------------------------------

	/**
	 * Sends an event to all registered observers.
	 *
	 * @param event the event
	 */
	public void fireEvent(final DTDToolboxEvent event) {
		// Observers are notified in list order, on the caller's thread. An observer must not
		// change the list from inside notify while this loop runs.
		for (IDTDToolboxObserver observer : observers) {
			observer.notify(event);
		}
	}

	/**
	 * Returns the list of observers.
	 *
	 * @return the list of observers.
	 */
	public List<IDTDToolboxObserver> getObservers() {
		return this.observers;
	}
}
