/*
 * Builds the application's menu bar with File, Options and Help menus and hands out its items
 * through getters so that other code can attach listeners; the bar itself registers no actions.
 * The constructor fills every item field by calling the three create methods, so each getter
 * returns a built item once construction ends. The Options menu holds two submenus of five radio
 * items each, one for animation speed and one for background opacity, and each starts with its
 * Medium item selected.
 */
package lc3.view;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class LC3MenuBar extends JMenuBar {

	private static final long serialVersionUID = 6270596418184710465L;

	private JMenuItem openItem, resetItem;

	private JMenuItem exitItem;

	private JMenuItem aboutItem;

	private JRadioButtonMenuItem slowestSpeed, slowSpeed, mediumSpeed,
			fastSpeed, fastestSpeed;

	private JRadioButtonMenuItem lightestOpacity, lightOpacity, mediumOpacity,
			darkOpacity, darkestOpacity;

	public LC3MenuBar() {
		JMenu file = createFileMenu();
		JMenu options = createOptionsMenu();

		JMenu help = createHelpMenu();

		// Menus appear left to right in the order of these add calls, not the order they were
		// created in.
		add(file);
		add(options);
		add(help);
	}

	private JMenu createFileMenu() {
		JMenu fileMenu = new JMenu("File");

		// The second argument is the mnemonic, so O, R and X underline and trigger these items
		// while the File menu is open.
		openItem = new JMenuItem("Open", KeyEvent.VK_O);
		resetItem = new JMenuItem("Reset", KeyEvent.VK_R);
		exitItem = new JMenuItem("Exit", KeyEvent.VK_X);

		fileMenu.add(openItem);
		fileMenu.add(resetItem);
		fileMenu.add(exitItem);

		return fileMenu;
	}

	private JMenu createHelpMenu() {
		JMenu helpMenu = new JMenu("Help");

		aboutItem = new JMenuItem("About");

		helpMenu.add(aboutItem);

		return helpMenu;
	}

	private JMenu createOptionsMenu() {

		JMenu optionsMenu = new JMenu("Options");

		JMenu bgOpacity = new JMenu("Background Opacity");
		JMenu animSpeed = new JMenu("Animation Menu");

		slowestSpeed = new JRadioButtonMenuItem("Slowest");
		slowSpeed = new JRadioButtonMenuItem("Slow");
		// The true argument makes Medium the initially selected speed; the other four start
		// unselected.
		mediumSpeed = new JRadioButtonMenuItem("Medium", true);
		fastSpeed = new JRadioButtonMenuItem("Fast");
		fastestSpeed = new JRadioButtonMenuItem("Fastest");

		animSpeed.add(slowestSpeed);
		animSpeed.add(slowSpeed);
		animSpeed.add(mediumSpeed);
		animSpeed.add(fastSpeed);
		animSpeed.add(fastestSpeed);

		lightestOpacity = new JRadioButtonMenuItem("Lightest");
		lightOpacity = new JRadioButtonMenuItem("Light");
		mediumOpacity = new JRadioButtonMenuItem("Medium", true);
		darkOpacity = new JRadioButtonMenuItem("Dark");
		darkestOpacity = new JRadioButtonMenuItem("Darkest");

		bgOpacity.add(lightestOpacity);
		bgOpacity.add(lightOpacity);
		bgOpacity.add(mediumOpacity);
		bgOpacity.add(darkOpacity);
		bgOpacity.add(darkestOpacity);

		// Opacity is added first, so it sits above the speed submenu.
		optionsMenu.add(bgOpacity);
		optionsMenu.add(animSpeed);

		return optionsMenu;
	}

	/**
	 * Returns the item built in createFileMenu; callers add their own listener to act on it.
	 */
	public JMenuItem getOpenItem() {
		return openItem;
	}

	public JMenuItem getAboutItem() {
		return aboutItem;
	}

	public JMenuItem getExitItem() {
		return exitItem;
	}

	public JMenuItem getResetItem() {
		return resetItem;
	}

	public JRadioButtonMenuItem getSlowestSpeed() {
		return slowestSpeed;
	}

	public JRadioButtonMenuItem getSlowSpeed() {
		return slowSpeed;
	}

	public JRadioButtonMenuItem getMediumSpeed() {
		return mediumSpeed;
	}

	public JRadioButtonMenuItem getFastSpeed() {
		return fastSpeed;
	}

	public JRadioButtonMenuItem getFastestSpeed() {
		return fastestSpeed;
	}

	public JRadioButtonMenuItem getLightestOpacity() {
		return lightestOpacity;
	}

	public JRadioButtonMenuItem getLightOpacity() {
		return lightOpacity;
	}

	public JRadioButtonMenuItem getMediumOpacity() {
		return mediumOpacity;
	}

	public JRadioButtonMenuItem getDarkOpacity() {
		return darkOpacity;
	}

	public JRadioButtonMenuItem getDarkestOpacity() {
		return darkestOpacity;
	}

}
