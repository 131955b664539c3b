package lc3.model;

import lc3.controller.events.MemoryChangeEvent;
import lc3.controller.events.MemoryChangeListener;
import lc3.controller.events.TrapEvent;
import lc3.controller.events.TrapListener;
import lc3.tools.Tools;

/**
 * Steps the LC-3 control state machine one state per call. The state number selects a stateNN
 * method, and each method sets the next state.
 */
public class FSM implements OpCodeConstants
{
	private enum Phase {FETCH, DECODE, EVALUATE_ADDRESS, FETCH_OPERANDS, EXECUTE, STORE_RESULT, UNKNOWN};
	
	/**
	 * 18 is the first fetch state, so construction and reset both begin a new instruction.
	 */
	private int state; 	 
	 private int lastState;

	private Processor processor; 
	/**
	 * Stays UNKNOWN until the first processOneState, so getPhase reports "?" before then.
	 */
	private Phase phase = Phase.UNKNOWN;
	
	private StateSignals stateSignals = new StateSignals();
	
	public FSM(Processor processor)
	{
		state = 18;  
		this.processor = processor; 
	}
	
	/**
	 * Retrieves the State object describing the current FSM state.
	 * 
	 * @return current state of the system.
	 */
	public State getState()
	{
		return stateSignals.getState(state);
	}
	
	/**
	 * Retrieves the current phase that the FSM has proceeded into
	 * 
	 * @return current phase the FSM has proceeded into
	 */
	public String getPhase()
	{
		
		// The phase belongs to the state processOneState chose to run next, not the one it just
		// ran.
		switch(phase)
		{
			case FETCH:
				return "Fetch";
			case DECODE:
				return "Decode";
			case EVALUATE_ADDRESS:
				return "Evaluate Address";
			case FETCH_OPERANDS:
				return "Fetch Operands";
			case EXECUTE:
				return "Execute";
			case STORE_RESULT:
				return "Store Result";
			default:
				return "?";
		}
		
	}
	
	public void reset()
	{
		// Only the state returns to 18; phase and lastState keep their last values.
		state = 18; 
	}
	
	/**
	 * Disassembles bits 12 through 15 into the OPCODES value.
	 * 
	 * @return int value of bits 12 through 15, of the IR
	 */
	private int opCode()
	{
		return Tools.extractBits(processor.getIR(), 12, 15);
	}
	
	/**
	 * Disassembles bits 9 through 11 into the DR value.
	 * 
	 * @return value of DR field of IR
	 */
	private int dr()
	{
		return Tools.extractBits(processor.getIR(), 9, 11);
	}
	
	/**
	 * Returns the value of bits [11..9] or [8..6] of the IR
	 * 
	 * @return int value of bits [11..9] or [8..6] of the IR
	 * */
	private int sr()
	{
		// ST, STI and STR keep their source register in IR[11:9]; NOT and the other users keep it
		// in IR[8:6].
		if (opCode() != ST && opCode() != STI && opCode() != STR)
			return sr1();
		else
			return dr();
	}
	
	/**
	 * Retrieves the value of bits [8..6] of the IR
	 * 
	 * @return int value of bits [8..6] of the IR
	 */
	private int baseR()
	{
		return sr1();
	}
	
	/**
	 * Returns the value of bits 6,7,8 of the IR
	 * 
	 * @return int value of bits 6,7,8 of the IR
	 */
	private int sr1()
	{
		return Tools.extractBits(processor.getIR(), 6, 8);
	}
	
	/**
	 * Returns the value of bits 0, 1, 2 of the IR
	 * 
	 * @return int value of bits 0, 1, 2 of the IR
	 */
	private int sr2()
	{
		return Tools.extractBits(processor.getIR(), 0, 2);
	}
	
	/**
	 * Returns the 5 bit immediate value sign extended to all 16 bits of the IR
	 * 
	 * @return int sign extended 5 bit immediate value of the IR
	 */
	private int imm5()
	{
		// A field of 11110 stands for -2, so ADD R1, R1, #-2 subtracts.
		return Tools.signExtend(Tools.extractBits(processor.getIR(), 0, 4), 4);
	}
	
	/**
	 * Returns the 6 bit offset value sign extended to all 16 bits
	 * 
	 * @return int sign extended 6 bit offset value of the IR
	 */
	private int off6()
	{
		return Tools.signExtend(Tools.extractBits(processor.getIR(), 0, 5), 5);
	}
	
	/**
	 * Returns the 9 bit offset value sign extended to all 16 bits
	 * 
	 * @return int sign extended 9 bit offset value
	 */
	private int off9()
	{
		return Tools.signExtend(Tools.extractBits(processor.getIR(), 0, 8), 8);
	}
	
