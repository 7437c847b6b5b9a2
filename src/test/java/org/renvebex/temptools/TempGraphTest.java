/*
 * Checks that the program fetches its graph over HTTP and later reloads it with a query,
 * repainting on the event thread. A loopback server is set as the HTTP proxy, so the program's
 * request for GRAPH reaches it: a request with no query gets a 40-pixel-wide GIF, any query a
 * 50-wide one. A replaced RepaintManager records the thread of each repaint of the 50-wide label.
 * The test then checks the requests, that thread and the final icon size.
 */
package org.renvebex.temptools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Shows the graph host's graph through TempManager.main: the first load is 40x30, the updater's
 * reload 50x30. Toolkit caches images by URL for the whole JVM, so this class runs in a JVM of its
 * own.
 */
public class TempGraphTest {
	private static final String GRAPH = "http://www.graph-host.example/images/veggie_temps.gif";

	@Test
	public void windowShowsGraphFromHostAndUpdaterReloadsIt() throws Exception {
		// The handler runs on the server's threads while the test thread reads, hence a concurrent
		// list.
		List<String> requests = new CopyOnWriteArrayList<>();
		// Port 0 lets the system pick a free port, read back for the proxy setting.
		HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		host.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			// For example "?0" has query "0" and gets the 50-wide reload; the bare first request
			// gets 40.
			byte[] gif = gif(exchange.getRequestURI().getQuery() == null ? 40 : 50);
			exchange.getResponseHeaders().set("Content-Type", "image/gif");
			exchange.sendResponseHeaders(200, gif.length);
			exchange.getResponseBody().write(gif);
			exchange.close();
		});
		// whether the reloaded graph was repainted on the event thread, as Swing requires
		List<Boolean> reloadRepaints = new CopyOnWriteArrayList<>();
		// Installed before main starts, so the reload's repaints pass through it.
		RepaintManager.setCurrentManager(new RepaintManager() {
			@Override
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				if (c instanceof JLabel && ((JLabel) c).getIcon() != null
						&& ((JLabel) c).getIcon().getIconWidth() == 50)
					reloadRepaints.add(SwingUtilities.isEventDispatchThread());
				super.addDirtyRegion(c, x, y, w, h);
			}
		});
		host.start();
		// The proxy carries the absolute URL in the request line, so the recorded URI is the full
		// GRAPH address.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(host.getAddress().getPort()));
		try {
			TempManager.main(new String[0]);
			// Waits at most 100 x 100 ms, stopping at the first recorded reload repaint; if none
			// comes, get(0) below throws.
			for (int i = 0; i < 100 && reloadRepaints.isEmpty(); i++)
				Thread.sleep(100);
			assertEquals(GRAPH, requests.get(0));
			assertTrue(requests.contains(GRAPH + "?0"));
			assertTrue("reload repainted off the event thread", reloadRepaints.get(0));
			TempManager frame = (TempManager) Frame.getFrames()[0];
			JPanel graphPanel = (JPanel) frame.getContentPane().getComponent(0);
			Icon graph = ((JLabel) graphPanel.getComponent(0)).getIcon();
			assertEquals(50, graph.getIconWidth());
			assertEquals(30, graph.getIconHeight());
		} finally {
			host.stop(0);
		}
	}

	private static byte[] gif(int width) throws IOException {
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_BYTE_INDEXED), "gif", gif);
		return gif.toByteArray();
	}
}
