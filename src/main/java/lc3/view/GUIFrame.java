/*
 * Builds the main simulator window: the ArchPanel fills the center, and the east side holds a
 * vertical column of control, register, status, memory and console panels. In debug mode that
 * column sits in a tabbed pane beside a developer tab. The child panels are created once in the
 * constructor and handed out through getters, and reset brings them back to a starting view
 * together.
 */
package lc3.view;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import lc3.Simulator;
import lc3.model.IModel;
import lc3.view.dev.AnimationTestingPanel;
import lc3.view.dev.ArchClickInfoPanel;

/**
 * This frame is the top-level container of the simulator's GUI.
 */
public class GUIFrame extends JFrame
{
   private static final long serialVersionUID = -5174113464424591165L;
   private IModel model;
   private ArchPanel archPanel;
   private MemoryPanel memPanel;
   private RegisterPanel regPanel;
   private ControlPanel controlPanel;
   private StatusPanel statusPanel;
   private Console console;
   private LC3MenuBar menuBar;

   public GUIFrame(IModel processor)
   {
      super("LC3 Microarchitecture Simulator");
      model = processor;
      this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      this.setResizable(false);

      // Created before the east side because getDevPanel reads its animation map.
      archPanel = new ArchPanel(model);
      add(archPanel, BorderLayout.CENTER);
      
      if (Simulator.DEBUG)
      {
         JTabbedPane tabs = new JTabbedPane();
         tabs.addTab("Normal", getInfoAndControlPanel());
         tabs.addTab("Dev", getDevPanel());
         add(tabs, BorderLayout.EAST);
      }
      else
         add(getInfoAndControlPanel(), BorderLayout.EAST);
      
      setJMenuBar(menuBar = new LC3MenuBar());

      // pack sizes the window to its contents, and ArchPanel asks for exactly its image size; the
      // frame cannot be resized after that.
      this.pack();
   }

   private JPanel getInfoAndControlPanel()
   {
      JPanel infoPanel = new JPanel();
      infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.Y_AXIS));

      // The fields are assigned inside these calls, so the getters return the panels built here.
      infoPanel.add(controlPanel = new ControlPanel());
      infoPanel.add(regPanel = new RegisterPanel(model));
      infoPanel.add(statusPanel = new StatusPanel(model));
      infoPanel.add(memPanel = new MemoryPanel());
      infoPanel.add(console = new Console());
      
      return infoPanel;
   }

   private JPanel getDevPanel()
   {
      JPanel container = new JPanel();
      container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
            
      container.add(new ArchClickInfoPanel(archPanel, 10, 30));
      // Receives the map object that exists now; a later initializeAnimations call makes a new map
      // that this panel does not see.
      container.add(new AnimationTestingPanel(archPanel.getAnimationMap(), archPanel));
      
      return container;
   }
   
   /**
    * If the user opts to close the current file or open another.  In any
    * instance of resetting the simulator.
    */
   public void reset()
   {
      // Also resets the ArchPanel, which halts any running animation and clears its overlay.
      regPanel.updateAllRegisters();
      archPanel.reset();
      statusPanel.updateStatus();
      console.clear();
      memPanel.scrollToAddress(0);
   }
   
   public ArchPanel getArchPanel()
   {
      return archPanel;
   }
   
   public MemoryPanel getMemoryPanel()
   {
      return memPanel;
   }

   public RegisterPanel getRegPanel()
   {
      return regPanel;
   }

   public ControlPanel getControlPanel()
   {
      return controlPanel;
   }

   public StatusPanel getStatusPanel()
   {
      return statusPanel;
   }

   public LC3MenuBar getLC3MenuBar()
   {
      return menuBar;
   }
   
   public Console getConsole()
   {
      return console;
   }
   
}
