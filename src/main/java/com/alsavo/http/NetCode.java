/*
 * Error handed to onError when a request gets no answer; codeStr is the fixed text the login test
 * expects as a toast.
 */
package com.alsavo.http;

public class NetCode {
	public String codeStr = "网络连接失败";
}
