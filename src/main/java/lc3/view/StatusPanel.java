package lc3.view;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lc3.controller.InstructionDecodingAgent;
import lc3.controller.events.StateChangeEvent;
import lc3.controller.events.StateChangeListener;
import lc3.model.IModel;

/**
 * Class for the status panel (which displays state/phase information).
 */
public class StatusPanel extends JPanel implements StateChangeListener {
	private static final long serialVersionUID = -2357588098269538278L;

	private IModel model;

	/**
	 * Set to "Current" or "Next" in stateChanged and read by updateStatus.
	 */
	private String phaseHeader,
			stateHeader;

	// UI stuff
	private JLabel currState;
	private JLabel currPhase;
	private JLabel decodedInstr;

	/**
	 * Initializes the panel.
	 * 
	 * @param model the model whose state is displayed
	 */
	public StatusPanel(IModel model) {
		phaseHeader = "Next Phase: ";
		stateHeader = "Next State: ";

		this.model = model;

		// Vertical arrangement of elements
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(BorderFactory.createTitledBorder("State Information"));

		// One row per label
		setLayout(new GridLayout(3, 1));

		// Set up all the UI stuff; we'll update these later
		decodedInstr = new JLabel("IR: ");
		currState = new JLabel(stateHeader);
		currPhase = new JLabel(phaseHeader);

		// Fonts
		decodedInstr.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14));
		currState.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		currPhase.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));

		// Add everything
		add(decodedInstr);
		add(currPhase);
		add(currState);
	}

	/**
	 * Update the numeric status indicators (current/next state and phase
	 * number).
	 */
	public void updateStatus() {
		// Both values are read from the model's FSM at call time.
		currState.setText(stateHeader + model.getFSM().getState().getStateNumber());
		currPhase.setText(phaseHeader + model.getFSM().getPhase());
	}

	@Override
	public void stateChanged(StateChangeEvent sce) {
		// Change headers based on if we are showing current state/phase or next
		// state/phase
		if (sce.getTimeOfExecution() == TimeOfExecution.BEGINNING_OF_EXECUTION ||
				sce.getTimeOfExecution() == TimeOfExecution.MID_EXECUTION) {
			phaseHeader = "Current Phase: ";
			stateHeader = "Current State: ";
		} else {
			phaseHeader = "Next Phase: ";
			stateHeader = "Next State: ";
		}

		// The headers are set first so that updateStatus shows the new prefix. An IR_CHANGED
		// event, or any other change type, switches the prefix without redrawing state or phase,
		// which keep the old text until the next STATE_CHANGED.
		if (sce.getChangeType() == ChangeType.STATE_CHANGED) {
			updateStatus();
		} else if (sce.getChangeType() == ChangeType.IR_CHANGED) {
			updateDecodedIR();
		}
	}

	/**
	 * Updates the IR "disassembly" field by decoding the current IR and
	 * showing the disassembly.
	 */
	public void updateDecodedIR() {
		// Both IR and PC are read from the model at call time.
		decodedInstr.setText("IR: " + InstructionDecodingAgent.decode(
				model.getIR(), model.getPC()));
	}
}
