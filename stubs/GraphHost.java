// Stand-in for the graph host (www.graph-host.example), which can't be had here: a small web
// server on the loopback that serves the files under a folder. The program reaches it through
// -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT.
// Run: java stubs/GraphHost.java PORT FOLDER
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;

public class GraphHost {
	public static void main(String[] args) throws IOException {
		Path folder = Path.of(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			// The query is ignored and the file read afresh, so a new graph shows at the next reload.
			String path = exchange.getRequestURI().getPath();
			Path file = folder.resolve(path.substring(1));
			if (Files.isRegularFile(file)) {
				byte[] body = Files.readAllBytes(file);
				String type = URLConnection.guessContentTypeFromName(path);
				exchange.getResponseHeaders().set("Content-Type",
						type == null ? "application/octet-stream" : type);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		System.out.println("GraphHost serving " + folder + " on port " + args[0]);
	}
}
