/*
 * Runs an authorization check for a game and reports the outcome through AuthorCallBack. It first
 * requires the first line of the local autor.key file to be valid Base64; if that check fails,
 * onFailed is called at once and no request is sent. Otherwise it builds a signed JSON request and
 * posts it to the given host from a new thread. The reply is read in full; when its error field is
 * 1, the Base64 msg field is decoded to JSON and passed to onResult. Other replies and transport
 * failures go to onFailed, and cancellation goes to onCancelled.
 */
package org.evdevel.autor;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.evdevel.gdx.Game;
import org.evdevel.security.Coder;
import org.evdevel.security.MD5Util;

public final class GameAuthor {

	public void autor(final String host, final String gameid, final String gameKey,
			final  AuthorCallBack callBack) {
		// 检查密钥

		try {
			BufferedReader inputReader = new BufferedReader(new InputStreamReader(
					Game.getGame().getContext().getFileHandleResolver()
							.resolve("autor.key").read()));
			String line = inputReader.readLine();
			try {
				// The decoded text is thrown away, so this only checks that the line is valid
				// Base64; a bad line reports a failure with an empty message.
				new String(Coder.decryptBASE64(line));
			} catch (Exception e) {
				if (callBack != null)
					callBack.onFailed(new Exception(""));
				return;
			}
			inputReader.close();
		} catch (Exception e) {
			if (callBack != null)
				callBack.onFailed(e);
			return;
		}

		long time = System.currentTimeMillis();
		// The same time value goes into both the signature and the time field of the request.
		final String sign = MD5Util.MD5("GAME:" + time + ":" + gameid + ":H");
		final JSONObject param = new JSONObject();
		try {

			param.put("gameid", gameid);
			param.put("gameKey", gameKey);
			param.put("time", time);
			param.put("sign", sign);
		} catch (JSONException e) {
		}

		Thread thread = new Thread() {
			@Override
			public void run() {
				Net.HttpRequest request = new Net.HttpRequest("POST");

				request.setUrl(host);
				request.setContent(param.toString());
				// The timeout is 10000 milliseconds, that is, ten seconds.
				request.setTimeOut(10000);
				Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {

					@Override
					public void handleHttpResponse(Net.HttpResponse httpResponse) {

						InputStream inputStream = httpResponse
								.getResultAsStream();
						try {
							BufferedReader br = new BufferedReader(
									new InputStreamReader(inputStream, "utf-8"));
							String line = null;
							StringBuilder builder = new StringBuilder();
							while ((line = br.readLine()) != null) {
								builder.append(line);
							}
							String rs = builder.toString().trim();
							JSONObject json = new JSONObject(rs);
							// Here an error value of 1 is the success branch; any other value is
							// reported as a failure.
							if (json.getInt("error") == 1) {
								String temp = json.getString("msg");
								String msg = new String(
										Coder.decryptBASE64(temp), "utf-8");
								json = new JSONObject(msg);
								if (callBack != null) {
									callBack.onResult(json);
								}
							} else {
								if (callBack != null)
									callBack.onFailed(new Exception());
							}

						} catch (Exception e) {
							if (callBack != null)
								callBack.onFailed(e);
						}
						// The stream is closed after parsing, whether parsing succeeded or not.
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failed(Throwable t) {
						if (callBack != null)
							callBack.onFailed(t);
					}

					@Override
					public void cancelled() {
						if (callBack != null)
							callBack.onCancelled();
					}
				});
			}
		};
		thread.start();

	}
	/**
	 * Every call site checks for null, so passing no callback is allowed.
	 */
	public interface AuthorCallBack {
		public void onResult(JSONObject json);

		public void onFailed(Throwable e);

		public void onCancelled();
	}
}
