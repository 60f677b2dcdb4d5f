package com.daltevan.stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend stand-in: the app's HTTP backend cannot be had, so this small server on the JDK's
 * com.sun.net.httpserver answers the ".action" paths that the app calls, on a free port of
 * 127.0.0.1. Handlers (one file per feature, listed in {@link Routes#registerAll}) compute each
 * answer from the {@link Store}; uploaded files are served back under their paths.
 * The app is pointed at it by the broadcast com.daltevan.android.intent.ACTION_SWITCH_HOST_URL
 * with extra DATA_INTENT_URL_CHANGE = the base url.
 */
public final class StubServer {

	private static StubServer current;

	private final HttpServer server;
	private final ExecutorService executor;
	private final Store store = new Store();
	private final Routes routes = Routes.registerAll();

	private StubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-backend");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::serve);
		server.start();
	}

	/**
	 * Starts a fresh server (empty store, seed read anew), stopping the one before, and returns
	 * its base url "http://127.0.0.1:PORT/".
	 */
	public static synchronized String start() {
		stop();
		try {
			current = new StubServer();
		} catch (IOException e) {
			throw new IllegalStateException("cannot start the stub backend", e);
		}
		return baseUrl();
	}

	public static synchronized void stop() {
		if (current != null) {
			current.server.stop(0);
			current.executor.shutdownNow();
			current = null;
		}
	}

	public static synchronized String baseUrl() {
		return "http://127.0.0.1:" + current.server.getAddress().getPort() + "/";
	}

	/** The running server's store (for a test that checks what the app sent). */
	public static synchronized Store store() {
		return current.store;
	}

	public static void main(String[] args) throws InterruptedException {
		System.out.println(start());
		System.out.println("port " + current.server.getAddress().getPort());
		Thread.currentThread().join();
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			Req req = new Req(exchange);
			Action action = routes.get(req.path);
			Object answer;
			if (action != null) {
				answer = action.handle(req, store);
			} else if ("GET".equals(req.method) && store.file(req.path) != null) {
				answer = new Reply(200, "application/octet-stream", store.file(req.path));
			} else {
				answer = Reply.status(404);
			}
			send(exchange, answer);
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, Reply.status(500));
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, Object answer) throws IOException {
		Reply reply;
		if (answer instanceof Reply) {
			reply = (Reply) answer;
		} else if (answer instanceof byte[]) {
			reply = new Reply(200, "application/octet-stream", (byte[]) answer);
		} else if (answer instanceof JSONObject || answer instanceof JSONArray || answer instanceof String) {
			reply = new Reply(200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
		} else {
			reply = Reply.status(answer == null ? 204 : 500);
		}
		exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		if (reply.body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(reply.body);
			out.close();
		}
	}
}
