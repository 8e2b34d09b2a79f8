/* Stand-in for the xUtils 2 HttpUtils: a small working replacement written for this project. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Sends requests on a background thread and answers on the main thread; GET texts are kept 60 s. */
public class HttpUtils {

	/**
	 * A plain map of URL to text here, while xUtils keeps sHttpCache as an HttpCache object.
	 */
	public static final Map<String, String> sHttpCache = new ConcurrentHashMap<String, String>();

	public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		callBack.onStart();
		// A new thread per request here; xUtils runs requests on a thread pool and returns a
		// handler for cancelling them.
		new Thread() {
			public void run() {
				String result = method == HttpRequest.HttpMethod.GET ? sHttpCache.get(url) : null, msg = null;
				try {
					if (result == null) {
						HttpURLConnection conn = (HttpURLConnection) new URL(encode(url)).openConnection();
						conn.setRequestMethod(method.name());
						if (params != null) {
							conn.setDoOutput(true);
							conn.getOutputStream().write(params.getBody().getBytes("UTF-8"));
						}
						if (conn.getResponseCode() >= 300) {
							msg = conn.getResponseCode() + " " + conn.getResponseMessage();
						} else {
							result = new String(conn.getInputStream().readAllBytes(), "UTF-8");
							if (method == HttpRequest.HttpMethod.GET) {
								cache(main, url, result);
							}
						}
					}
				} catch (IOException e) {
					msg = e.toString();
				}
				final String text = result, error = msg;
				main.post(new Runnable() {
					@SuppressWarnings("unchecked")
					public void run() {
						if (error == null) {
							callBack.onSuccess(new ResponseInfo<T>((T) text));
						} else {
							callBack.onFailure(new HttpException(error), error);
						}
					}
				});
			}
		}.start();
	}

	private static String encode(String url) throws IOException {
		StringBuilder b = new StringBuilder();
		for (byte c : url.getBytes("UTF-8"))
			b.append(c <= ' ' || c == 127 || "\"<>\\^`{|}".indexOf(c) >= 0 ? String.format("%%%02X", c & 0xff) : (char) c);
		return b.toString();
	}

	private static void cache(Handler main, final String url, final String text) {
		sHttpCache.put(url, text);
		main.postDelayed(new Runnable() {
			public void run() {
				sHttpCache.remove(url, text);
			}
		}, 60000);
	}
}
