/*
 * Builds a URL by appending parts to a base exactly as given. No separators or encoding are added.
 */
package com.alsavo.http;

public class DDUrlBuilder {
	private final StringBuilder url;

	public DDUrlBuilder(String base) {
		url = new StringBuilder(base);
	}

	public void add(String part) {
		url.append(part);
	}

	@Override
	public String toString() {
		return url.toString();
	}
}
