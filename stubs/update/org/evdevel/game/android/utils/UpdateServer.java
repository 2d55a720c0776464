package org.evdevel.game.android.utils;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.io.ResOutputStream;

/**
 * Stand-in for the game's update server (test scope; the real one can't be had), written from
 * what VersionTools.update sends and reads. It listens on 127.0.0.1 at the port given (0: any
 * free one). POST /update takes {gameId, gameKey, version, versionCode, versionName} and answers
 * from it: a versionCode below apkVersionCode gets {"error":1,"updateapk":true,"apkurl",
 * "versionName"}; a version below the server's gets {"error":1,"updateapk":false,"del","add"
 * (file names in Base64),"url","versionValue"}; anything else {"error":0}. GET url + name then
 * serves each added file framed by ResOutputStream, its bytes inverted.
 */
public class UpdateServer {
	public int apkVersionCode;
	public String apkUrl = "";
	public String apkVersionName = "";
	public int version;
	public final List<String> del = new ArrayList<String>();
	public final Map<String, byte[]> add = new LinkedHashMap<String, byte[]>();
	/** What each POST carried, in order. */
	public final List<JSONObject> requests = new ArrayList<JSONObject>();
	private final HttpServer server;

	public UpdateServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/update", this::answer);
		server.createContext("/files/", this::serve);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		try {
			JSONObject asked = new JSONObject(new String(readAll(exchange.getRequestBody()), "UTF-8"));
			requests.add(asked);
			JSONObject rs = new JSONObject();
			rs.put("error", 1);
			if (asked.getInt("versionCode") < apkVersionCode) {
				rs.put("updateapk", true);
				rs.put("apkurl", apkUrl);
				rs.put("versionName", apkVersionName);
			} else if (asked.getInt("version") < version) {
				rs.put("updateapk", false);
				rs.put("del", names(del));
				rs.put("add", names(add.keySet()));
				rs.put("url", url("/files/"));
				rs.put("versionValue", version);
			} else {
				rs.put("error", 0);
			}
			send(exchange, 200, rs.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			send(exchange, 400, new byte[0]);
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		byte[] data = add.get(exchange.getRequestURI().getPath().substring("/files/".length()));
		if (data == null) {
			send(exchange, 404, new byte[0]);
			return;
		}
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		ResOutputStream out = new ResOutputStream(bout, true);
		out.write(data);
		out.close();
		send(exchange, 200, bout.toByteArray());
	}

	private static JSONArray names(Collection<String> names) {
		JSONArray array = new JSONArray();
		for (String name : names)
			array.put(Base64.getEncoder().encodeToString(name.getBytes()));
		return array;
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) != -1)
			bout.write(buf, 0, len);
		return bout.toByteArray();
	}
}
