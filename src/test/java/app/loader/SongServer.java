package app.loader;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * A local HTTP server on 127.0.0.1 for the downloads: /song gives SIZE bytes at once, /held gives
 * them in four parts, each after the first only once the test releases it, /missing gives 404.
 */
final class SongServer {
	static final int SIZE = 64 * 1024;
	final Semaphore parts = new Semaphore(0);
	private final HttpServer server;

	SongServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/missing")) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			exchange.sendResponseHeaders(200, SIZE);
			try (OutputStream out = exchange.getResponseBody()) {
				for (int part = 0; part < 4; part++) {
					if (part > 0 && path.startsWith("/held") && !parts.tryAcquire(20, TimeUnit.SECONDS)) {
						return;
					}
					out.write(new byte[SIZE / 4]);
					out.flush();
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	void stop() {
		parts.release(100);
		server.stop(0);
	}
}
