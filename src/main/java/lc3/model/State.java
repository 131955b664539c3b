/*
 * Holds the control signals for one state of the LC-3 finite state machine. These are the load
 * enables (ldMAR, ldMDR, ldIR, ldREG, ldCC, ldPC), the bus gates (gatePC, gateMDR, gateALU,
 * gateMARMUX), and integer selectors for the multiplexers and the ALU operation. All fields are
 * private, set once in the constructor and exposed only through getters, so a State does not
 * change after it is built. StateSignals creates one State for each row of its CSV table.
 */
package lc3.model;

/**
 * This class represents one state data container, which includes the state number, and the state's signals.
 */
public class State
{

    private int stateNumber;

    private boolean ldMAR;

    private boolean ldMDR;

    private boolean ldIR;

    private boolean ldREG;

    private boolean ldCC;

    private boolean ldPC;

    private boolean gatePC;

    private boolean gateMDR;

    private boolean gateALU;

    private boolean gateMARMUX;

    /**
     * Selector values are kept exactly as they are read from the table, and nothing here checks
     * their range.
     */
    private int pcMUX;

    private int addr1MUX;

    private int addr2MUX;

    private int marMUX;

    private int aluK;

    /**
     * The parameters follow the column order of the state table rows, with gateMDR ahead of
     * gateALU. The body assigns them in a different order, but each goes to its own field, so
     * callers must match the parameter order, not the assignment order.
     */
    public State(int stateNumber, boolean ldMAR, boolean ldMDR, boolean ldIR, boolean ldREG, boolean ldCC, boolean ldPC, boolean gatePC, boolean gateMDR, boolean gateALU, boolean gateMARMUX, int pcMUX,
            int addr1MUX, int addr2MUX, int marMUX, int aluK)
    {
        this.stateNumber = stateNumber;
        this.ldMAR = ldMAR;
        this.ldMDR = ldMDR;
        this.ldIR = ldIR;
        this.ldREG = ldREG;
        this.ldCC = ldCC;
        this.ldPC = ldPC;
        this.gatePC = gatePC;
        this.gateALU = gateALU;
        this.gateMARMUX = gateMARMUX;
        this.gateMDR = gateMDR;
        this.pcMUX = pcMUX;
        this.addr1MUX = addr1MUX;
        this.addr2MUX = addr2MUX;
        this.marMUX = marMUX;
        this.aluK = aluK;
    }

    public int getStateNumber()
    {
        return stateNumber;
    }

    public boolean isLdMAR()
    {
        return ldMAR;
    }

    public boolean isLdMDR()
    {
        return ldMDR;
    }

    public boolean isLdIR()
    {
        return ldIR;
    }

    public boolean isLdREG()
    {
        return ldREG;
    }

    public boolean isLdCC()
    {
        return ldCC;
    }

    public boolean isLdPC()
    {
        return ldPC;
    }

    public boolean isGatePC()
    {
        return gatePC;
    }

    public boolean isGateMDR()
    {
        return gateMDR;
    }

    public boolean isGateALU()
    {
        return gateALU;
    }

    public boolean isGateMARMUX()
    {
        return gateMARMUX;
    }

    public int getPcMUX()
    {
        return pcMUX;
    }

    public int getAddr1MUX()
    {
        return addr1MUX;
    }

    public int getAddr2MUX()
    {
        return addr2MUX;
    }

    public int getMarMUX()
    {
        return marMUX;
    }

    public int getAluK()
    {
        return aluK;
    }

}
