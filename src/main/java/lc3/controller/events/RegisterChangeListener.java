package lc3.controller.events;

import java.util.EventListener;

/**
 * This is the listener interface for any change that may happen to a register. This
 * means that it can report to subscribed clients when they have changed. 
 */
public interface RegisterChangeListener extends EventListener {

    /**
     * GPR and ALL name groups rather than one register; FileMenuListener sends ALL after a file
     * load.
     */
    public enum Register {PC, IR, MAR, MDR, N, 
                          Z, P, CC, R0, R1, R2, R3, 
                          R4, R5, R6, R7, GPR, ALL};

    /** Invoked when a register changes. */

    public void registerChanged(RegisterChangeEvent event);
    
}
