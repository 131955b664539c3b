package lc3.controller;

import java.awt.event.ActionEvent;

import lc3.controller.events.TrapEvent;
import lc3.controller.events.TrapListener;
import lc3.model.IModel;
import lc3.view.GUIFrame;

public class TrapVectorHandler implements TrapListener {

	/**
	 * The GUI whose console receives trap messages.
	 */
	private GUIFrame gui;

	/**
	 * The model whose processing is stopped when a handled trap is executed.
	 */
	private IModel model;

	public TrapVectorHandler(GUIFrame gui, IModel model) {
		this.gui = gui;
		this.model = model;
	}

	/**
	 * Every listed vector, GETC through PUTSP included, prints the HALT message and stops
	 * processing. Any other vector is ignored and execution continues.
	 */
	private void handleTrap(int vector) {
		switch (vector) {
		case 0x0025: // HALT
		case 0x0020: // GETC
		case 0x0021: // OUT
		case 0x0022: // PUTS
		case 0x0023: // IN
		case 0x0024: // PUTSP
			gui.getConsole().printLine("HALT: stopping execution");
			model.disallowProcessing();
			break;
		default:
			break;
		}

	}

	public void actionPerformed(ActionEvent e) {
	}

	@Override
	public void trapEncountered(TrapEvent trap) {
		handleTrap(trap.getVectorValue());
	}

}
