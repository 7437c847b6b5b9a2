package org.renvebex.temptools;

import java.awt.FlowLayout;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class TempManagerView extends JPanel {

	private static final long serialVersionUID = 1L;
	public JSlider tempSlider;
	private JLabel heater;
	private JLabel graph;
	private TempManagerController controller;

	/**
	 * Updates the heater indicator
	 * 
	 * @param status
	 *            true if the heater is on
	 */
	public void updateHeater(boolean status) {
		// getResource resolves these names relative to this class's package, so the images must
		// sit beside the class.
		if (status)
			heater.setIcon(new ImageIcon(TempManagerView.class
				.getResource("lightbulbon.gif")));
		else
			heater.setIcon(new ImageIcon(TempManagerView.class
					.getResource("lightbulboff.gif")));
	}

	/**
	 * 
	 * Creates the main panel for the Temp Manager application
	 * 
	 */
	public TempManagerView(TempManagerController controller, int setTemp) {
		this.controller = controller;
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		setOpaque(true); // content panes must be opaque
		JPanel graphPanel = new JPanel();
		try {
			// This first load has no counter query; later loads come from TempGraphUpdater.
			graph = new JLabel(new ImageIcon(new URL(
					"http://www.graph-host.example/images/veggie_temps.gif")));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		graphPanel.add(graph);
		JPanel controlPanel = buildControlPanel(setTemp);
		add(graphPanel);
		add(controlPanel);
	}

	/**
	 * Updates the temperature graph
	 * 
	 * @param tempgraph
	 *            The new temperature graph
	 */
	public void updateTempGraph(ImageIcon tempgraph) {
		graph.setIcon(tempgraph);
	}

	/**
	 * Builds the control panel for setting the desired temp of the brooder
	 * 
	 * @param setTemp
	 *            Desired temperature of the brood chamber (unused)
	 */
	private JPanel buildControlPanel(int setTemp) {
		// Range is 65 to 105, starting at 85; labels every 10 give 65, 75, 85, 95 and 105, with
		// minor ticks every 2.
		tempSlider = new JSlider(JSlider.HORIZONTAL, 65, 105, 85);
		tempSlider.setMinorTickSpacing(2);
		tempSlider.setMajorTickSpacing(10);
		tempSlider.setPaintTicks(true);
		tempSlider.setPaintLabels(true);
		tempSlider.setLabelTable(tempSlider.createStandardLabels(10));
		// The controller turns each slider move into a new setting and a heater update.
		tempSlider.addChangeListener(controller);
		heater = new JLabel();
		JPanel controlPanel = new JPanel();
		controlPanel.setLayout(new FlowLayout());
		controlPanel.add(tempSlider);
		controlPanel.add(heater);
		return controlPanel;
	}
}
