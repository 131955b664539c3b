package lc3.controller.events;

/**
 * This class represents a change in the memory.
 * it carries information regarding what occurred. 
 */
public class MemoryChangeEvent 
{
	/**
	 * Both fields are set only in the constructor, so an event cannot change after it is handed to
	 * listeners.
	 */
	private MemoryChangeListener.MemoryChangeType mct;
	private int address;
	
	/**
	 * Constructs a MemoryChangeEvent based on what occurred to the Memory, 
	 * as well as the address.
	 * 
	 * @param changeType the type of change that occurred to the memory
	 * @param address address in question
	 */
	public MemoryChangeEvent(MemoryChangeListener.MemoryChangeType changeType, int address)
	{
		// Neither value is checked; a null change type or any int address reaches listeners
		// unchanged.
		this.mct = changeType;
		this.address = address;
	}
	
	/**
	 * Retrieves the address carried by this MemoryChangeEvent.
	 * 
	 * @return address this MemoryChangeEvent refers to
	 */
	public int getAddress()
	{
		return this.address;
	}
	
	/**
	 * Retrieves the MemoryChangeType carried by this MemoryChangeEvent.
	 * 
	 * @return type of MemoryChangeType this MemoryChangeEvent represents
	 */
	public MemoryChangeListener.MemoryChangeType getMemoryChangeType()
	{
		return mct;
	}
}
