/*
 * Accumulates an application/x-www-form-urlencoded body for DDHttp.POST.
 */
package com.alsavo.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class RequestParams {
	private final StringBuilder body = new StringBuilder();

	public void put(String key, String value) {
		// Null values are dropped, and keys and values are URL-encoded. For example, put("a","x
		// y") then put("b","1") gives a=x+y&b=1.
		if (value != null) {
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(key, StandardCharsets.UTF_8))
					.append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
		}
	}

	@Override
	public String toString() {
		return body.toString();
	}
}
