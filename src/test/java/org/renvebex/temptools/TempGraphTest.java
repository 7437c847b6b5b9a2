package org.renvebex.temptools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Shows the graph host's graph through TempManager.main. Toolkit caches images by URL for the
 * whole JVM, so this class runs in a JVM of its own.
 */
public class TempGraphTest {
	private static final String GRAPH = "http://www.graph-host.example/images/veggie_temps.gif";

	@Test
	public void windowShowsGraphFromHostAndUpdaterReloadsIt() throws Exception {
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_BYTE_INDEXED), "gif", gif);
		List<String> requests = new CopyOnWriteArrayList<>();
		HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		host.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			exchange.getResponseHeaders().set("Content-Type", "image/gif");
			exchange.sendResponseHeaders(200, gif.size());
			exchange.getResponseBody().write(gif.toByteArray());
			exchange.close();
		});
		host.start();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(host.getAddress().getPort()));
		try {
			TempManager.main(new String[0]);
			for (int i = 0; i < 100 && !requests.contains(GRAPH + "?0"); i++)
				Thread.sleep(100);
			assertEquals(GRAPH, requests.get(0));
			assertTrue(requests.contains(GRAPH + "?0"));
			TempManager frame = (TempManager) Frame.getFrames()[0];
			JPanel graphPanel = (JPanel) frame.getContentPane().getComponent(0);
			Icon graph = ((JLabel) graphPanel.getComponent(0)).getIcon();
			assertEquals(40, graph.getIconWidth());
			assertEquals(30, graph.getIconHeight());
		} finally {
			host.stop(0);
		}
	}
}
