/*
 * Sends a form-encoded POST on a new background thread and hands the outcome back on the main
 * thread. A response body goes to the callback's onAnswer; any I/O failure goes to onError with a
 * new NetCode.
 */
package com.alsavo.http;

import android.os.Handler;
import android.os.Looper;

import com.alsavo.http.data.ObjectRCB;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DDHttp {
	public static void POST(final String url, final RequestParams params, final ObjectRCB<?> callback) {
		new Thread() {
			@Override
			public void run() {
				final String answer = post(url, params);
				// Posting through the main looper makes every callback method run on the UI
				// thread, so callbacks may touch views.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (answer == null) {
							callback.onError(new NetCode());
						} else {
							callback.onAnswer(answer);
						}
					}
				});
			}
		}.start();
	}

	private static String post(String url, RequestParams params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Writing a request body makes HttpURLConnection send the request as a POST.
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(params.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			// getInputStream throws IOException for HTTP statuses of 400 and up, so those
			// responses also end as null and reach onError.
			return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}
}
