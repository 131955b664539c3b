package lc3.view;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class Console extends JPanel
{
   private static final long serialVersionUID = -1824433731597350810L;

   /**
    * 4 rows and 35 columns set the area's preferred size.
    */
   private JTextArea textArea = new JTextArea(4, 35);

   /**
    * The console output area within the GUIFrame
    */
   public Console()
   {
      // Read-only for the user; text enters only through print and printLine.
      textArea.setEditable(false);
      this.setBorder(BorderFactory.createTitledBorder("Console"));
      this.add(textArea);
   }

   /**
    * Appends the given text to the console.
    * 
    * @param text
    */
   public void print(String text)
   {
      textArea.append(text);
   }

   /**
    * Appends the given text and a line break to the console.
    * 
    * @param text
    */
   public void printLine(String text)
   {
      textArea.append(text + "\n");
   }

   /**
    * If the user desires to clear the current readout or resetting the system
    */
   public void clear()
   {
      textArea.setText("");
   }
}
