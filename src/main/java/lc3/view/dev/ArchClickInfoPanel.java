package lc3.view.dev;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import lc3.controller.dev.ArchClickListener;
import lc3.view.ArchPanel;

/**
 * A debug panel with a scrollable text area that an ArchClickListener,
 * registered on the arch panel, writes its click output to.
 */
public class ArchClickInfoPanel extends JPanel {
    private static final long serialVersionUID = 2976375590605235120L;
    private JTextArea output;
    private ArchClickListener clickListener;

    /**
     * Defaults to a 30-row by 20-column output area.
     */
    public ArchClickInfoPanel(ArchPanel archPanel) {
        initialize(archPanel, 30, 20);
    }

    public ArchClickInfoPanel(ArchPanel archPanel, int rows, int columns) {
        initialize(archPanel, rows, columns);
    }

    private void initialize(ArchPanel archPanel, int rows, int columns) {
        output = new JTextArea(rows, columns);
        clickListener = new ArchClickListener(output);
        // Each panel adds its own listener and never removes it, so several panels on one arch all
        // receive each click.
        archPanel.addMouseListener(clickListener);

        JScrollPane scroll = new JScrollPane(output);
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        add(scroll);
    }
}
