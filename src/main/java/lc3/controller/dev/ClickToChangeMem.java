package lc3.controller.dev;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Random;

import lc3.model.Memory;
import lc3.view.MemoryPanel;

/**
 * Each click on the arch panel writes a random word to a random address of the
 * user program space (x3000 up) and scrolls the memory panel to it.
 */
public class ClickToChangeMem extends MouseAdapter {

	private static final int USER_SPACE_START = 0x3000;

	private Memory memory;
	private MemoryPanel memoryPanel;
	private Random random = new Random();

	public ClickToChangeMem(Memory memory, MemoryPanel memoryPanel) {
		this.memory = memory;
		this.memoryPanel = memoryPanel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int address = USER_SPACE_START + random.nextInt(memory.getRowCount() - USER_SPACE_START);

		memory.writeWord(address, random.nextInt(0x10000));
		memoryPanel.scrollToAddress(address);
	}

}
