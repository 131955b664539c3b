package lc3.controller.events;

/**
 * This is a class representing an event that has occurred when a state has changed. 
 * This class is intended to provide information about the specific details of a change
 * that occurs to FSM state. 
 */
public class StateChangeEvent 
{
	/** The type of change that occurred to the processor */
	private StateChangeListener.ChangeType changeType;
	
	/** The time in an execution the statechangeevent occured */
	private StateChangeListener.TimeOfExecution timeOfExecution;
	
	/**
	 * Constructs an StateChangeEvent given a type of change, as well as the duration in 
	 * which this event occurred.
	 * 
	 * @param changeType the state that had been changed 
	 * @param timeOfExecution the duration in the execution when the state changed happened
	 */
	public StateChangeEvent(StateChangeListener.ChangeType changeType, 
				             StateChangeListener.TimeOfExecution timeOfExecution)
	{
		// Neither argument is checked for null, and both getters return exactly what was passed
		// here. After a file load FileMenuListener sends STATE_CHANGED with END_OF_EXECUTION.
		this.changeType = changeType;
		this.timeOfExecution = timeOfExecution;
	}

	/**
	 * Gets the type of change this event represents.
	 * 
	 * @return the type of change
	 */
	public StateChangeListener.ChangeType getChangeType() 
	{
		return changeType;
	}

	/**
	 * Gets primitive enumeration timeExecution value.
	 * 
	 * @return primitive enumeration timeExecution value
	 */
	public StateChangeListener.TimeOfExecution getTimeOfExecution() 
	{
		return timeOfExecution;
	}
}
