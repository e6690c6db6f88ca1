/*
 * Callback contract through which observers receive each fired toolbox event.
 */
package com.briviza.dtdtoolbox.commons.misc;

public interface IDTDToolboxObserver {
    void notify(DTDToolboxEvent event);
}
