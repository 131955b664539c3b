package lc3.controller.events;

import java.awt.event.ActionListener;

/**
 * This is the listener interface for traps encountered by the processor. It
 * reports to subscribed clients when a trap vector has been encountered.
 */
public interface TrapListener extends ActionListener
{	
	/**
	 * This method notifies the subscribed client that a trap was discovered.
	 * 
	 * @param te TrapEvent representing the trap that was encountered.
	 */
	public void trapEncountered(TrapEvent te);
}
