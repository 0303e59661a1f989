/*
 * API_HOST is not final, so tests can point requests at a local server.
 */
package com.alsavo.commons.constants;

public class DDConstants {
	public static String API_HOST = "http://127.0.0.1:8080/";
	public static final String ACTION_USER_INFO = "com.alsavo.action.USER_INFO";
}
