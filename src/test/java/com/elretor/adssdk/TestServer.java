/*
 * Runs a JDK HttpServer on a free loopback port whose one handler answers any path from the files
 * map and counts every request in hits. Tests can change the served files at any time and check
 * how often each was fetched. Both maps are concurrent because the handler runs on the server's
 * threads while the tests read and write them.
 */
package com.elretor.adssdk;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Serves a test's catalog and icons on loopback and counts the requests for each file. */
public class TestServer {

	final Map<String, byte[]> files = new ConcurrentHashMap<>();
	final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
	private final HttpServer server;

	public TestServer() throws IOException {
		// Port 0 lets the system pick a free port; url reads the chosen one back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url(String file) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + file;
	}

	/** Serves jsonDes.txt with the given games, each from {@link #game}. */
	public void catalog(String... games) {
		// Wraps the games in a result array; with no games it serves an empty array.
		files.put("jsonDes.txt", ("{\"result\":[" + String.join(",", games) + "]}").getBytes(StandardCharsets.UTF_8));
	}

	public String game(String title, String icon, String urlDownload, String packageName, String index) {
		// The icon name becomes a full URL on this server, while developer, size, description and
		// full image are fixed.
		return String.format("{\"title\":\"%s\",\"dev_name\":\"Dev\",\"image\":\"%s\",\"url_download\":\"%s\","
				+ "\"app_size\":\"1 MB\",\"package_name\":\"%s\",\"short_description\":\"\",\"index\":\"%s\","
				+ "\"image_full\":\"\"}", title, url(icon), urlDownload, packageName, index);
	}

	/** Serves a one-colour PNG icon under the given name. */
	public void icon(String file, int color) {
		Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		files.put(file, png.toByteArray());
	}

	public int hits(String file) {
		AtomicInteger count = hits.get(file);
		return count == null ? 0 : count.get();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		// Drops the leading slash, so "/jsonDes.txt" becomes the key "jsonDes.txt".
		String file = exchange.getRequestURI().getPath().substring(1);
		// Counted before the lookup, so requests for absent files are counted too.
		hits.computeIfAbsent(file, f -> new AtomicInteger()).incrementAndGet();
		byte[] body = files.get(file);
		if (body == null) {
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}
}
