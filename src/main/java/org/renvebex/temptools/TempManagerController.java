package org.renvebex.temptools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TempManagerController implements ChangeListener, ActionListener {

	private int setTemp; // current temperature setting of controller
	private int currentTemp = 85; // current temperature reading
	private static final String author = "Sam Example";
	private static final String authoremail = "sam.example@mail.example";
	private static final String aboutInfo = "Temp Manager\nVersion 1\nCopyright 2005 "
			+ author + "\n" + authoremail;
	TempManagerView view;
	TempGraphUpdater updater;
	private JFrame frame;

	/**
	 * Updates heater status based on the setTemp and currentTemp
	 */
	private void updateHeater() {
		// The heater is on only when the setting is strictly above the reading; equal values leave
		// it off.
		if (setTemp > currentTemp) {
			view.updateHeater(true);
		} else {
			view.updateHeater(false);
		}
	}

	/**
	 * Constructs a controller for the Temp Manager View application
	 * 
	 */
	public TempManagerController(JFrame frame) {
		this.frame = frame;
		// The view is built first because the updater and updateHeater both use it. setTemp is
		// still 0 here, below the reading of 85, so the heater starts off.
		view = new TempManagerView(this, setTemp);
		updater = new TempGraphUpdater(view);
		updater.start();
		updateHeater();
	}

	/**
	 * Interface to handle view State Changes
	 */
	public void stateChanged(ChangeEvent event) {
		// Sources are compared by identity, so only the slider's own events change the setting.
		if (event.getSource() == view.tempSlider) {
			setTemp = view.tempSlider.getValue();
			updateHeater();
		} else {
			System.out.println("Change Event from unknown source: " + event);
		}
	}

	/**
	 * Interface to handle View Action Commands (Menu selections)
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getActionCommand().equals("Exit"))
			doExit();
		else if (event.getActionCommand().equals("About"))
			doAbout();
		else
			System.out.println("Error: " + event.getActionCommand());
	}

	private void doAbout() {
		JOptionPane.showMessageDialog(frame, aboutInfo);
	}

	private void doExit() {
		updater.setStopFlag(true);
		System.exit(0);
	}

	public JPanel getView() {
		return view;
	}
}
