/*
 * Handles the option menu's two groups of choices, each with five items, told apart by which menu
 * item fired the event. Opacity items set the architecture panel's background opacity and repaint
 * it. Speed items set the static Controller.animationDelay, which every reader of that field then
 * sees. In each group all five items are cleared, then the clicked one is selected again, so only
 * the clicked item stays ticked.
 */
package lc3.controller.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lc3.controller.Controller;
import lc3.view.GUIFrame;

public class OptionMenuListener implements ActionListener 
{	
	private Component owner;
	private GUIFrame gui; 
	
	public OptionMenuListener(Component owner, GUIFrame gui)
	{
		this.owner = owner;
		this.gui = gui;
	}

	/**
	 * Sources are compared by reference with ==, so only those exact menu item objects start a
	 * change. An event from any other source does nothing.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		if (e.getSource() == gui.getLC3MenuBar().getDarkestOpacity() || e.getSource() == gui.getLC3MenuBar().getDarkOpacity() ||
				e.getSource() == gui.getLC3MenuBar().getMediumOpacity() || e.getSource() == gui.getLC3MenuBar().getLightOpacity() ||
				e.getSource() == gui.getLC3MenuBar().getLightestOpacity())
		{
			handleOpacityChange(e);
		}
		else if (e.getSource() == gui.getLC3MenuBar().getFastestSpeed() || e.getSource() == gui.getLC3MenuBar().getFastSpeed() ||
				e.getSource() == gui.getLC3MenuBar().getMediumSpeed() || e.getSource() == gui.getLC3MenuBar().getSlowSpeed() ||
				e.getSource() == gui.getLC3MenuBar().getSlowestSpeed())
		{
			handleSpeedChange(e);
		}
	}
	
	private void handleOpacityChange(ActionEvent e)
	{
		// Clearing all five first is what keeps the choice single. Without it, the previous item
		// would stay selected next to the new one.
		gui.getLC3MenuBar().getDarkestOpacity().setSelected(false);
		gui.getLC3MenuBar().getDarkOpacity().setSelected(false);
		gui.getLC3MenuBar().getMediumOpacity().setSelected(false);
		gui.getLC3MenuBar().getLightOpacity().setSelected(false);
		gui.getLC3MenuBar().getLightestOpacity().setSelected(false);
		
		if (e.getSource() == gui.getLC3MenuBar().getDarkestOpacity())
		{
			gui.getLC3MenuBar().getDarkestOpacity().setSelected(true);
			// Darker choices give higher opacity: darkest 0.7, dark 0.6, medium 0.5, light 0.4,
			// lightest 0.3.
			gui.getArchPanel().setBackgroundOpacity(.7f);
		}
		else if (e.getSource() == gui.getLC3MenuBar().getDarkOpacity())
		{
			gui.getLC3MenuBar().getDarkOpacity().setSelected(true);
			gui.getArchPanel().setBackgroundOpacity(.6f);
		}
		else if (e.getSource() == gui.getLC3MenuBar().getMediumOpacity())
		{
			gui.getLC3MenuBar().getMediumOpacity().setSelected(true);
			gui.getArchPanel().setBackgroundOpacity(.5f);
		}
		else if (e.getSource() == gui.getLC3MenuBar().getLightOpacity())
		{
			gui.getLC3MenuBar().getLightOpacity().setSelected(true);
			gui.getArchPanel().setBackgroundOpacity(.4f);
		}
		else if (e.getSource() == gui.getLC3MenuBar().getLightestOpacity())
		{
			gui.getLC3MenuBar().getLightestOpacity().setSelected(true);
			gui.getArchPanel().setBackgroundOpacity(.3f);
		}
		// Repaint so the panel shows the new opacity at once rather than at its next unrelated
		// redraw.
		gui.getArchPanel().repaint();
	}
	
	private void handleSpeedChange(ActionEvent e)
	{
		// Same clear-then-select pattern as the opacity group, so only one speed item stays
		// selected.
		gui.getLC3MenuBar().getFastestSpeed().setSelected(false);
		gui.getLC3MenuBar().getFastSpeed().setSelected(false);
		gui.getLC3MenuBar().getMediumSpeed().setSelected(false);
		gui.getLC3MenuBar().getSlowSpeed().setSelected(false);
		gui.getLC3MenuBar().getSlowestSpeed().setSelected(false);
		
		if (e.getSource() == gui.getLC3MenuBar().getFastestSpeed())
		{
			gui.getLC3MenuBar().getFastestSpeed().setSelected(true);
			// Slower choices store larger delays: fastest 2, fast 6, medium 10, slow 20, slowest
			// 40.
			Controller.animationDelay = 2;
		}
		else if (e.getSource() == gui.getLC3MenuBar().getFastSpeed())
		{
			gui.getLC3MenuBar().getFastSpeed().setSelected(true);
			Controller.animationDelay = 6;
		}
		else if (e.getSource() == gui.getLC3MenuBar().getMediumSpeed())
		{
			gui.getLC3MenuBar().getMediumSpeed().setSelected(true);
			Controller.animationDelay = 10;
		}
		else if (e.getSource() == gui.getLC3MenuBar().getSlowSpeed())
		{
			gui.getLC3MenuBar().getSlowSpeed().setSelected(true);
			Controller.animationDelay = 20;
		}
		else if (e.getSource() == gui.getLC3MenuBar().getSlowestSpeed())
		{
			gui.getLC3MenuBar().getSlowestSpeed().setSelected(true);
			Controller.animationDelay = 40;
		}
	}
}
