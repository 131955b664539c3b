/*
 * Starts the simulator as Simulator.main does and checks what a user first sees: the shown window
 * with its title, panels and three menus, the operating system already in memory, and the state
 * machine waiting in state 18, the first fetch state.
 */
package lc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import lc3.view.Console;
import lc3.view.ControlPanel;
import lc3.view.MemoryPanel;
import lc3.view.RegisterPanel;
import lc3.view.StatusPanel;

public class SimulatorTest
{
    @Test
    public void startShowsTheWindowWithTheOSLoadedAndTheFSMAtFetch()
    {
        TestGui t = new TestGui();
        try
        {
            assertTrue(t.gui.isShowing());
            assertEquals("LC3 Microarchitecture Simulator", t.gui.getTitle());
            for (Class<?> panel : new Class<?>[] { ControlPanel.class, RegisterPanel.class, StatusPanel.class, MemoryPanel.class, Console.class })
                assertNotNull(panel.getSimpleName(), TestGui.find(t.gui.getContentPane(), panel));
            assertEquals(3, t.gui.getLC3MenuBar().getMenuCount());

            // The trap vector for x25 holds x0100, and the word there is itself a TRAP x25.
            assertEquals(0x0100, t.model.getMemory().readWord(0x0025));
            assertEquals(0xF025, t.model.getMemory().readWord(0x0100));
            assertEquals(18, t.model.getFSM().getState().getStateNumber());
        }
        finally
        {
            t.dispose();
        }
    }
}
