/*
 * Turns a 16-bit LC-3 instruction word and its address into assembly text for display. decode
 * first extracts every operand field into shared static fields and then dispatches on bits 15..12
 * to one formatter per opcode. Each formatter reads those fields, so the formatters are only
 * correct straight after decode fills them, and two decodes at the same time would overwrite each
 * other's fields. A zero word gives "NOP" and an unknown opcode gives an empty string. A
 * register-mode ADD or AND with bits 4..3 set gives "DATA".
 */
package lc3.controller;

import lc3.model.OpCodeConstants;
import lc3.tools.Tools;

public class InstructionDecodingAgent {

	/**
	 * Operand fields for the instruction currently being decoded, set by decode and read by the
	 * private formatters.
	 */
	private static int dr;
	private static int sr1;
	private static int sr2;
	private static int imm5;
	private static int baser;
	private static int offset6;
	private static int pcoffset9;
	private final static String data = "DATA";
	private static int pc;

	public static String decode(int instr, int instrAddress) {

		// Zero is handled before any field extraction, so it never reaches the opcode switch.
		if (instr == 0)
			return "NOP";

		int opcode = Tools.extractBits(instr, 12, 15);

		dr = Tools.extractBits(instr, 9, 11);
		sr1 = Tools.extractBits(instr, 6, 8);
		sr2 = Tools.extractBits(instr, 0, 2);
		// baser and sr1 come from the same bits 8..6. They are kept apart so each formatter names
		// the register by its role.
		baser = Tools.extractBits(instr, 6, 8);

		// The immediate and offset fields are sign-extended, so a field whose top bit is set
		// prints as a negative number.
		imm5 = Tools.signExtend(Tools.extractBits(instr, 0, 4), 4);
		offset6 = Tools.signExtend(Tools.extractBits(instr, 0, 5), 5);
		pcoffset9 = Tools.signExtend(Tools.extractBits(instr, 0, 8), 8);
		// Every PC-relative target below is the sign-extended offset plus this address as passed
		// in. With pcoffset9 = -2 and address 0x3005, the text shows 0x3003.
		pc = instrAddress;

		switch (opcode) {
		case OpCodeConstants.BR:
			return br(instr);
		case OpCodeConstants.ADD:
			return add(instr);
		case OpCodeConstants.LD:
			return ld(instr);
		case OpCodeConstants.ST:
			return st(instr);
		case OpCodeConstants.JSR: // JSR or JSRR
			return jsr(instr);
		case OpCodeConstants.AND:
			return and(instr);
		case OpCodeConstants.LDR:
			return ldr(instr);
		case OpCodeConstants.STR:
			return str(instr);
		case OpCodeConstants.RTI:
			return rti(instr);
		case OpCodeConstants.NOT:
			return not(instr);
		case OpCodeConstants.LDI:
			return ldi(instr);
		case OpCodeConstants.STI:
			return sti(instr);
		case OpCodeConstants.JMP: // JMP or RET
			return jmp(instr);
		case OpCodeConstants.LEA:
			return lea(instr);
		case OpCodeConstants.TRAP:
			return trap(instr);
		default:
			// Opcodes with no case yield an empty string rather than an error.
			return "";
		}
	}

	private static String add(int instr) { // ADD
		String toReturn = "ADD R" + dr + ", R" + sr1 + ", ";
		// register mode
		if (Tools.extractBits(instr, 5, 5) == 0) {
			// In register mode bits 4..3 must be zero. Any other pattern is shown as DATA instead
			// of an instruction.
			if (Tools.extractBits(instr, 3, 4) != 0)
				return data;
			toReturn += "R" + sr2;
		}
		else
			// immediate value mode
			toReturn += imm5;
		return toReturn;
	}

	private static String and(int instr) { // AND
		String toReturn = "AND R" + dr + ", R" + sr1 + ", ";
		// AND in register mode
		if (Tools.extractBits(instr, 5, 5) == 0) {
			// Same rule as ADD: register-mode AND with bits 4..3 set is shown as DATA.
			if (Tools.extractBits(instr, 3, 4) != 0)
				return data;
			toReturn += "R" + sr2;
		}
		else
			// AND in immediate value mode
			toReturn += imm5;
		return toReturn;
	}

	private static String br(int instr) { // BR
		String toReturn = "BR";
		// Flags are appended in n, z, p order, so all three set gives "BRnzp" and none set gives
		// plain "BR".
		if ((Tools.extractBits(instr, 11, 11)) == 1)
			toReturn += "n";
		if ((Tools.extractBits(instr, 10, 10)) == 1)
			toReturn += "z";
		if ((Tools.extractBits(instr, 9, 9)) == 1)
			toReturn += "p";
		toReturn += " x" + Tools.hexFormat(pcoffset9 + pc);
		return toReturn;
	}

	private static String jmp(int instr) { // JMP
		// JMP with base register 7 is shown as RET.
		if (baser == 7)
			return "RET";
		return "JMP R" + baser;
	}

	private static String jsr(int instr) { // JSR and JSRR
		// JSR
		if (Tools.extractBits(instr, 11, 11) == 1) {
			// JSR uses the 11-bit offset in bits 10..0, not pcoffset9, and adds it to pc the same
			// way.
			return "JSR x" + Tools.hexFormat(Tools.signExtend(Tools.extractBits(instr, 0, 10), 10) + pc);
		}
		// JSRR
		return "JSRR R" + baser;
	}

	private static String ld(int instr) { // LD
		return "LD R" + dr + ", x" + Tools.hexFormat(pcoffset9 + pc);
	}

	private static String ldi(int instr) { // LDI
		return "LDI R" + dr + ", x" + Tools.hexFormat(pcoffset9 + pc);
	}

	private static String ldr(int instr) { // LDR
		// The offset is printed in decimal after '#' as a plain number, not as a computed address,
		// because it depends on a register value.
		return "LDR R" + dr + ", R" + baser + ", #" + offset6;
	}

	private static String lea(int instr) { // LEA
		return "LEA R" + dr + ", x" + Tools.hexFormat(pcoffset9 + pc);
	}

	private static String not(int instr) { // NOT
		return "NOT R" + dr + ", R" + sr1;
	}

	private static String rti(int instr) { // RTI
		return "RTI";
	}

	private static String st(int instr) { // ST
		return "ST R" + dr + ", x" + Tools.hexFormat(pcoffset9 + pc);
	}

	private static String sti(int instr) { // STI
		return "STI R" + dr + ", x" + Tools.hexFormat(pcoffset9 + pc);
	}

	private static String str(int instr) { // STR
		return "STR R" + dr + ", R" + baser + ", #" + offset6;
	}

	private static String trap(int instr) { // TRAP
		// The trap vector is the low 8 bits, printed in hex without sign extension.
		return "TRAP x" + Tools.hexFormat(Tools.extractBits(instr, 0, 7));
	}

}