	/**
	 * Returns the 11 bit offset value sign extended to all 16 bits
	 * 
	 * @return int sign extended 11 bit offset value
	 */
	private int off11()
	{
		return Tools.signExtend(Tools.extractBits(processor.getIR(), 0, 10), 10);
	}
	
	/**
	 * Tells whether bit [5] of the IR is set, i.e. whether the immediate form is used
	 * 
	 * @return true if bit [5] of the IR is 1
	 */
	private boolean isImm()
	{
		if (Tools.extractBits(processor.getIR(), 5, 5) == 1)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the 8 bit trap vector sign extended to all 16 bits
	 * 
	 * @return int sign extended 8 bit trap vector value
	 */
	private int trapvect8()
	{
		// Vectors 0x00 through 0x7F come out unchanged; only bit 7 set gives a negative value,
		// which the 0x20 to 0x25 check at decode never matches.
		return Tools.signExtend(Tools.extractBits(processor.getIR(), 0, 7), 7);
	}
	
	private void runState()
	{
		switch(state)
		 {
	        case 0: 
	        	state00(); 
	        	break;
	        case 1: 
	        	state01(); 
	        	break;
	        case 2: 
	        	state02(); 
	        	break;
	        case 3: 
	        	state03(); 
	        	break;
	        case 4: 
	        	state04(); 
	        	break;
	        case 5: 
	        	state05(); 
	        	break;
	        case 6: 
	        	state06(); 
	        	break;
	        case 7: 
	        	state07(); 
	        	break;
	        case 8: 
	        	state08(); 
	        	break;
	        case 9: 
	        	state09(); 
	        	break;
	        case 10: 
	        	state10(); 
	        	break;
	        case 11: 
	        	state11(); 
	        	break;
	        case 12: 
	        	state12(); 
	        	break;
	        case 14: 
	        	state14(); 
	        	break;
	        case 15: 
	        	state15(); 
	        	break;
	        case 16: 
	        	state16(); 
	        	break;
	        case 18: 
	        	state18(); 
	        	break;
	        case 20: 
	        	state20(); 
	        	break;
	        case 21: 
	        	state21(); 
	        	break;
	        case 22: 
	        	state22(); 
	        	break;
	        case 23: 
	        	state23(); 
	        	break;
	        case 24: 
	        	state24(); 
	        	break;
	        case 25: 
	        	state25(); 
	        	break;
	        case 26: 
	        	state26(); 
	        	break;
	        case 27: 
	        	state27(); 
	        	break;
	        case 28: 
	        	state28(); 
	        	break;
	        case 29: 
	        	state29(); 
	        	break;
	        case 30: 
	        	state30(); 
	        	break;
	        case 31: 
	        	state31(); 
	        	break;
	        case 32: 
	        	state32(); 
	        	break;
	        case 33: 
	        	state33(); 
	        	break;
	        case 35: 
	        	state35(); 
	        	break;
	        default:
	        	// Any state without a case, including 13, 17, 19 and 34, ends the whole JVM with
	        	// status 1.
	        	System.out.println("Invalid state: " + state);
	        	System.exit(1);
	        	break;
	    }
	 }
	 
	
	public void processOneState()
	{
		// Saved before the step, so lastState names the state that just ran.
		lastState = state; 
		
		runState(); 

	       // Phase follows the state about to run. For example, after state 35 moves to 32, phase
	       // becomes DECODE.
	       switch(state)
	       {
	          case 0:
	             phase = Phase.DECODE;
	             break;
	          case 1:
	             phase = Phase.EXECUTE;
	             break;
	          case 2:
	             phase = Phase.EVALUATE_ADDRESS;
	             break;
	          case 3:
	             phase = Phase.EVALUATE_ADDRESS;
	             break;
	          case 4:
	             phase = Phase.UNKNOWN;
	             break;
	          case 5:
	             phase = Phase.EXECUTE;
	             break;
	          case 6:
	             phase = Phase.EVALUATE_ADDRESS;
	             break;
	          case 7:
	             phase = Phase.EVALUATE_ADDRESS;
	             break;
	          case 8:
	             phase = Phase.UNKNOWN;
	             break;
	          case 9:
	             phase = Phase.EXECUTE;
	             break;
	          case 10:
	             phase = Phase.EVALUATE_ADDRESS;
	             break;
	          case 11:
	             phase = Phase.EVALUATE_ADDRESS;
	             break;
	          case 12:
	             phase = Phase.UNKNOWN;
	             break;
	          case 14:
	             phase = Phase.EVALUATE_ADDRESS;
	             break;
	          case 15:
	             phase = Phase.UNKNOWN;
	             break;
	          case 16:
	             phase = Phase.STORE_RESULT;
	             break;
	          case 18:
	             phase = Phase.FETCH;
	             break;
	          case 20:
	             phase = Phase.EVALUATE_ADDRESS;
	             break;
	          case 21:
	             phase = Phase.EVALUATE_ADDRESS;
	             break;
	          case 22:
	             phase = Phase.EVALUATE_ADDRESS;
	             break;
	          case 23:
	             phase = Phase.FETCH_OPERANDS;
	             break;
	          case 24:
	             phase = Phase.EVALUATE_ADDRESS;
	             break;
	          case 25:
	             phase = Phase.FETCH_OPERANDS;
	             break;
	          case 26:
	             phase = Phase.FETCH_OPERANDS;
	             break;
	          case 27:
	             phase = Phase.STORE_RESULT;
	             break;
	          case 28:
	             phase = Phase.EVALUATE_ADDRESS;
	             break;
	          case 29:
	             phase = Phase.EVALUATE_ADDRESS;
	             break;
	          case 30:
	             phase = Phase.UNKNOWN;
	             break;
	          case 31:
	             phase = Phase.FETCH_OPERANDS;
	             break;
	          case 32:
	             phase = Phase.DECODE;
	             break;
	          case 33:
	             phase = Phase.FETCH;
	             break;
	          case 35:
	             phase = Phase.FETCH;
	             break;
	          default:
	             phase = Phase.UNKNOWN;
	             break;
	       }
	} 
	
	/**
	 * State 00 (BR)
	 * Retrieves the state corresponding to the current value of the BEN
	 */
	private void state00()
	{
		// BEN stays 0 or 1 while only one of N, Z and P is set, since each IR bit is ANDed with a
		// different flag.
		if (processor.getBEN() == 0)
			state = 18; 
		else if (processor.getBEN() == 1)
			state = 22;
		else
			System.out.println("FSM has encountered a BEN that it doesn't understand");
	}
	
	/**
	 * State 01 (ADD)
	 * If bit [5] is 0, SR2 is used as an operand.
	 * If bit [5] is 1, SEXT(IR[4:0]) is used as a second operand.
	 * Stores the result in the destination register.
	 * Sets the CC based on the result.
	 */
	private void state01()
	{
		int op1 = processor.getRegister(sr1());
		int op2 = (isImm()) ? imm5() : processor.getRegister(sr2());
		
		processor.setRegister(dr(), op1 + op2);
		processor.setConditionCodes(op1 + op2);
		
		state = 18;
	}
	
	/**
	 * State 02 (LD)
	 * Sets MAR to (PC + off9) 
	 */
	private void state02()
	{
		// PC was already incremented in state 18, so the offset is relative to the word after this
		// instruction.
		processor.setMAR(processor.getPC() + off9());
		state = 25; 
	}
	
	/**
	 * State 03 (ST)
	 * Sets MAR to (PC + off9) 
	 */
	private void state03()
	{
		processor.setMAR(processor.getPC() + off9());
		state = 23; 
	}
	
	/**
	 * State 04 (JSR/JSRR)
	 * Checks to see if we are doing a JSR or JSRR 
	 */
	private void state04()
	{
		// IR[11] = 1 means JSR with an 11-bit PC offset (state 21); 0 means JSRR through BaseR
		// (state 20).
		state = (Tools.extractBits(processor.getIR(), 11, 11) == 1) ? 21 : 20;
	}
	
	/**
	 * State 05 (AND)
	 * If bit [5] is 0, SR2 is used as an operand.
	 * If bit [5] is 1, SEXT(IR[4:0]) is used as a second operand.
	 * Stores the result in the destination register.
	 * Sets the CC based on the result.
	 */
	private void state05()
	{
		int op1 = processor.getRegister(sr1());
		int op2 = (isImm()) ? imm5() : processor.getRegister(sr2());
		
		processor.setRegister(dr(), op1 & op2);
		processor.setConditionCodes(op1 & op2);

		state = 18; 
	}
	
	/**
	 * State 06 (LDR)
	 * Sets MAR to (baseR + off6) 
	 */
	private void state06()
	{
		processor.setMAR(processor.getRegister(baseR()) + off6());
		state = 25; 
	}
	
	/**
	 * State 07 (STR)
	 * Sets MAR to (baseR + off6) 
	 */
	private void state07()
	{
		processor.setMAR(processor.getRegister(baseR()) + off6());
		state = 23; 
	}
	
	/**
	 * State 08 (RTI)
	 */
	private void state08()
	{
		System.out.println("RTI not yet supported.");		
		state = 18;
	}
	
	/**
	 * State 09 (NOT)
	 * Stores the complement of the operand SR into DR 
	 * Sets CC based on the result
	 */
	private void state09()
	{
		int op1 = processor.getRegister(sr());
		// ~ flips all 32 bits of the int; keeping bits 0..15 gives a 16-bit word. For example, NOT
		// of 0x0005 gives 0xFFFA.
		int result = Tools.extractBits(~op1, 0, 15);
		processor.setRegister(dr(), result);
		processor.setConditionCodes(result);
		
		state = 18;
	}
	
	/**
	 * State 10 (LDI)
	 * Sets MAR to (PC + off9) 
	 */
	private void state10()
	{
		processor.setMAR(processor.getPC() + off9());
		state = 24; 
	}
	
	/**
	 * State 11 (STI)
	 * Sets MAR to (PC + off9) 
	 */
	private void state11()
	{
		processor.setMAR(processor.getPC() + off9());
		state = 29; 
	}
	
	/**
	 * State 12
	 * Sets PC to the contents of BaseR 
	 */
	private void state12()
	{
		processor.setPC(processor.getRegister(baseR()));
		state = 18; 
	}

	/**
	 * State 14
	 * DR gets (PC + off9), sets CC based on the result
	 */
	private void state14()
	{
		int result = processor.getPC() + off9();

		processor.setRegister(dr(), result);
		processor.setConditionCodes(result);

		state = 18; 
	}
	
	/**
	 * State 15 (TRAP)
	 * MAR set to ZEXT(IR[7:0)
	 */
	private void state15()
	{
		// Zero-extended, unlike trapvect8: vector 0x25 makes MAR 0x0025, the table entry read in
		// state 28.
		processor.setMAR(Tools.extractBits(processor.getIR(), 0, 7));
		state = 28; 
	}
	
	/**
	 * State 16 (STR)
	 * MDR written to mem[MAR]
	 */
	private void state16()
	{
		// Reached from ST and STR through state 23, and from STI through states 31 and 23.
		processor.getMemory().writeWord(processor.getMAR(), processor.getMDR());	
		state = 18; 
	}
	
	/**
	 * State 18 (FETCH)
	 */
	private void state18()
	{
		processor.setMAR(processor.getPC());
		// PC is incremented during fetch, so every later state of this instruction sees the
		// address of the next one.
		processor.setPC(processor.getPC() + 1);
		state = 33; 
	}
	
	/**
	 * State 20 (JSR/JSRR)
	 * 
	 * R7 gets the value of the PC
	 * PC gets the value of BaseR
	 */
	private void state20()
	{
		// BaseR is read before R7 is written, so JSRR R7 jumps to the old R7 and not to the return
		// address.
		int target = processor.getRegister(baseR());
		processor.setRegister(7, processor.getPC());
		processor.setPC(target); 
		state = 18;
	}
	
	/**
	 * State 21 (JSR/JSRR)
	 * 
	 * R7 gets the value of the PC
	 * PC gets the value of PC + off11
	 */
	private void state21()
	{
		processor.setRegister(7, processor.getPC());
		processor.setPC(processor.getPC() + off11());
		state = 18;
	}
	
	/**
	 * State 22 (BR)
	 * Sets PC to (PC + off9)
	 */
	private void state22()
	{
		// As in the loads, the offset is added to the already incremented PC.
		processor.setPC(processor.getPC() + off9());
		
		state = 18; 
	}
	
	/**
	 * State 23 (ST)
	 * MDR gets register value at bits [11..9] or [8..6]
	 */
	private void state23()
	{
		processor.setMDR(processor.getRegister(sr()));
		state = 16;
	}
	
	/**
	 * State 24 (LDI)
	 * MDR gets memory access at MAR
	 */
	private void state24()
	{
		processor.setMDR(processor.getMemory().readWord(processor.getMAR()));
		state = 26;
	}
	
	/**
	 * State 25 (LD)
	 * MDR gets memory access at MAR
	 * Go to state 27
	 */
	private void state25()
	{
		// Shared by LD, LDR and LDI (after state 26), all of which end in state 27.
		processor.setMDR(processor.getMemory().readWord(processor.getMAR()));
		state = 27; 
	}
	
	/**
	 * State 26 (LDI)
	 * Sets MAR to MDR 
	 */
	private void state26()
	{
		processor.setMAR(processor.getMDR());
		state = 25; 
	}
	
	/**
	 * State 27 (LDI)
	 * Get MDR and store into DR
	 * Set the condition codes from MDR
	 */
	private void state27()
	{
		processor.setRegister(dr(), processor.getMDR());
		processor.setConditionCodes(processor.getMDR());
		
		state = 18;
	}
	
	/**
	 * State 28 (TRAP)
	 * MDR gets memory access at MAR, R7 gets the PC
	 */
	private void state28()
	{
		processor.setMDR(processor.getMemory().readWord(processor.getMAR()));
		// PC already points past the TRAP, so R7 receives the return address.
		processor.setRegister(7, processor.getPC());
		state = 30;
	}
	
	/**
	 * State 29 (STI)
	 * MDR gets (MAR) 
	 */
	private void state29()
	{
		// STI reads its pointer word here; state 31 moves it into MAR so that states 23 and 16
		// store through it.
		processor.setMDR(processor.getMemory().readWord(processor.getMAR()));
		state = 31;
	}
	
	/**
	 * State 30 (TRAP)
	 * Store MDR into PC 
	 */
	private void state30()
	{
		processor.setPC(processor.getMDR());
		
		state = 18;
	}
	
	/**
	 * State 31 (STI)
	 * MAR gets MDR 
	 */
	private void state31()
	{
		processor.setMAR(processor.getMDR());
		state = 23;
	}
	
	/**
	 * State 32 (DECODE)
	 * Extracts values into BEN and Opcode
	 * N, Z, P need to be ANDed with IR[11:9]
	 * N, Z, P are set from the CC
	 */
	private void state32()
	{
	    int ir = processor.getIR();
	    // IR bits 11, 10 and 9 are ANDed with N, Z and P in turn. For example, BRz (IR[11:9] =
	    // 010) with Z = 1 gives BEN 1.
	    processor.setBEN((Tools.extractBits(ir, 11, 11) & processor.getN()) + (Tools.extractBits(ir, 10, 10) & processor.getZ()) +
	    				 (Tools.extractBits(ir, 9, 9) & processor.getP()));

	    int opCode = Tools.extractBits(ir, 12, 15); 
	        
	    switch(opCode)
		{
	    case BR: state = 0; break;
	    case ADD: state = 1; break;
		case LD: state = 2; break;
		case ST: state = 3; break;
		case JSR: state = 4; break; 
		case AND: state = 5; break; 
		case LDR: state = 6; break; 
		case STR: state = 7; break; 
		case RTI: state = 8; break; 
		case NOT: state = 9; break; 
		case LDI: state = 10; break; 
		case STI: state = 11; break; 
		case JMP: state = 12; break; 
		case LEA: state = 14; break; 
		case TRAP: state = 15; break; 
	    // An unsupported opcode goes back to fetch after the message, so the instruction is
	    // skipped.
	    default: System.out.println("FSM encountered an unsupported opcode: " + opCode); state = 18;
	    }

		// Computed for every opcode but used only when the opcode is TRAP.
		int trapVect = trapvect8();

		// Notify listeners of the I/O and halt trap vectors
		if(opCode == TRAP && (trapVect == 0x20 || trapVect == 0x21 || trapVect == 0x22 || trapVect == 0x23 || trapVect == 0x24 || trapVect == 0x25))
		{
			// Listeners hear of the trap during decode, before states 15, 28 and 30 jump to the
			// service routine.
			if (processor.getTrapListeners() != null)
			{
				for (TrapListener tl : processor.getTrapListeners())
				{
					tl.trapEncountered(new TrapEvent(trapVect));
				}
			}
		}
	}

	/**
	 * State 33 (FETCH)
	 * MDR gets memory access at MAR, go to state 35 
	 */
	private void state33()
	{
		processor.setMDR(processor.getMemory().readWord(processor.getMAR()));
		state = 35;
	}
	
	/**
	 * State 35 (FETCH)
	 * Loads MDR into the IR and notifies memory listeners to scroll to the fetched address.
	 */
	private void state35()
	{
		processor.setIR(processor.getMDR());
		
		if(processor.getMemoryChangeListeners() != null)
		{
			for (MemoryChangeListener msl : processor.getMemoryChangeListeners())
			{
				// PC was incremented in state 18, so PC - 1 is the address this instruction was
				// fetched from.
				msl.memoryChanged(new MemoryChangeEvent(MemoryChangeListener.MemoryChangeType.SCROLL, processor.getPC() - 1));
			}
		}
		
		state = 32;
	}
}
