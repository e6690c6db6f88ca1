/*
 * Checks that DTDToolboxProgressListener turns progress calls into PROGRESS events, named after
 * the order id with the percentage as text, and passes them to the notifier's observers. A value
 * above 100 is expected to be dropped, so only one event arrives.
 */
package com.briviza.dtdtoolbox.commons.misc;

import static org.junit.Assert.assertEquals;

import com.briviza.dtdtoolbox.commons.logger.DTDToolboxLogger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DTDToolboxProgressListenerTest {

    @Test
    public void progressReachesObserversUpToHundred() {
        // Final so that the anonymous observer can add to it; it keeps the events in the order
        // they were notified.
        final List<DTDToolboxEvent> events = new ArrayList<DTDToolboxEvent>();
        DTDToolboxNotifier notifier = new DTDToolboxNotifier();
        notifier.getObservers().add(new IDTDToolboxObserver() {
            public void notify(DTDToolboxEvent event) {
                events.add(event);
            }
        });
        DTDToolboxProgressListener listener = new DTDToolboxProgressListener(notifier, new DTDToolboxLogger(), "ORD-1");

        listener.progressStatusChanged(42);
        // 101 is outside 0 to 100 and is expected to send no event.
        listener.progressStatusChanged(101);

        assertEquals(1, events.size());
        assertEquals("ORD-1", events.get(0).getName());
        assertEquals(DTDToolboxEvent.DTDToolboxEventType.PROGRESS, events.get(0).getType());
        assertEquals("42", events.get(0).getValue());
    }
}
