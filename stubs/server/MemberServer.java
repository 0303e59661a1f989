// Stand-in for the app's member server, which can't be had here: answers POST /member/login on 127.0.0.1.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MemberServer {
	private final HttpServer server;

	public MemberServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/member/login", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				login(exchange);
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static void login(HttpExchange exchange) throws IOException {
		String userName = null;
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] keyValue = pair.split("=", 2);
			if (keyValue.length == 2 && keyValue[0].equals("userName")) {
				userName = URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
			}
		}
		JsonObject answer = new JsonObject();
		if (userName == null) {
			answer.addProperty("code", 1);
			answer.addProperty("msg", "缺少用户名");
		} else {
			JsonObject data = new JsonObject();
			data.addProperty("userName", userName);
			data.addProperty("accessToken", UUID.randomUUID().toString());
			answer.addProperty("code", 0);
			answer.add("data", data);
		}
		byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
