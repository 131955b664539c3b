/*
 * Titled panel with a "Clock Cycle" button; a second, disabled "Repeat Last Clock Cycle" button is
 * also created, and both are handed out through getters, as the panel registers no listeners of
 * its own.
 */
package lc3.view;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ControlPanel extends JPanel
{
   private JButton stepButton, repeatLastStepButton;
   private static final long serialVersionUID = -6408859447519640063L;
   
   public ControlPanel()
   {
      this.setBorder(BorderFactory.createTitledBorder("Simulator Controls"));

      stepButton = new JButton("Clock Cycle");
      this.add(stepButton);

      repeatLastStepButton = new JButton("Repeat Last Clock Cycle");
      repeatLastStepButton.setEnabled(false);      
   }
   
   public JButton getStepButton()
   {
      return stepButton;
   }
   
   public JButton getRepeatLastStepButton()
   {
      return repeatLastStepButton;
   }
}
