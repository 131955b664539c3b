/*
 * Displays the simulator's control registers, condition codes and eight general-purpose registers
 * as labels, reading their values from the IModel passed to the constructor. The constructor
 * builds two titled grid panels stacked vertically. The labels show placeholder text until an
 * update method or a register change event copies current values in. A register change event names
 * only which register changed, so registerChanged rereads that value from the model and refreshes
 * the matching label, or a whole group for CC, GPR and ALL. Register values go through
 * Tools.hexFormat, while N, Z and P are shown as plain decimal integers.
 */
package lc3.view;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lc3.controller.events.RegisterChangeEvent;
import lc3.controller.events.RegisterChangeListener;
import lc3.model.IModel;
import lc3.tools.Tools;

public class RegisterPanel extends JPanel implements RegisterChangeListener {
	private static final long serialVersionUID = -5591665872458495491L;

	/**
	 * Sizes the gpr array and its loops, but the switch in registerChanged handles only R0 to R7
	 * by fixed index, so changing this count needs matching cases there.
	 */
	private static final int GPR_COUNT = 8;

	private IModel model;

	// 8 general-purpose registers
	private JLabel[] gpr;

	private JLabel pc, ir, mar, mdr, n, z, p;

	/**
	 * Shared by every value label so the digits line up; the name labels keep the default font.
	 */
	private Font fixedWidthFont = new Font("Monospaced", Font.BOLD, 16);

	public RegisterPanel(IModel model) {
		this.model = model;

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		JPanel registers = createRegisters();
		JPanel gprPanel = createGPRPanel();

		// Make panels pretty borders
		registers.setBorder(BorderFactory.createTitledBorder("Control Registers"));
		gprPanel.setBorder(BorderFactory
				.createTitledBorder("General Purpose Registers"));

		add(registers);
		add(gprPanel);
	}

	/**
	 * Creates a panel of the control registers and returns it.
	 * 
	 * @return The control register panel.
	 */
	private JPanel createRegisters() {
		JPanel registers = new JPanel();
		// Zero rows means as many rows as needed with four columns, so the seven pairs fill one
		// row of four and a second row of three.
		registers.setLayout(new GridLayout(0, 4));
		JPanel tempPanel;

		JLabel pcLabel = new JLabel("PC:");
		JLabel irLabel = new JLabel("IR:");
		JLabel marLabel = new JLabel("MAR:");
		JLabel mdrLabel = new JLabel("MDR:");

		JLabel nLabel = new JLabel("N:");
		JLabel zLabel = new JLabel("Z:");
		JLabel pLabel = new JLabel("P:");

		// Placeholder text shown before the first update; nothing in this method reads the model.
		pc = new JLabel("0000");
		ir = new JLabel("0000");
		mar = new JLabel("0000");
		mdr = new JLabel("0000");

		n = new JLabel("0");
		z = new JLabel("0");
		p = new JLabel("0");

		pc.setFont(fixedWidthFont);
		ir.setFont(fixedWidthFont);
		mar.setFont(fixedWidthFont);
		mdr.setFont(fixedWidthFont);

		n.setFont(fixedWidthFont);
		z.setFont(fixedWidthFont);
		p.setFont(fixedWidthFont);

		// Each name and value pair goes in its own small panel so the two stay together in one
		// grid cell.
		tempPanel = new JPanel();
		tempPanel.add(pcLabel);
		tempPanel.add(pc);
		registers.add(tempPanel);

		tempPanel = new JPanel();
		tempPanel.add(irLabel);
		tempPanel.add(ir);

		registers.add(tempPanel);

		tempPanel = new JPanel();
		tempPanel.add(marLabel);
		tempPanel.add(mar);

		registers.add(tempPanel);

		tempPanel = new JPanel();
		tempPanel.add(mdrLabel);
		tempPanel.add(mdr);

		registers.add(tempPanel);

		tempPanel = new JPanel();
		tempPanel.add(nLabel);
		tempPanel.add(n);

		registers.add(tempPanel);

		tempPanel = new JPanel();
		tempPanel.add(zLabel);
		tempPanel.add(z);

		registers.add(tempPanel);

		tempPanel = new JPanel();
		tempPanel.add(pLabel);
		tempPanel.add(p);

		registers.add(tempPanel);

		return registers;
	}

