/*
 * Shows memory contents in a monospaced JTable inside a fixed-size scroll pane, with rows coming
 * from a TableModel supplied later through setDataModel. A memory change event of the SCROLL type
 * moves the view so that the event's address sits mid-view with its row selected. Other change
 * types are ignored here, and table model changes only trigger a repaint.
 */
package lc3.view;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import lc3.controller.events.MemoryChangeEvent;
import lc3.controller.events.MemoryChangeListener;

public class MemoryPanel extends JPanel implements TableModelListener,
		MemoryChangeListener {
	private static final long serialVersionUID = 793935724943080728L;

	private JTable memoryTable;

	@Override
	public void tableChanged(TableModelEvent arg0) {
		repaint();
	}

	@Override
	public void memoryChanged(MemoryChangeEvent mce) {
		if (mce.getMemoryChangeType() == MemoryChangeType.SCROLL) {
			scrollToAddress(mce.getAddress());
		}
	}

	public MemoryPanel() {
		memoryTable = new JTable();
		memoryTable.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));

		JScrollPane scrollPane = new JScrollPane(memoryTable);
		// Horizontal scrolling is off and the vertical bar always shows, so the 390 by 250 pane
		// keeps a fixed width.
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.setPreferredSize(new Dimension(390, 250));
		add(scrollPane);
	}

	/**
	 * Scrolls the table so that the given address is centered in the view and
	 * selects its row.
	 */
	public void scrollToAddress(int address) {
		int x, y;

		x = 0; // keep X position
		// place the target row in the middle of the visible area
		y = address * memoryTable.getRowHeight() - (memoryTable.getVisibleRect().height / 2);
		Rectangle targetRow = new Rectangle(x, y, memoryTable.getVisibleRect().width,
				memoryTable.getVisibleRect().height);
		memoryTable.scrollRectToVisible(targetRow);
		// The address doubles as the row index, so it must be below the model's row count or
		// JTable throws IllegalArgumentException.
		memoryTable.setRowSelectionInterval(address, address);
	}

	public void setDataModel(TableModel tableModel) {
		memoryTable.setModel(tableModel);
	}

}
