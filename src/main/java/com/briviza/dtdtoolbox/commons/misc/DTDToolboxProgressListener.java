package com.briviza.dtdtoolbox.commons.misc;

import com.briviza.dtdtoolbox.commons.logger.IDTDToolboxLogger;
import com.briviza.pdom.util.ProcessActionListener;

/**
 * Relays progress from a ProcessActionListener source to the logger and, as PROGRESS events named
 * after the action, to the notifier.
 */
public class DTDToolboxProgressListener implements ProcessActionListener {

    /** Highest progress percentage that is reported. */
    private static int percentMax = 100;

    /** The application notifier. */
    private DTDToolboxNotifier notifier;

    /** The name. */
    private String name;

    /** the logger. */
    private IDTDToolboxLogger logger;

    /**
     * Constructor.
     *
     * @param aNotifier notifier
     * @param aLogger   logger
     * @param actionName name displayed in messages
     */
    public DTDToolboxProgressListener(final DTDToolboxNotifier aNotifier, final IDTDToolboxLogger aLogger, final String actionName) {
        this.logger = aLogger;
        this.notifier = aNotifier;
        this.name = actionName;
    }

    /**
     * This listener never requests cancellation, so the action always runs to the end.
     */
    public final boolean isActionCancelRequested() {
        return false;
    }

    public final void progressStatusChanged(final int progress) {
        // Values above percentMax (100) are dropped. Zero and negative values still pass through.
        if (progress <= percentMax) {
            logger.trace("LOADING " + name + " : " + progress + " %");
            // The event carries the progress as text, for example 42 becomes "42".
            notifier.fireEvent(new DTDToolboxEvent(name, DTDToolboxEvent.DTDToolboxEventType.PROGRESS, "" + progress));
        }
    }
}