	/**
	 * Creates a panel of the general purpose registers and returns it.
	 * 
	 * @return The GPR panel.
	 */
	private JPanel createGPRPanel() {
		JPanel gprPanel = new JPanel();
		gprPanel.setLayout(new GridLayout(0, 4));
		JPanel tempPanel;
		JLabel tempLabel;

		// The array is created here, so the update methods depend on the constructor having called
		// this method first.
		gpr = new JLabel[GPR_COUNT];

		for (int i = 0; i < GPR_COUNT; i++) {
			tempPanel = new JPanel();

			tempLabel = new JLabel("R" + i + ":");

			gpr[i] = new JLabel("0000");
			gpr[i].setFont(fixedWidthFont);

			tempPanel.add(tempLabel);
			tempPanel.add(gpr[i]);

			gprPanel.add(tempPanel);
		}

		return gprPanel;
	}

	/**
	 * Updates all registers and condition codes in the view.
	 */
	public void updateAllRegisters() {
		this.pc.setText(Tools.hexFormat(model.getPC()));
		this.ir.setText(Tools.hexFormat(model.getIR()));
		this.mar.setText(Tools.hexFormat(model.getMAR()));
		this.mdr.setText(Tools.hexFormat(model.getMDR()));

		updateConditionCodes();
		updateGeneralPurposeRegisters();
	}

	/**
	 * Updates all general purpose registers in the view.
	 */
	public void updateGeneralPurposeRegisters() {
		// gpr.length equals GPR_COUNT, and register index i maps to label i.
		for (int i = 0; i < gpr.length; i++) {
			this.gpr[i].setText(Tools.hexFormat(model.getRegister(i)));
		}
	}

	/**
	 * Updates the three condition codes in the view.
	 */
	public void updateConditionCodes() {
		this.n.setText(Integer.toString(model.getN()));
		this.z.setText(Integer.toString(model.getZ()));
		this.p.setText(Integer.toString(model.getP()));
	}

	@Override
	public void registerChanged(RegisterChangeEvent rce) {
		// Each case reads the current value from the model rather than from the event, so the
		// label shows the model's state at the moment the event is handled.
		switch (rce.getEffectedRegister()) {
		case PC:
			pc.setText(Tools.hexFormat(model.getPC()));
			break;
		case IR:
			ir.setText(Tools.hexFormat(model.getIR()));
			break;
		case MAR:
			mar.setText(Tools.hexFormat(model.getMAR()));
			break;
		case MDR:
			mdr.setText(Tools.hexFormat(model.getMDR()));
			break;
		case N:
			n.setText(Integer.toString(model.getN()));
			break;
		case Z:
			z.setText(Integer.toString(model.getZ()));
			break;
		case P:
			p.setText(Integer.toString(model.getP()));
			break;
		// CC refreshes N, Z and P together, GPR refreshes all eight registers, and ALL refreshes
		// every label in the panel.
		case CC:
			updateConditionCodes();
			break;
		case R0:
			gpr[0].setText(Tools.hexFormat(model.getRegister(0)));
			break;
		case R1:
			gpr[1].setText(Tools.hexFormat(model.getRegister(1)));
			break;
		case R2:
			gpr[2].setText(Tools.hexFormat(model.getRegister(2)));
			break;
		case R3:
			gpr[3].setText(Tools.hexFormat(model.getRegister(3)));
			break;
		case R4:
			gpr[4].setText(Tools.hexFormat(model.getRegister(4)));
			break;
		case R5:
			gpr[5].setText(Tools.hexFormat(model.getRegister(5)));
			break;
		case R6:
			gpr[6].setText(Tools.hexFormat(model.getRegister(6)));
			break;
		case R7:
			gpr[7].setText(Tools.hexFormat(model.getRegister(7)));
			break;
		case GPR:
			updateGeneralPurposeRegisters();
			break;
		case ALL:
			updateAllRegisters();
		default:
			break;
		}
	}

}
