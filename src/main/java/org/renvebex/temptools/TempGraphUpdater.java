package org.renvebex.temptools;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class TempGraphUpdater extends Thread {
	private TempManagerView view;
	private boolean stopFlag;
	public TempGraphUpdater(TempManagerView view)
	{
		this.view = view;
		this.stopFlag = false;
	}
	public void run()
	{
		URL web = null;
		int idx = 0;
		// The flag is checked once per pass, so a stop takes effect only after the current sleep
		// ends.
		while(!stopFlag)
		{
			try {
				// the counter query keeps the image from being served from a cache
				web = new URL("http://www.graph-host.example/images/veggie_temps.gif?"+idx++);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			ImageIcon tempgraph = new ImageIcon(web);
			// Swing components may only be changed on the event thread.
			SwingUtilities.invokeLater(() -> view.updateTempGraph(tempgraph));
			try {
				// Waits one minute (60000 ms) between graph reloads.
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	public void setStopFlag(boolean stopFlag) {
		this.stopFlag = stopFlag;
	}
}
