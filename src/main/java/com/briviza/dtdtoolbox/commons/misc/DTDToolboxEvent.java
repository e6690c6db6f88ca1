package com.briviza.dtdtoolbox.commons.misc;

/**
 * Event fired by a DTDToolboxNotifier to its observers.
 */
public class DTDToolboxEvent {

    /** The kinds of event. */
    public enum DTDToolboxEventType {
        /** progress of an action, the value is the percentage */
        PROGRESS
    }

    /** The name, such as the action's name. */
    private final String name;

    /** The type. */
    private final DTDToolboxEventType type;

    /** The value. */
    private final String value;

    /**
     * Constructor.
     *
     * @param aName  name
     * @param aType  type
     * @param aValue value
     */
    public DTDToolboxEvent(final String aName, final DTDToolboxEventType aType, final String aValue) {
        this.name = aName;
        this.type = aType;
        this.value = aValue;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the type
     */
    public DTDToolboxEventType getType() {
        return type;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }
}
