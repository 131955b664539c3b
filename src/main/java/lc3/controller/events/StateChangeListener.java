package lc3.controller.events;

import java.util.EventListener;

/**
 * This is the listener interface for any change that may happen to the processors
 * state. This is a listener that reports events regarding the state of the processor
 * (such as state, IR changes, etc).
 * 
 * Certain StateChangeEvents are propagated by the processor. At the beginning/mid
 * of an execution, the state may have changed. At the end, almost any number of
 * possible components may change as well. 
 *  
 * @see lc3.controller.Controller
 */
public interface StateChangeListener extends EventListener 
{
	/**
	 * Represents the different types of states that can be represented in the execution.
	 * If a state has changed, the GUI will present the changed state accordingly.
	 *  
	 */
	public enum ChangeType { STATE_CHANGED, IR_CHANGED };
	
	/** Represents the intended execution time of the proposed change.
	 *  This is a way that we can abtract approxamite place in the code 
	 *  for where we are executing.
	 */
	public enum TimeOfExecution {BEGINNING_OF_EXECUTION, MID_EXECUTION, END_OF_EXECUTION};
	
	/**
	 * This method notifies the subscribed client that its state has changed.
	 * 
	 * @param stateChangeEvent StateChangeEvent representing the change of the processors state.
	 */
	public void stateChanged(StateChangeEvent stateChangeEvent);
}
