package lc3.model;

import java.util.ArrayList;

import lc3.controller.events.MemoryChangeListener;
import lc3.controller.events.RegisterChangeListener;
import lc3.controller.events.StateChangeListener;
import lc3.controller.events.TrapListener;

/**
 * Gives access to the processor: its memory, registers, state machine and listeners, and runs the clock cycles.
 */
public interface IModel
{
    /**
     * Returns the current memory
     */
    public Memory getMemory();

    /**
     * Runs one state of the processor.
     */
    public void startClockCycle();

    /**
     * Resets the memory, processor, and all states and state-dependencies
     * 
     * @see Processor#reset()
     * @see Memory#reset()
     */
    public void reset();

    /**
     * Returns the value in the register at regNum
     * 
     * @param regNum
     *            Must be between 0-7
     */
    public int getRegister(int regNum);

    /**
     * Sets the register at regNum to value
     * 
     * @param regNum
     *            Must be between 0-7
     * @param value
     */
    public void setRegister(int regNum, int value);

    /**
     * Returns the PC
     */
    public int getPC();

    /**
     * Sets the PC to programCounter
     * 
     * @param programCounter
     */
    public void setPC(int programCounter);

    /**
     * Returns the MAR
     */
    public int getMAR();

    /**
     * Sets the MAR to memoryAddressRegister
     * 
     * @param memoryAddressRegister
     */
    public void setMAR(int memoryAddressRegister);

    /**
     * Returns the MDR
     */
    public int getMDR();

    /**
     * Sets the MDR to memoryDataRegister
     * 
     * @param memoryDataRegister
     */
    public void setMDR(int memoryDataRegister);

    /**
     * Returns the state of the N flag
     */
    int getN();

    /**
     * Sets the N flag to negative
     *
     * @param negative
     */
    void setN(int negative);

    /**
     * Returns the state of the Z flag
     */
    int getZ();

    /**
     * Sets the Z flag to zero
     *
     * @param zero
     */
    void setZ(int zero);

    /**
     * Returns the state of the P flag
     */
    int getP();

    /**
     * Sets the P flag to positive
     *
     * @param positive
     */
    void setP(int positive);

    /**
     * Returns the IR
     */
    int getIR();

    /**
     * Sets the IR
     * 
     * @param instructionRegister
     */
    void setIR(int instructionRegister);

    /**
     * Adds a register change listener to the model
     * 
     * @param listener
     */
    public void addRegisterChangeListener(RegisterChangeListener listener);

    /**
     * Adds a state change listener to the model
     *
     * @param listener
     */
    public void addStateChangeListener(StateChangeListener listener);

    /**
     * Adds a memory change listener to the model
     *
     * @param listener
     */
    public void addMemoryChangeListener(MemoryChangeListener listener);

    /**
     * Adds a trap listener to the model
     *
     * @param listener
     */
    public void addTrapListener(TrapListener listener);

    /**
     * Returns the register change listeners
     */
    public ArrayList<RegisterChangeListener> getRegisterChangeListeners();

    /**
     * Returns the state change listeners
     */
    public ArrayList<StateChangeListener> getStateChangeListeners();

    /**
     * Returns the memory change listeners
     */
    public ArrayList<MemoryChangeListener> getMemoryChangeListeners();

    /**
     * Returns the trap listeners
     */
    public ArrayList<TrapListener> getTrapListeners();

    /**
     * Returns the finite state machine
     */
    public FSM getFSM();

    /**
     * Returns true if processing is allowed.
     */
    public boolean processingAllowed();

    /**
     * Allows processing. This has no effect if processing is already allowed.
     */
    public void allowProcessing();

    /**
     * Disallows processing. If startClockCycle is called after this method is called, it causes no effect.
     */
    public void disallowProcessing();
}
