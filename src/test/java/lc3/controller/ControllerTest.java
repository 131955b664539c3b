/*
 * Drives the Clock Cycle button and the menu items through a fresh frame per test, then checks the
 * model, console and panels; the static animation delay is saved before and restored after each
 * test, because a menu or a test can change it for every later one.
 */
package lc3.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lc3.TestGui;
import lc3.view.Animation;
import lc3.view.LC3MenuBar;

/**
 * The Clock Cycle button and the menu items, through the frame and the controller as the program joins them.
 */
public class ControllerTest
{
    private TestGui t;

    private int animationDelay;

    @Before
    public void start()
    {
        animationDelay = Controller.animationDelay;
        t = new TestGui();
    }

    @After
    public void stop()
    {
        t.dispose();
        Controller.animationDelay = animationDelay;
    }

    private void click()
    {
        // doClick(0) fires the button's action with no pressed delay, on the event thread as a
        // real click would be.
        TestGui.onEdt(() -> t.gui.getControlPanel().getStepButton().doClick(0));
    }

    private String consoleText()
    {
        return TestGui.find(t.gui.getConsole(), JTextArea.class).getText();
    }

    @Test
    public void clockCyclePlaysTheStateAnimationAndShowsTheRegistersItLoads()
    {
        HashMap<String, Animation> animations = t.gui.getArchPanel().getAnimationMap();
        // The arch panel's map needs one animation per listed FSM state, keyed as "state" plus its
        // number, and one per control signal below.
        for (int state : new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 16, 18, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 35 })
            assertNotNull("state" + state, animations.get("state" + state));
        for (String signal : new String[] { "gatePC", "gateMDR", "gateALU", "gateMARMUX", "ldCC", "ldIR", "ldMAR", "ldMDR", "ldPC", "ldREG", "addr1MUX", "addr2MUX", "aluK", "marMUX", "pcMUX" })
            assertNotNull(signal, animations.get(signal));

        TestGui.onEdt(() -> t.gui.getLC3MenuBar().getFastestSpeed().doClick(0));
        t.load(0x3000, 0x1021); // ADD R0, R0, #1
        click();

        // One click runs one cycle: from fetch state 18 the FSM moves to 33, having loaded MAR
        // with x3000 and PC with x3001.
        assertEquals(33, t.model.getFSM().getState().getStateNumber());
        // The register panel may lag the model, so its labels are polled rather than read once.
        TestGui.waitFor("the new PC and MAR in the register panel", () -> "3001".equals(t.valueOf("PC:")) && "3000".equals(t.valueOf("MAR:")));
    }

    @Test
    public void haltTrapStopsTheClockUntilReset()
    {
        Controller.animationDelay = 0;
        t.load(0x3000, 0x1021, 0xF025); // ADD R0, R0, #1; TRAP x25
        for (int i = 0; i < 9; i++) // fetch and execute the ADD, fetch and decode the TRAP
            click();

        // After nine cycles the TRAP x25 has been decoded and the halt message written once.
        assertEquals("HALT: stopping execution\n", consoleText());
        int pc = t.model.getPC();
        int state = t.model.getFSM().getState().getStateNumber();
        // A further click must change nothing: not the PC, the FSM state, R0, which the ADD set to
        // 1, or the console.
        click();
        assertEquals(pc, t.model.getPC());
        assertEquals(state, t.model.getFSM().getState().getStateNumber());
        assertEquals(1, t.model.getRegister(0));
        assertEquals("HALT: stopping execution\n", consoleText());
    }

    @Test
    public void resetBringsBackTheStart()
    {
        t.load(0x3000, 0x1021, 0xF025);
        TestGui.onEdt(() -> {
            for (int i = 0; i < 9; i++)
                t.model.startClockCycle();
        });
        assertFalse(consoleText().isEmpty());

        TestGui.onEdt(() -> t.gui.getLC3MenuBar().getResetItem().doClick(0));

        assertTrue(t.model.processingAllowed());
        assertEquals(18, t.model.getFSM().getState().getStateNumber());
        // Index 2 of the status panel is the label that reports the FSM state.
        assertTrue(((JLabel) t.gui.getStatusPanel().getComponent(2)).getText().endsWith("State: 18"));
        assertEquals(0, t.model.getPC());
        assertEquals(0, t.model.getRegister(0));
        assertEquals("0000", t.valueOf("R0:"));
        assertEquals("", consoleText());
        // Reset clears the user program at x3000 but brings back the operating system word at
        // x0100.
        assertEquals(0, t.model.getMemory().readWord(0x3000));
        assertEquals(0xF025, t.model.getMemory().readWord(0x0100));
    }

    private void assertOnlySelected(JRadioButtonMenuItem chosen, JRadioButtonMenuItem... group)
    {
        // Each item must be selected exactly when it is the chosen one.
        for (JRadioButtonMenuItem item : group)
            assertEquals(item.getText(), item == chosen, item.isSelected());
    }

    @Test
    public void backgroundOpacitySelectsItsItemAndSetsTheOpacity()
    {
        LC3MenuBar menu = t.gui.getLC3MenuBar();
        TestGui.onEdt(() -> menu.getDarkestOpacity().doClick(0));

        assertOnlySelected(menu.getDarkestOpacity(), menu.getLightestOpacity(), menu.getLightOpacity(), menu.getMediumOpacity(), menu.getDarkOpacity(), menu.getDarkestOpacity());
        // A new ARGB image starts fully transparent, so the alpha at its centre comes only from
        // the panel's background paint.
        BufferedImage painted = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        TestGui.onEdt(() -> t.gui.getArchPanel().paintComponent(painted.getGraphics()));
        // >>> 24 takes the alpha byte; the darkest item means 0.7 opacity, 178.5 of 255, and the
        // delta of 2 lets 177 to 180 pass.
        assertEquals(0.7 * 255, painted.getRGB(5, 5) >>> 24, 2);
    }

    @Test
    public void animationSpeedSelectsItsItemAndSetsTheDelay()
    {
        LC3MenuBar menu = t.gui.getLC3MenuBar();
        TestGui.onEdt(() -> menu.getSlowestSpeed().doClick(0));

        assertOnlySelected(menu.getSlowestSpeed(), menu.getSlowestSpeed(), menu.getSlowSpeed(), menu.getMediumSpeed(), menu.getFastSpeed(), menu.getFastestSpeed());
        assertEquals(40, Controller.animationDelay);
    }

    @Test
    public void aboutTellsTheProgramsName()
    {
        // Queued with invokeLater, since a modal dialog would hold invokeAndWait until it closed;
        // the test polls for it instead.
        SwingUtilities.invokeLater(() -> t.gui.getLC3MenuBar().getAboutItem().doClick(0));

        JOptionPane about = TestGui.waitForDialogWith(JOptionPane.class);
        assertEquals("LC3 Microarchitecture Simulator", about.getMessage());
        TestGui.onEdt(() -> SwingUtilities.getWindowAncestor(about).dispose());
    }
}
