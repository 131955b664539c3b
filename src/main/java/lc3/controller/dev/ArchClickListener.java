package lc3.controller.dev;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;

/**
 * Writes each point clicked on the arch panel to a text area, a line a click,
 * in the form that conf/animations.xml uses for the points of an animation.
 */
public class ArchClickListener extends MouseAdapter {

	private JTextArea output;

	public ArchClickListener(JTextArea output) {
		this.output = output;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		output.append("<point x=\"" + e.getX() + "\" y=\"" + e.getY() + "\"/>\n");
	}

}
