package org.renvebex.temptools;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Main class of the Temp Manager <br>
 * <p>
 * 
 * Creates a JFrame with a custom JMenuBar and TempManager panel
 * 
 */
public class TempManager extends JFrame {
	private static final long serialVersionUID = 1L;
	private TempManagerController controller;

	/**
	 * Creates the frame and its menu bar.
	 */
	public TempManager() {
		super("Temp Manager");
		// Create and set up the TempManagerController.
		controller = new TempManagerController(this);
		// Default close operation is to exit the program
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Create and set up the menu bar
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic(KeyEvent.VK_F);
		JMenu helpMenu = new JMenu("Help");
		helpMenu.setMnemonic(KeyEvent.VK_H);
		menuBar.add(fileMenu);
		// Glue absorbs the spare width, pushing the Help menu to the right edge.
		menuBar.add(Box.createHorizontalGlue());
		menuBar.add(helpMenu);
		setJMenuBar(menuBar);
		// Create the menu items
		JMenuItem menuItem = new JMenuItem("Exit", 'x');
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit
				.getDefaultToolkit().getMenuShortcutKeyMask(), false));
		// Add a listener
		menuItem.addActionListener(controller);
		fileMenu.add(menuItem);
		// A menu item's action command defaults to its text, and the controller matches "Exit" and
		// "About", so renaming an item breaks its action.
		menuItem = new JMenuItem("About", 'a');
		menuItem.addActionListener(controller);
		helpMenu.add(menuItem);
	}

	/**
	 * @param args
	 *            command line arguments (unused)
	 */
	public static void main(String[] args) {
		// The constructor creates the controller and its view, so getManager can return the panel
		// at once.
		TempManager myFrame = new TempManager();
		myFrame.setContentPane(myFrame.getManager());
		// pack runs after the content pane is set, so the frame is sized to fit the panel.
		myFrame.pack();
		myFrame.setVisible(true);
	}

	/**
	 * Gets the current View of the TempManager application
	 * 
	 * @return View of the Temp Manager
	 */
	private JPanel getManager() {
		return controller.getView();
	}
}
