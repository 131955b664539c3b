/*
 * Builds the frame in debug mode and checks that a click on the data path, through the Dev tab's
 * listeners, writes the point and changes a word of user memory.
 */
package lc3.controller.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.junit.Test;

import lc3.Simulator;
import lc3.TestGui;
import lc3.view.ArchPanel;
import lc3.view.dev.ArchClickInfoPanel;

public class DevModeTest
{
    @Test
    public void clickOnTheDataPathWritesThePointAndChangesAUserMemoryWord()
    {
        // DEBUG is read while the frame is built, so it is set before TestGui and cleared in
        // finally so later tests get a normal frame.
        Simulator.DEBUG = true;
        TestGui t;
        try
        {
            t = new TestGui();
        }
        finally
        {
            Simulator.DEBUG = false;
        }
        try
        {
            JTabbedPane tabs = TestGui.find(t.gui.getContentPane(), JTabbedPane.class);
            assertNotNull(tabs);
            assertEquals("Dev", tabs.getTitleAt(1));
            int[] changed = { -1 };
            // Records the first row the memory model reports changed; rows are addresses.
            t.model.getMemory().addTableModelListener(e -> changed[0] = e.getFirstRow());

            ArchPanel arch = t.gui.getArchPanel();
            TestGui.onEdt(() -> arch.dispatchEvent(new MouseEvent(arch, MouseEvent.MOUSE_CLICKED, 0, 0, 123, 45, 1, false, MouseEvent.BUTTON1)));

            JTextArea points = TestGui.find(TestGui.find(tabs, ArchClickInfoPanel.class), JTextArea.class);
            assertEquals("<point x=\"123\" y=\"45\"/>\n", points.getText());
            assertTrue(changed[0] >= 0x3000);
            // The memory panel must have scrolled to and selected that changed address.
            assertEquals(changed[0], TestGui.find(t.gui.getMemoryPanel(), JTable.class).getSelectedRow());
        }
        finally
        {
            t.dispose();
        }
    }
}
