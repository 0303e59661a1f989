/*
 * isEmpty is true for null and for a zero-length string; a string of whitespace counts as
 * non-empty.
 */
package com.alsavo.utils;

public class DDStringUtils {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
