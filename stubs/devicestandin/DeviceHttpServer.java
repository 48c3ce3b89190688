/*
 * Stand-in for a managed device, not a device: the HTTP side of a type 6200 device (the /goform/... forms
 * that main.tools.HttpCommandTools calls), answering from the device file's "http" lines (see DeviceAgent)
 * and taking the multipart upload to /goform/upgrade (the file stored byte for byte).
 */
package devicestandin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

class DeviceHttpServer implements HttpHandler {

	private static final Pattern FIRST_KEY = Pattern.compile("^\\s*\\{\\s*\"([^\"]*)\"");
	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	private final DeviceAgent agent;
	private final HttpServer server;
	private final ExecutorService executor;
	private final File uploadDir;
	private volatile File lastUpload;

	DeviceHttpServer(DeviceAgent agent, String address, int port) throws IOException {
		this.agent = agent;
		this.uploadDir = new File(new File(System.getProperty("java.io.tmpdir"), "devicestandin-uploads"), address);
		server = HttpServer.create(new InetSocketAddress(address, port), 0);
		server.createContext("/", this);
		executor = Executors.newFixedThreadPool(4);
		server.setExecutor(executor);
		server.start();
	}

	int getPort() {
		return server.getAddress().getPort();
	}

	File getLastUpload() {
		return lastUpload;
	}

	void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = readAll(exchange.getRequestBody());
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			String key = "*";
			String answer;
			if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
				File stored = storeUpload(contentType, body);
				answer = agent.httpAnswer(path, key);
				if (answer == null && stored != null) {
					answer = "";
				}
				log(exchange.getRequestMethod() + " " + path + " upload " + (stored == null ? "(no file part)" : stored
						+ " (" + stored.length() + " bytes)"));
			} else {
				if ("POST".equals(exchange.getRequestMethod())) {
					String json = formValue(new String(body, DeviceAgent.UTF8), "json");
					Matcher m = FIRST_KEY.matcher(json == null ? "" : json);
					if (m.find()) {
						key = m.group(1);
					}
					log("POST " + path + " json=" + json);
				} else {
					log(exchange.getRequestMethod() + " " + exchange.getRequestURI());
				}
				answer = agent.httpAnswer(path, key);
			}
			if (answer == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] bytes = answer.getBytes(DeviceAgent.UTF8);
				exchange.getResponseHeaders().set("Content-Type", answer.startsWith("{") ? "application/json; charset=UTF-8"
						: answer.startsWith("<") ? "text/html; charset=UTF-8" : "application/octet-stream");
				String query = exchange.getRequestURI().getQuery();
				String name = query == null ? null : formValue(query, "save_parameter_name");
				if (name != null) {
					exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
				}
				exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
				if (bytes.length > 0) {
					OutputStream out = exchange.getResponseBody();
					out.write(bytes);
					out.close();
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	/**
	 * The value of a form field. HttpCommandTools posts "json=" + the JSON as is (not URL-encoded), so a
	 * value that does not start encoded is taken literally.
	 */
	private static String formValue(String form, String name) throws UnsupportedEncodingException {
		if (!form.startsWith(name + "=")) {
			int at = form.indexOf("&" + name + "=");
			if (at < 0) {
				return null;
			}
			form = form.substring(at + 1);
		}
		String value = form.substring(name.length() + 1);
		if (value.startsWith("%")) {
			int amp = value.indexOf('&');
			value = URLDecoder.decode(amp < 0 ? value : value.substring(0, amp), "UTF-8");
		}
		return value;
	}

	/** Stores the first file part of a multipart body; null when there is none. */
	private File storeUpload(String contentType, byte[] body) throws IOException {
		Matcher bm = BOUNDARY.matcher(contentType);
		if (!bm.find()) {
			return null;
		}
		byte[] delimiter = ("--" + bm.group(1)).getBytes(DeviceAgent.UTF8);
		byte[] headerEnd = "\r\n\r\n".getBytes(DeviceAgent.UTF8);
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int headersStart = at + delimiter.length;
			int headersEnd = indexOf(body, headerEnd, headersStart);
			if (headersEnd < 0) {
				return null;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, "ISO-8859-1");
			int contentStart = headersEnd + headerEnd.length;
			int next = indexOf(body, ("\r\n--" + bm.group(1)).getBytes(DeviceAgent.UTF8), contentStart);
			int contentEnd = next < 0 ? body.length : next;
			// the program writes a line end after the file and then the delimiter's own: not the file's
			if (contentEnd - contentStart >= 2 && body[contentEnd - 2] == '\r' && body[contentEnd - 1] == '\n') {
				contentEnd -= 2;
			}
			Matcher fm = FILENAME.matcher(headers);
			if (fm.find()) {
				String name = new File(fm.group(1).replace('\\', '/')).getName();
				if (name.length() == 0) {
					name = "upload";
				}
				uploadDir.mkdirs();
				File file = new File(uploadDir, name);
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(body, contentStart, contentEnd - contentStart);
				} finally {
					out.close();
				}
				lastUpload = file;
				return file;
			}
			at = next < 0 ? -1 : next + 2;
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private void log(String text) {
		if (agent.verbose) {
			System.out.println("http " + text);
		}
	}
}
