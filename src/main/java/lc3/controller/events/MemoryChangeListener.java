package lc3.controller.events;

/**
 * This is the interface for listening for any type of change to the memory. This
 * means that it can report to subscribed clients when they have different changes
 * to the memory, such as differing selections, etc.
 */
public interface MemoryChangeListener 
{	
	/**
	 * This enumeration represents all possible types of MemoryChangeEvents  
	 * (such as scrolling, writing a value).
	 *  
	 */
	public enum MemoryChangeType {WRITE, SCROLL }
	
	/**
	 * This method notifies the subscribed client that a memory change has occurred.
	 * 
	 * @param mce MemoryChangeEvent representing the specific change that has occured
	 */
	public void memoryChanged(MemoryChangeEvent mce);
}
