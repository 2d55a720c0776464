/*
 * Runs HttpRequest.post against a local JDK HttpServer. Its /echo handler answers with the request
 * method, a colon, the body bytes, then a CRLF and "end". The expectations show that the answer
 * comes back with each line ended by a newline and that UTF-8 text arrives intact. post gives null
 * both for an unknown path and once the server is stopped.
 */
package org.evdevel.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;

public class HttpRequestTest {
	@Test
	public void postSendsBytesOrUtf8TextAndGivesTheAnswerLineByLine() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write((exchange.getRequestMethod() + ":").getBytes());
			for (int b; (b = in.read()) != -1;)
				body.write(b);
			// This CRLF comes back as a plain newline, and the last line gains one too, which is
			// why every expected string ends with "end\n".
			body.write("\r\nend".getBytes());
			exchange.sendResponseHeaders(200, body.size());
			OutputStream out = exchange.getResponseBody();
			out.write(body.toByteArray());
			out.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			HttpRequest request = new HttpRequest();
			assertEquals("POST:{\"a\":1}\nend\n", request.post(url + "/echo", "{\"a\":1}".getBytes()));
			assertEquals("POST:水果连连消\nend\n", request.post(url + "/echo", "水果连连消"));
			assertNull(request.post(url + "/none", "x"));
		} finally {
			server.stop(0);
		}
		// Once the server is stopped, nothing answers on that port, so post gives null rather than
		// throwing.
		assertNull(new HttpRequest().post(url + "/echo", "x"));
	}
}
