/*
 * Wires a model and a Swing frame together once, during construction. The memory panel takes the
 * model's memory as its table data. The memory, register and status panels and a trap handler are
 * registered as model listeners. The step button and the menu items get action listeners. A click
 * on step refreshes the register and status panels and then, if the model allows processing,
 * animates the current FSM state before starting a clock cycle. In debug mode a mouse listener on
 * the architecture panel can edit memory.
 */
package lc3.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import lc3.Simulator;
import lc3.controller.dev.ClickToChangeMem;
import lc3.controller.menu.FileMenuListener;
import lc3.controller.menu.OptionMenuListener;
import lc3.model.IModel;
import lc3.view.GUIFrame;

public class Controller {
	private IModel model;
	private GUIFrame gui;

	/**
	 * Static and mutable, so one value is shared by every Controller and by any other class that
	 * touches it; nothing in this file reads it after setting the initial 10.
	 */
	public static int animationDelay = 10;

	public Controller(IModel model, GUIFrame gui) {
		this.model = model;
		this.gui = gui;

		// Runs only after both fields are assigned, because every step in it dereferences gui and
		// model.
		initializeGUIAndModelConnections();

		// if in debug mode, add a listener to the gui for testing
		if (Simulator.DEBUG) {
			addTestListeners();
		}
	}

	private void initializeGUIAndModelConnections() {

		// The memory panel gets the model's memory as its data and is also registered as that
		// memory's table listener, so edits to the table reach the panel.
		gui.getMemoryPanel().setDataModel(model.getMemory());

		model.getMemory().addTableModelListener(gui.getMemoryPanel());

		// listen to data state changes and update the gui accordingly
		model.addMemoryChangeListener(gui.getMemoryPanel());
		model.addRegisterChangeListener(gui.getRegPanel());
		model.addStateChangeListener(gui.getStatusPanel());

		// add a listener to respond when the VM has encountered a trap;
		// the VM passes the resulting TrapEvent to all listening TrapListeners
		model.addTrapListener(new TrapVectorHandler(gui, model));

		gui.getControlPanel().getStepButton().addActionListener(getStepButtonListener());

		FileMenuListener fml = new FileMenuListener(gui, model, gui);
		gui.getLC3MenuBar().getOpenItem().addActionListener(fml);
		gui.getLC3MenuBar().getResetItem().addActionListener(getMenuResetItemListener());
		gui.getLC3MenuBar().getExitItem().addActionListener(getMenuExitItemListener());
		gui.getLC3MenuBar().getAboutItem().addActionListener(getMenuAboutItemListener());

		// One listener instance serves all ten opacity and speed items, so every one of those
		// clicks reaches the same object.
		OptionMenuListener oml = getOptionMenuListener();

		gui.getLC3MenuBar().getDarkestOpacity().addActionListener(oml);
		gui.getLC3MenuBar().getDarkOpacity().addActionListener(oml);
		gui.getLC3MenuBar().getMediumOpacity().addActionListener(oml);
		gui.getLC3MenuBar().getLightOpacity().addActionListener(oml);
		gui.getLC3MenuBar().getLightestOpacity().addActionListener(oml);

		gui.getLC3MenuBar().getFastestSpeed().addActionListener(oml);
		gui.getLC3MenuBar().getFastSpeed().addActionListener(oml);
		gui.getLC3MenuBar().getMediumSpeed().addActionListener(oml);
		gui.getLC3MenuBar().getSlowSpeed().addActionListener(oml);
		gui.getLC3MenuBar().getSlowestSpeed().addActionListener(oml);
	}

	private void addTestListeners() {
		// Only added when Simulator.DEBUG is set: clicks on the architecture panel go to a handler
		// holding the memory and the memory panel.
		gui.getArchPanel().addMouseListener(new ClickToChangeMem(model.getMemory(), gui.getMemoryPanel()));
	}

	private OptionMenuListener getOptionMenuListener() {
		return new OptionMenuListener(gui, gui);
	}

	private ActionListener getStepButtonListener() {
		return new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Both panels are refreshed on every click, even when the model refuses
				// processing, so the display still catches up after the machine stops.
				gui.getRegPanel().updateAllRegisters();
				gui.getStatusPanel().updateStatus();

				if (model.processingAllowed()) {
					// The FSM state is read before startClockCycle, so the animation shows the
					// state the cycle starts from.
					gui.getArchPanel().startAnimation(model.getFSM().getState());

					model.startClockCycle();

				}

			}

		};
	}

	private ActionListener getMenuResetItemListener() {
		return new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The model is reset first, then the GUI.
				model.reset();
				gui.reset();
			}

		};
	}

	private ActionListener getMenuExitItemListener() {
		return new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Ends the JVM with status 0 at once, with no confirmation.
				System.exit(0);
			}

		};
	}

	private ActionListener getMenuAboutItemListener() {
		return new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The About dialog shows the frame's title as its message.
				JOptionPane.showMessageDialog(gui, gui.getTitle(), "About", JOptionPane.INFORMATION_MESSAGE);
			}

		};
	}

}
