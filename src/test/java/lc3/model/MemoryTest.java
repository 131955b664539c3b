/*
 * Loads words at x3000 and reads the memory table's address, value and decoded-instruction
 * columns.
 */
package lc3.model;

import static org.junit.Assert.assertEquals;

import javax.swing.JTable;

import org.junit.Test;

import lc3.TestGui;

public class MemoryTest
{
    @Test
    public void memoryTableShowsAddressValueAndDecodedInstruction()
    {
        TestGui t = new TestGui();
        try
        {
            t.load(0x3000, 0x1283, 0x12BF, 0x0DFD, 0x480C, 0x4080, 0xC1C0, 0xF025, 0x128B, 0x0000);
            JTable table = TestGui.find(t.gui.getMemoryPanel(), JTable.class);

            assertEquals("0x3000", table.getValueAt(0x3000, 0));
            assertEquals("0x1283", table.getValueAt(0x3000, 1));
            // Targets are PC-relative from the next address: BRnz at x3002 with offset -3 gives
            // x3000, JSR at x3003 with offset 12 gives x3010.
            String[] decoded = { "ADD R1, R2, R3", "ADD R1, R2, -1", "BRnz x3000", "JSR x3010", "JSRR R2", "RET", "TRAP x0025", "DATA", "NOP" };
            for (int i = 0; i < decoded.length; i++)
                assertEquals(decoded[i], table.getValueAt(0x3000 + i, 2));
        }
        finally
        {
            t.dispose();
        }
    }
}
