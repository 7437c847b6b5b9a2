/*
 * Each test starts the program through TempManager.main, takes the showing frame and keeps its
 * menu bar and slider, and @After disposes every window so the next test starts with none. Helpers
 * reach the controller through the first File item's listener and read the lamp from its icon's
 * file name. Exit runs in a child JVM, so its System.exit cannot end the test runner's JVM.
 */
package org.renvebex.temptools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the jobs of the Temp Manager through TempManager.main, as a user starts it.
 */
public class TempManagerTest {
	private TempManager frame;
	private JMenuBar menuBar;
	private JSlider slider;

	@Before
	public void start() {
		TempManager.main(new String[0]);
		// If no TempManager window is showing yet, frame is null and the next line throws.
		frame = (TempManager) showing(TempManager.class);
		menuBar = frame.getJMenuBar();
		slider = ((TempManagerView) frame.getContentPane()).tempSlider;
	}

	@After
	public void close() throws Exception {
		// Disposes on the event thread and waits, so all windows are gone before the next start.
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
		});
	}

	/** The window that is showing and of the given class, or null. */
	private static Window showing(Class<?> type) {
		for (Window window : Window.getWindows())
			if (type.isInstance(window) && window.isShowing())
				return window;
		return null;
	}

	private TempManagerController controller() {
		// Takes the first listener of File's first item as the controller; the first test checks
		// its view is the content pane.
		return (TempManagerController) menuBar.getMenu(0).getItem(0).getActionListeners()[0];
	}

	private String lamp() {
		// The lamp label is the slider's next sibling, at index 1 of its parent.
		JLabel heater = (JLabel) slider.getParent().getComponent(1);
		String icon = ((ImageIcon) heater.getIcon()).getDescription();
		// Keeps the text after the last '/', so a description ending "/lightbulbon.gif" gives
		// "lightbulbon.gif".
		return icon.substring(icon.lastIndexOf('/') + 1);
	}

	private void slide(int value) throws Exception {
		// Waits so the slider's listeners have run on the event thread before the lamp is read.
		SwingUtilities.invokeAndWait(() -> slider.setValue(value));
	}

	@Test
	public void startShowsWindowWithMenusAndUnlitLamp() {
		assertEquals("Temp Manager", frame.getTitle());
		assertEquals("File", menuBar.getMenu(0).getText());
		assertEquals("Help", menuBar.getMenu(menuBar.getMenuCount() - 1).getText());
		assertSame(controller().getView(), frame.getContentPane());
		assertEquals("lightbulboff.gif", lamp());
	}

	@Test
	public void sliderAboveReadingLightsLampAndAtReadingPutsItOut() throws Exception {
		// 86 lights the lamp and 85 puts it out, so it is lit only above 85.
		slide(86);
		assertEquals("lightbulbon.gif", lamp());
		slide(85);
		assertEquals("lightbulboff.gif", lamp());
	}

	@Test
	public void aboutShowsAboutInfo() throws Exception {
		// invokeLater returns at once, leaving this thread free to poll for the dialog even if the
		// click blocks.
		SwingUtilities.invokeLater(() -> menuBar.getMenu(menuBar.getMenuCount() - 1).getItem(0)
				.doClick());
		JDialog dialog = null;
		// Polls at most 100 x 100 ms; if no dialog shows, reading its content pane throws.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(100);
			dialog = (JDialog) showing(JDialog.class);
		}
		JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
		assertEquals("Temp Manager\nVersion 1\nCopyright 2005 Sam Example\nsam.example@mail.example",
				pane.getMessage());
	}

	@Test
	public void unknownCommandPrintsErrorOnly() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Auto-flushing capture of console output, restored in finally even if the call throws.
		System.setOut(new PrintStream(out, true));
		try {
			SwingUtilities.invokeAndWait(() -> controller().actionPerformed(
					new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "Open")));
		} finally {
			System.setOut(console);
		}
		assertTrue(out.toString().contains("Error: Open"));
		// The unknown command opens no dialog and leaves the window up.
		assertNull(showing(JDialog.class));
		assertTrue(frame.isShowing());
	}

	@Test
	public void exitEndsProgramWithStatusZero() throws Exception {
		// Runs the same Java installation with this JVM's class path.
		Process child = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
				+ File.separator + "java", "-cp", System.getProperty("java.class.path"),
				ExitByMenu.class.getName()).inheritIO().start();
		// waitFor returns false if the child is still running after 60 seconds.
		assertTrue(child.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, child.exitValue());
	}

	/** Starts the program in a child JVM and chooses File > Exit there. */
	public static class ExitByMenu {
		public static void main(String[] args) throws Exception {
			TempManager.main(args);
			JMenuBar menuBar = ((TempManager) Frame.getFrames()[0]).getJMenuBar();
			SwingUtilities.invokeLater(() -> menuBar.getMenu(0).getItem(0).doClick());
			// If Exit has not ended the JVM within 30 seconds, status 1 makes the parent's check
			// fail.
			Thread.sleep(30000);
			System.exit(1);
		}
	}
}
