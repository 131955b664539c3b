/*
 * Implements IModel as the LC-3 processor. It owns the eight general registers, the PC, IR, MAR
 * and MDR, the N, Z and P flags and ben, a Memory, and an FSM that is built with a reference to
 * this processor. Each startClockCycle sends a beginning-of-execution event to state listeners,
 * asks the FSM to process one state, and then sends an end-of-execution event when the FSM has
 * reached state 32. Each listener list stays null until the first listener of that kind is added,
 * so every loop over one checks for null first. The allowProcessing flag gates clock cycles, and
 * reset sets it back to true.
 */
package lc3.model;

import java.util.ArrayList;

import lc3.controller.events.MemoryChangeListener;
import lc3.controller.events.RegisterChangeListener;
import lc3.controller.events.StateChangeEvent;
import lc3.controller.events.StateChangeListener;
import lc3.controller.events.TrapListener;
import lc3.tools.Tools;

/**
 * The LC-3 processor: holds the registers, memory and finite state machine, and notifies listeners of changes.
 */
public class Processor implements IModel
{
    /**
     * Each listener list is created lazily by its add method, so it is null until then, and the
     * matching getter returns null in that case.
     */
    private ArrayList<RegisterChangeListener> registerChangeListeners;

    private ArrayList<StateChangeListener> stateChangeListeners;

    private ArrayList<TrapListener> trapListeners;

    private ArrayList<MemoryChangeListener> memoryChangeListeners;

    private Memory memory;

    private FSM fsm;
    /**
     * Array of LC-3 registers, 0 indexed
     */
    private int[] registers;

    /**
     * These registers and the flags below hold plain ints. The setters store whatever they are
     * passed, while setConditionCodes sets each flag to 0 or 1.
     */
    private int programCounter, instructionRegister, memoryAddressRegister, memoryDataRegister;

    private int negative, zero, positive, ben;

    /**
     * Starts true. While it is false, startClockCycle returns without doing anything, until
     * allowProcessing or reset sets it back.
     */
    private boolean allowProcessing = true;

    public Processor()
    {
        // Memory is created before the FSM, and the FSM is handed this processor. The FSM is
        // therefore constructed against a processor whose registers and memory already exist.
        resetRegisters();
        memory = new Memory();
        fsm = new FSM(this);
    }

    private void resetRegisters()
    {
        programCounter = 0;
        instructionRegister = 0;
        memoryAddressRegister = 0;
        memoryDataRegister = 0;
        negative = 0;
        zero = 0;
        positive = 0;
        ben = 0;
        // A fresh array replaces the register file, so all eight registers read 0 afterwards.
        registers = new int[8];
    }

    public void startClockCycle()
    {
        if (allowProcessing)
        {
            // Notify the listeners a start of state occurred
            if (stateChangeListeners != null)
            {
                // The begin event goes out before processOneState, so listeners act while the FSM
                // still holds the state from the previous cycle.
                for (StateChangeListener scl : stateChangeListeners)
                {
                    scl.stateChanged(new StateChangeEvent(StateChangeListener.ChangeType.STATE_CHANGED, StateChangeListener.TimeOfExecution.BEGINNING_OF_EXECUTION));
                }
            }

            // Process the state command, varying the behavior depending on the state
            fsm.processOneState();
            notifyStateListeners();
        }
    }

    public void addRegisterChangeListener(RegisterChangeListener listener)
    {
        if (registerChangeListeners == null)
            registerChangeListeners = new ArrayList<>();
        registerChangeListeners.add(listener);
    }

    public void addStateChangeListener(StateChangeListener listener)
    {
        if (stateChangeListeners == null)
            stateChangeListeners = new ArrayList<>();
        stateChangeListeners.add(listener);
    }

    public void addMemoryChangeListener(MemoryChangeListener listener)
    {
        if (memoryChangeListeners == null)
            memoryChangeListeners = new ArrayList<>();
        memoryChangeListeners.add(listener);
    }

    public void addTrapListener(TrapListener listener)
    {
        if (trapListeners == null)
            trapListeners = new ArrayList<>();
        trapListeners.add(listener);
    }

    public ArrayList<MemoryChangeListener> getMemoryChangeListeners()
    {
        return memoryChangeListeners;
    }

    public ArrayList<TrapListener> getTrapListeners()
    {
        return trapListeners;
    }

    public ArrayList<RegisterChangeListener> getRegisterChangeListeners()
    {
        return registerChangeListeners;
    }

    public ArrayList<StateChangeListener> getStateChangeListeners()
    {
        return stateChangeListeners;
    }

    public int getPC()
    {
        return programCounter;
    }

    public void setPC(int programCounter)
    {
        // The old value is captured before the assignment so that it can be passed along with the
        // new one. The other setters that take an old value follow the same pattern.
        int oldValue = this.programCounter;
        this.programCounter = programCounter;

        notifyRegisterListeners(RegisterChangeListener.Register.PC, oldValue, programCounter);
    }

    public int getIR()
    {
        return instructionRegister;
    }

