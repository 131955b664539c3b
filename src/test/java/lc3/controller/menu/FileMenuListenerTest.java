/*
 * Opens an object file through the File menu and checks that its words land in memory from the
 * origin it names and that the PC and both panels follow.
 */
package lc3.controller.menu;

import static org.junit.Assert.assertEquals;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import lc3.TestGui;

public class FileMenuListenerTest
{
    @Test
    public void openLoadsTheObjectFileAtItsOriginAndSetsThePC() throws Exception
    {
        File obj = File.createTempFile("program", ".obj");
        obj.deleteOnExit();
        // writeShort puts each word high byte first; the first word, xC000, is the origin and the
        // rest are the program.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(obj)))
        {
            for (int word : new int[] { 0xC000, 0x1021, 0xF025 })
                out.writeShort(word);
        }
        TestGui t = new TestGui();
        try
        {
            // Queued, not waited on, so a modal file chooser cannot hold the test while it looks
            // for it.
            SwingUtilities.invokeLater(() -> t.gui.getLC3MenuBar().getOpenItem().doClick(0));
            JFileChooser chooser = TestGui.waitForDialogWith(JFileChooser.class);
            TestGui.onEdt(() -> {
                chooser.setSelectedFile(obj);
                chooser.approveSelection();
            });
            TestGui.waitFor("the program's PC", () -> t.model.getPC() == 0xC000);
            // An empty task on the event thread lets the updates queued with the PC finish before
            // the panels are read.
            TestGui.onEdt(() -> {});

            assertEquals(0x1021, t.model.getMemory().readWord(0xC000));
            assertEquals(0xF025, t.model.getMemory().readWord(0xC001));
            assertEquals(0xC000, TestGui.find(t.gui.getMemoryPanel(), JTable.class).getSelectedRow());
            assertEquals("c000", t.valueOf("PC:"));
        }
        finally
        {
            t.dispose();
        }
    }
}
