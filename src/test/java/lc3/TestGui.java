package lc3;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import lc3.controller.Controller;
import lc3.model.IModel;
import lc3.model.Processor;
import lc3.view.GUIFrame;

/**
 * Test helper: makes the model, the frame and the controller the way Simulator.main does, and
 * reaches into the frame's components as a user would see them.
 */
public class TestGui
{
    public IModel model;

    public GUIFrame gui;

    public TestGui()
    {
        // Built and shown on the event thread, as Swing requires; the constructor returns only
        // once the frame is visible.
        onEdt(() -> {
            model = new Processor();
            gui = new GUIFrame(model);
            new Controller(model, gui);
            gui.setVisible(true);
        });
    }

    /**
     * Runs the given code on the Swing event thread and waits for it.
     */
    public static void onEdt(Runnable code)
    {
        try
        {
            SwingUtilities.invokeAndWait(code);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the program words from the origin on and sets the PC to it.
     */
    public void load(int origin, int... words)
    {
        onEdt(() -> {
            model.getMemory().writeWords(origin, words);
            model.setPC(origin);
        });
    }

    /**
     * Runs clock cycles until processing stops (a halting trap), at most the given number.
     */
    public void runUntilHalt(int maxCycles)
    {
        onEdt(() -> {
            // All cycles run in one event-thread task, so nothing repaints between them; maxCycles
            // bounds a program that never halts.
            for (int i = 0; i < maxCycles && model.processingAllowed(); i++)
                model.startClockCycle();
        });
        assertTrue("the program did not halt", !model.processingAllowed());
    }

    /**
     * Waits up to ten seconds for the condition.
     */
    public static void waitFor(String what, BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 10000;
        // The condition is polled from the test thread, and it is checked once more after the loop
        // so that a timeout fails as an assertion.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
        {
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Returns the first component of the given type in the container, depth first, or null.
     */
    public static <T> T find(Component component, Class<T> type)
    {
        // The component itself is tested first, so find(window, type) can return the window.
        if (type.isInstance(component))
            return type.cast(component);
        if (component instanceof Container)
        {
            for (Component child : ((Container) component).getComponents())
            {
                T found = find(child, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Returns the text of the label that follows the label with the given caption, e.g. "PC:".
     */
    public String valueOf(String caption)
    {
        return valueOf(gui.getContentPane(), caption);
    }

    private static String valueOf(Component component, String caption)
    {
        if (component instanceof Container)
        {
            Component[] children = ((Container) component).getComponents();
            for (int i = 0; i < children.length; i++)
            {
                // The caption label must be followed by a JLabel sibling; otherwise this throws
                // instead of returning null.
                if (children[i] instanceof JLabel && caption.equals(((JLabel) children[i]).getText()))
                    return ((JLabel) children[i + 1]).getText();
                String found = valueOf(children[i], caption);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Waits for a shown dialog holding a component of the given type and returns that component.
     */
    public static <T> T waitForDialogWith(Class<T> type)
    {
        // An array lets the lambda hand the component back; if several shown dialogs match, the
        // last one in the window list wins.
        Object[] found = new Object[1];
        waitFor("a dialog with a " + type.getSimpleName(), () -> {
            for (Window window : Window.getWindows())
            {
                if (window instanceof JDialog && window.isShowing() && find(window, type) != null)
                    found[0] = find(window, type);
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    public void dispose()
    {
        // Disposed on the event thread, like every other frame access here.
        onEdt(() -> gui.dispose());
    }
}
