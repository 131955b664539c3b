package lc3.controller.events;

/**
* This is a class representing an event that has occured when a trap vector is encountered.
* This class is intended to provide information about the specific details of a TRAPVECT encounter.
*/
public class TrapEvent 
{
	/** The trap vector that was encountered */
	private int vectorValue;
	
	/**
	 * Constructs a TrapEvent for the given trap vector.
	 * 
	 * @param vectorValue the trap vector that was encountered
	 */	
	public TrapEvent(int vectorValue)
	{
		// FSM creates these only for TRAP with vectors 0x20 through 0x25, read from IR bits 7..0.
		this.vectorValue = vectorValue;
	}
	
	/**
	 * Retrieves the TrapVector Value for the given trap encountered
	 */
	public int getVectorValue()
	{
		return this.vectorValue;
	}
	
}
