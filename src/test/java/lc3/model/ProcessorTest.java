package lc3.model;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lc3.TestGui;

/**
 * Steps LC-3 programs through the processor, joined to the frame by the controller as the program does.
 */
public class ProcessorTest
{
    private TestGui t;

    @Before
    public void start()
    {
        t = new TestGui();
    }

    @After
    public void stop()
    {
        t.dispose();
    }

    @Test
    public void programUsingEveryInstructionLeavesWhatLC3Defines()
    {
        t.load(0x3000,
                0xE017, // x3000 LEA R0, DATA
                0x2216, // x3001 LD R1, DATA
                0xA418, // x3002 LDI R2, PTR
                0x6601, // x3003 LDR R3, R0, #1
                0x1842, // x3004 ADD R4, R1, R2
                0x193F, // x3005 ADD R4, R4, #-1
                0x5B01, // x3006 AND R5, R4, R1
                0x5C62, // x3007 AND R6, R1, #2
                0x9DBF, // x3008 NOT R6, R6
                0x3813, // x3009 ST R4, OUT1
                0xB611, // x300A STI R3, PTR2
                0x7C02, // x300B STR R6, R0, #2
                0x4809, // x300C JSR SUB
                0xE608, // x300D LEA R3, SUB
                0x40C0, // x300E JSRR R3
                0x1260, // x300F ADD R1, R1, #0
                0x0201, // x3010 BRp SKIP
                0x5260, // x3011 AND R1, R1, #0
                0xE602, // x3012 SKIP LEA R3, END
                0xC0C0, // x3013 JMP R3
                0x5260, // x3014 AND R1, R1, #0
                0xF025, // x3015 END TRAP x25
                0x1261, // x3016 SUB ADD R1, R1, #1
                0xC1C0, // x3017 RET
                0x0007, // x3018 DATA .FILL #7
                0x0005, // x3019 .FILL #5
                0x0000, // x301A .FILL #0
                0x301E, // x301B PTR .FILL NEGV
                0x301F, // x301C PTR2 .FILL OUT2
                0x0000, // x301D OUT1 .FILL #0
                0xFFFD, // x301E NEGV .FILL #-3
                0x0000); // x301F OUT2 .FILL #0

        // If the program is still running after 500 cycles, runUntilHalt fails.
        t.runUntilHalt(500);

        // Worked values: R1 = 7 + 1 (JSR) + 1 (JSRR) = 9; R2 = -3 through PTR; R4 = 7 + (-3) - 1 =
        // 3; R5 = 3 AND 7 = 3; R6 = NOT (7 AND 2) = xFFFD; R7 = x300F, the return address of JSRR.
        int[] expected = { 0x3018, 9, 0xFFFD, 0x3015, 3, 3, 0xFFFD, 0x300F };
        for (int r = 0; r < 8; r++)
            assertEquals("R" + r, expected[r], t.model.getRegister(r));
        Memory memory = t.model.getMemory();
        // STR writes R6 to R0 + 2 = x301A, ST writes R4 = 3 to OUT1, and STI writes R3 = 5 (DATA +
        // 1) through PTR2 to x301F.
        assertEquals(0xFFFD, memory.readWord(0x301A));
        assertEquals(3, memory.readWord(0x301D));
        assertEquals(5, memory.readWord(0x301F));
        // R1 is 9 when it is tested at x300F, so P is set and BRp skips the AND at x3011.
        assertEquals("N Z P", "0 0 1", t.model.getN() + " " + t.model.getZ() + " " + t.model.getP());
        assertEquals(0x3016, t.model.getPC());
    }

    @Test
    public void reservedOpcodeGoesOnBranchNotTakenStoreIntoOSRefusedAndUnknownTrapEndsInHalt()
    {
        t.load(0x3000,
                0xD000, // x3000 reserved opcode 13
                0x5020, // x3001 AND R0, R0, #0
                0x0A01, // x3002 BRnp +1
                0x1261, // x3003 ADD R1, R1, #1
                0xB201, // x3004 STI R1, OSPTR
                0xF026, // x3005 TRAP x26
                0x0025); // x3006 OSPTR .FILL x0025

        t.runUntilHalt(500);

        assertEquals("BRnp with Z set falls through", 1, t.model.getRegister(1));
        assertEquals("the OS region is read-only", 0x0100, t.model.getMemory().readWord(0x0025));
        assertEquals("TRAP x26 saves the return address", 0x3006, t.model.getRegister(7));
        assertEquals("and goes through the vector table to the HALT at x0100", 0xF025, t.model.getIR());
        assertEquals(0x0101, t.model.getPC());
    }
}
