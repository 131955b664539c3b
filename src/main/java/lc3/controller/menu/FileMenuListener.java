package lc3.controller.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import lc3.controller.FileInputAgent;
import lc3.controller.events.RegisterChangeEvent;
import lc3.controller.events.RegisterChangeListener;
import lc3.controller.events.StateChangeEvent;
import lc3.controller.events.StateChangeListener;
import lc3.model.IModel;
import lc3.model.Memory;
import lc3.view.GUIFrame;

/**
 * This represents a FileChooser menu. This class displays a dialog box from
 * which the user can read to and from a file.
 */
public class FileMenuListener implements ActionListener
{
	
	private Component owner; 
	private Memory memory;
	private IModel processor;
	private GUIFrame gui;
	/**
	 *  Constructs a FileMenuListener
	 * 
	 * @param owner frame the dialog is associated with
	 * @param processor this is the processor to which this menu can talk to (for loading files)
	 * @param gui the graphical user interface of the program
	 */
	public FileMenuListener(Component owner, IModel processor, GUIFrame gui)
	{
		this.owner = owner;
		// Memory is looked up once here, and every later load writes into this same object.
		this.memory = processor.getMemory();
		this.processor = processor;
		this.gui = gui;
	}
	
	/**
	 * Performs the specified actions required when a FileMenu action has occurred. This 
	 * class can load .obj files into memory.
	 * 
	 * @param e the ActionEvent that had been performed in the FileMenu
	 */
	public void actionPerformed(ActionEvent e)
	{
		// This frame allows you to select a filename
		JFileChooser chooser = new JFileChooser();
		FileFilter objFilter = new FileFilter()
		{
		   public boolean accept(File f)
		   {
		         // Directories must pass the filter, or the chooser could not open folders to
		         // reach a file.
		         return f.getName().toLowerCase().endsWith(".obj") || f.isDirectory();
		   }
		   public String getDescription()
		   {
		         return ".obj";
		   }
		};
		chooser.setFileFilter(objFilter);
		
		int returnVal = chooser.showOpenDialog(this.owner);
		// Cancel or a dialog error leaves memory, registers and the processor untouched.
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			// Load a file
			InputStream inputStream =
				FileInputAgent.openFile(chooser.getSelectedFile());
			// The first word of an .obj file is its load address; every remaining word is written
			// consecutively from there.
			int startAddress = FileInputAgent.readWord(inputStream);
			
			// The order matters: the PC is set only after the resets, so whatever reset gives the
			// PC is replaced by the start address.
			this.gui.getArchPanel().reset();
			this.processor.reset();
			
			this.memory.writeWords(startAddress, FileInputAgent.readRemainingWords(inputStream));
			this.gui.getMemoryPanel().scrollToAddress(startAddress);
			this.processor.setPC(startAddress);
			if(processor.getRegisterChangeListeners() != null)
			{
				for (RegisterChangeListener rcl : processor.getRegisterChangeListeners())
				{
					// One ALL event with -1 values stands for every register at once, instead of
					// one event per register.
					rcl.registerChanged(new RegisterChangeEvent(RegisterChangeListener.Register.ALL, -1, -1));
				}
			}
			
			if(processor.getStateChangeListeners() != null)
			{
				for (StateChangeListener scl : processor.getStateChangeListeners())
				{
					scl.stateChanged(new StateChangeEvent(StateChangeListener.ChangeType.STATE_CHANGED, StateChangeListener.TimeOfExecution.END_OF_EXECUTION));
				}
			}
		}
	}
	
	/**
	 * Retrieves the parent of the FileMenu in the graphical user interface.
	 * 
	 * @return represents the component that this menu is associated with.
	 */
	public Component getParent()
	{
		return this.owner;
	}
	
	/**
	 * Sets the owner of this FileMenuListener
	 * 
	 * @param owner that this FileMenuListener will now belong to
	 */
	public void setOwner(Component owner)
	{
		this.owner = owner;
	}
}