    public void setIR(int instructionRegister)
    {
        int oldValue = this.instructionRegister;
        this.instructionRegister = instructionRegister;

        notifyRegisterListeners(RegisterChangeListener.Register.IR, oldValue, instructionRegister);
    }

    public int getMAR()
    {
        return memoryAddressRegister;
    }

    public void setMAR(int memoryAddressRegister)
    {
        int oldValue = this.memoryAddressRegister;
        this.memoryAddressRegister = memoryAddressRegister;

        notifyRegisterListeners(RegisterChangeListener.Register.MAR, oldValue, memoryAddressRegister);
    }

    public int getMDR()
    {
        return memoryDataRegister;
    }

    public void setMDR(int memoryDataRegister)
    {
        int oldValue = this.memoryDataRegister;
        this.memoryDataRegister = memoryDataRegister;

        notifyRegisterListeners(RegisterChangeListener.Register.MDR, oldValue, memoryDataRegister);
    }

    public int getN()
    {
        return negative;
    }

    public void setN(int negative)
    {
        int oldValue = this.negative;
        this.negative = negative;

        notifyRegisterListeners(RegisterChangeListener.Register.N, oldValue, negative);
    }

    public int getZ()
    {
        return zero;
    }

    public void setZ(int zero)
    {
        int oldValue = this.zero;
        this.zero = zero;

        notifyRegisterListeners(RegisterChangeListener.Register.Z, oldValue, zero);
    }

    public int getP()
    {
        return positive;
    }

    public void setP(int positive)
    {
        this.positive = positive;
    }

    public int getBEN()
    {
        return ben;
    }

    public void setBEN(int ben)
    {
        this.ben = ben;
    }

    public int getRegister(int regNum)
    {
        // A regNum outside 0 to 7 throws ArrayIndexOutOfBoundsException.
        return registers[regNum];
    }

    public void setRegister(int regNum, int value)
    {
        int oldValue = registers[regNum];
        // The value is stored after passing through Tools.extractBits over bits 0 to 15, the same
        // call Memory uses when it stores a word.
        registers[regNum] = Tools.extractBits(value, 0, 15);

        // R0 is only an initial value for the switch. Because registers[regNum] above already
        // throws for a regNum outside 0 to 7, every call that gets this far matches one case.
        RegisterChangeListener.Register reg = RegisterChangeListener.Register.R0;
        switch (regNum)
        {
        case 0:
            reg = RegisterChangeListener.Register.R0;
            break;
        case 1:
            reg = RegisterChangeListener.Register.R1;
            break;
        case 2:
            reg = RegisterChangeListener.Register.R2;
            break;
        case 3:
            reg = RegisterChangeListener.Register.R3;
            break;
        case 4:
            reg = RegisterChangeListener.Register.R4;
            break;
        case 5:
            reg = RegisterChangeListener.Register.R5;
            break;
        case 6:
            reg = RegisterChangeListener.Register.R6;
            break;
        case 7:
            reg = RegisterChangeListener.Register.R7;
            break;
        }

        notifyRegisterListeners(reg, oldValue, value);
    }

    /**
     * Returns the entire memory class, including reading/writing capabilities.
     */
    public Memory getMemory()
    {
        return memory;
    }

    /**
     * Called after each FSM step and after reset. It sends nothing unless the FSM's current state
     * number is 32 and at least one state listener exists.
     */
    private void notifyStateListeners()
    {
        // Notify the listeners the instruction cycle has ended
        if (fsm.getState().getStateNumber() == 32)
        {
            if (stateChangeListeners != null)
            {
                for (StateChangeListener scl : stateChangeListeners)
                {
                    scl.stateChanged(new StateChangeEvent(StateChangeListener.ChangeType.IR_CHANGED, StateChangeListener.TimeOfExecution.END_OF_EXECUTION));
                }
            }
        }
    }

    private void notifyRegisterListeners(RegisterChangeListener.Register effectedRegister, int oldValue, int newValue)
    {

    }

    public FSM getFSM()
    {
        return fsm;
    }

    public void reset()
    {
        // Memory is reset first, which also reloads the OS image and marks it read-only. Then the
        // FSM and the registers are reset, and processing is re-enabled so that the next clock
        // cycle runs.
        memory.reset();
        fsm.reset();
        resetRegisters();
        allowProcessing = true;
        // If the FSM is in state 32 after its reset, listeners get an end-of-execution event here.
        notifyStateListeners();
        notifyRegisterListeners(RegisterChangeListener.Register.ALL, 0, 0);
    }

    public void setConditionCodes(int value)
    {
        // All three flags are derived from the same sign-extended value, so exactly one of N, Z
        // and P becomes 1. For example, a value of 0 gives Z = 1, N = 0 and P = 0. The fields are
        // assigned directly rather than through setN, setZ and setP.
        zero = Tools.signExtend(value, 15) == 0 ? 1 : 0;
        negative = Tools.signExtend(value, 15) < 0 ? 1 : 0;
        positive = Tools.signExtend(value, 15) > 0 ? 1 : 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean processingAllowed()
    {
        return allowProcessing;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void allowProcessing()
    {
        allowProcessing = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void disallowProcessing()
    {
        allowProcessing = false;
    }
}
