package lc3;

import javax.swing.SwingUtilities;

import lc3.controller.Controller;
import lc3.model.IModel;
import lc3.model.Processor;
import lc3.view.GUIFrame;

/**
 * Starts the simulator: creates the processor, the GUI frame on it and the controller that joins the two.
 */
public class Simulator
{
    /**
     * True when the program is started with the argument -debug; adds the Dev tab and the test listeners.
     */
    public static boolean DEBUG = false;

    public static void main(String[] args)
    {
        for (String arg : args)
        {
            if (arg.equals("-debug"))
                DEBUG = true;
        }

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                IModel model = new Processor();
                GUIFrame gui = new GUIFrame(model);
                new Controller(model, gui);
                gui.setVisible(true);
            }
        });
    }
}
