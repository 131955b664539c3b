package lc3.model;

/**
 * 
 * Simple interface listing the corresponding decimal VALUES for the opcodes of each instruction in LC3
 *
 */
public interface OpCodeConstants {
	
	//Instruction opcodes indexed by decimal value
	int BR = 0;
	/**
	 * Each value is an instruction's bits 15 to 12, so every opcode fits in 0 to 15.
	 */
	int ADD = 1;
	int LD = 2;
	int ST = 3;
	int JSR = 4;
	int AND = 5;
	int LDR = 6;
	int STR = 7;
	int RTI = 8;
	int NOT = 9;
	int LDI = 10;
	int STI = 11;
	int JMP = 12;
	//Note: opcode 13 is not used
	int LEA = 14;
	int TRAP = 15;
	
}
