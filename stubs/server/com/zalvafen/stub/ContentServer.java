package com.zalvafen.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's content and account server, which is not available here. It runs on
 * 127.0.0.1 and serves:
 * <ul>
 * <li>GET of a content path (such as /clt4/.../index.json): the file of that path under the
 * data folder stubdata/content, or a path handler that an area registered;</li>
 * <li>POST /api/&lt;call&gt; with form fields: the call that an area registered;</li>
 * <li>GET /img/&lt;name&gt;.png: a solid placeholder picture; GET /files/&lt;name&gt;: a file of
 * its own bytes.</li>
 * </ul>
 * "${server}" in served data becomes this server's address. The areas' calls are in the *Api
 * classes beside this one; their state lives in this object, so each server starts afresh.
 */
public class ContentServer {
	/** One registered call. */
	public interface Call {
		/** Returns the reply: a String as it is, anything else as Gson's JSON of it. */
		Object handle(Request request) throws Exception;
	}

	/** A call's fields and the user who made it. */
	public static class Request {
		public final String path;
		public final Map<String, String> params;
		public final ContentServer server;

		Request(String path, Map<String, String> params, ContentServer server) {
			this.path = path;
			this.params = params;
			this.server = server;
		}

		public String get(String name) {
			return params.get(name);
		}

		public String get(String name, String fallback) {
			String v = params.get(name);
			return v == null || v.isEmpty() ? fallback : v;
		}

		public int getInt(String name, int fallback) {
			try {
				return Integer.parseInt(params.get(name));
			} catch (RuntimeException e) {
				return fallback;
			}
		}

		/** The signed-in user whose uid and token came with the call, or null. */
		public Accounts.User user() {
			return server.accounts.byToken(params.get("uid"), params.get("token"));
		}
	}

	public static final Gson GSON = new Gson();

	private final HttpServer http;
	private final Map<String, Call> calls = new ConcurrentHashMap<String, Call>();
	private final Map<String, Call> paths = new ConcurrentHashMap<String, Call>();
	/** The accounts, shared by every area. */
	public final Accounts accounts = new Accounts();
	/** Each area's own state, by the area's key. */
	public final Map<String, Object> state = new ConcurrentHashMap<String, Object>();

	/** A server on 127.0.0.1:port; port 0 takes a free one. */
	public ContentServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", this::serve);
		Catalogue.load(this);
		StartApi.register(this);
		HomeApi.register(this);
		LiveApi.register(this);
		VideoApi.register(this);
		UserApi.register(this);
		PayApi.register(this);
		SearchApi.register(this);
		DownloadApi.register(this);
		MessageApi.register(this);
	}

	public ContentServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** This server's address, such as http://127.0.0.1:18080. */
	public String url() {
		return "http://127.0.0.1:" + port();
	}

	/** Registers POST /api/name. */
	public void call(String name, Call call) {
		calls.put(name, call);
	}

	/** Registers GET of an exact content path. */
	public void path(String path, Call call) {
		paths.put(path, call);
	}

	/** Reads a data file under stubdata/, with ${server} replaced; null when there is none. */
	public String data(String name) {
		InputStream in = ContentServer.class.getResourceAsStream("/stubdata/" + name);
		if (in == null) {
			return null;
		}
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${server}", url());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** A data file under stubdata/ as JSON. */
	public JsonElement json(String name) {
		String text = data(name);
		if (text == null) {
			throw new IllegalArgumentException("no data file " + name);
		}
		return JsonParser.parseString(text);
	}

	/** {"code":code,"msg":msg}. */
	public static JsonObject reply(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return o;
	}

	/** {"code":0,"msg":"ok"}. */
	public static JsonObject ok() {
		return reply(0, "ok");
	}

	/** {"code":0,"msg":"ok","info":{"total":total,"data":data}}: one page of a list of total items. */
	public static JsonObject page(int total, JsonArray data) {
		JsonObject info = new JsonObject();
		info.addProperty("total", total);
		info.add("data", data);
		JsonObject reply = ok();
		reply.add("info", info);
		return reply;
	}

	/** The fields of item that always names, then those that the comma-separated list fields names. */
	public static JsonObject pick(JsonObject item, String fields, String... always) {
		JsonObject row = new JsonObject();
		for (String name : always) {
			if (item.has(name)) {
				row.add(name, item.get(name));
			}
		}
		for (String name : fields.split(",")) {
			if (item.has(name.trim())) {
				row.add(name.trim(), item.get(name.trim()));
			}
		}
		return row;
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = new LinkedHashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			if ("POST".equals(ex.getRequestMethod())) {
				parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			}
			Request request = new Request(path, params, this);
			if (path.startsWith("/api/")) {
				Call call = calls.get(path.substring(5));
				if (call == null) {
					send(ex, 404, "text/plain", ("no call " + path).getBytes(StandardCharsets.UTF_8));
				} else {
					sendJson(ex, call.handle(request));
				}
			} else if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", Placeholders.png(path));
			} else if (path.startsWith("/files/")) {
				send(ex, 200, "application/octet-stream", Placeholders.file(path));
			} else if (paths.containsKey(path)) {
				sendJson(ex, paths.get(path).handle(request));
			} else {
				String text = data("content" + path);
				if (text == null) {
					send(ex, 404, "text/plain", ("no content " + path).getBytes(StandardCharsets.UTF_8));
				} else {
					sendJson(ex, text);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static void sendJson(HttpExchange ex, Object reply) throws IOException {
		String text = reply instanceof String ? (String) reply : GSON.toJson(reply);
		send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Runs the server alone on the given port (default 18080) until the process ends. */
	public static void main(String[] args) throws IOException {
		ContentServer server = new ContentServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080).start();
		System.out.println("content server on " + server.url());
	}
}
