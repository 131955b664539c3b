package lc3.controller.events;

/**
* This is a class representing an event that has occured when a register changed. This
* class is intended to provide information about the specific details of a change 
* that occurs to any of the registers. 
*/
public class RegisterChangeEvent {
    /**
     * All three fields are set only in the constructor.
     */
    private RegisterChangeListener.Register register;
    private int oldValue;
    private int newValue;
    
    /**
     * Constructs a RegisterChangeEvent given the register, and old, new value.
     * @param effectedRegister enumeration of register that has been changed
     * @param oldValue contents of old value
     * @param newValue contents of new value
     */
    public RegisterChangeEvent(RegisterChangeListener.Register effectedRegister, int oldValue, int newValue)
    {
        // After a file load FileMenuListener sends ALL with -1 for both values, so old and new
        // values hold no register contents in that case.
        this.register = effectedRegister;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }
    
    /**
     * Retrieves the old value the register had before the change occurred.
     * @return old contents of the register that has changed
     */
    public int getOldValue()
    {
        return this.oldValue;
    }
    
    /**
     * Retrieves the new value the register had after the change occurred.
     * @return new contents of the register that has changed
     */
    public int getNewValue()
    {
        return this.newValue;
    }
    
    /**
     * Retrieves the register whose contents have been changed.
     * @return enumeration of register that has changed
     */
    public RegisterChangeListener.Register getEffectedRegister()
    {
        return this.register;
    }
}
