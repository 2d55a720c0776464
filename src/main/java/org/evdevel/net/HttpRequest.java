/*
 * Sends a request body to a URL and returns the whole response as text decoded as UTF-8, or null
 * if anything fails. The String overload encodes its body as UTF-8 and hands it to the byte
 * overload.
 */
package org.evdevel.net;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;

public class HttpRequest {

	public String post(String url, byte[] data) {
		try {
			URL murl = new URL(url);
			URLConnection uc = murl.openConnection();
			uc.setDoInput(true);
			// Enabling output is what lets a body be written; for an http URL this turns the
			// request into a POST.
			uc.setDoOutput(true);
			OutputStream out = uc.getOutputStream();
			out.write(data);
			out.flush();
			out.close();
			
			InputStream in = uc.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(in,
					"utf-8"));
			String s = "";
			String temp;
			while ((temp = br.readLine()) != null) {
				// Each line gets a "\n" appended, so the result ends with a newline and "\r\n"
				// endings come back as "\n".
				s += (temp + "\n");
			}
			in.close();
			return s;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				return null;
			} catch (Exception e2) {
			}
		}
		return null;
	}

	public String post(String url, String data) {
		String s = null;
		try {
			s = post(url, data.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}
}
