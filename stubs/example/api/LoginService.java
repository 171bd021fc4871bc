/*
 * Stand-in for the account service at https://api.example/LoginService.svc/, which can't be reached
 * here. It answers POST AddUser and Login with the JSON that the app reads and keeps the accounts in
 * memory. Tests and StartApp start it on 127.0.0.1 and point GlobalCredential.SERVICE_URL at url().
 */
package example.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginService {

	private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

	// email -> {password, Userid}
	private final Map<String, String[]> accounts = new HashMap<>();
	private final HttpServer server;

	public LoginService() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/LoginService.svc/AddUser", ex -> answer(ex, addUser(read(ex))));
		server.createContext("/LoginService.svc/Login", ex -> answer(ex, login(read(ex))));
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/LoginService.svc/";
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized String addUser(Map<String, String> user) {
		String email = user.get("EmailAddress");
		if (email == null || accounts.containsKey(email))
			return response("1", "This email is already registered.", null);
		String id = String.valueOf(accounts.size() + 1);
		accounts.put(email, new String[] { user.get("Password"), id });
		return response("0", "Registration successful.", id);
	}

	private synchronized String login(Map<String, String> user) {
		String[] account = accounts.get(user.get("EmailAddress"));
		if (account == null || !account[0].equals(user.get("Password")))
			return response("1", "Invalid email or password.", null);
		return response("0", "Login successful.", account[1]);
	}

	private static String response(String code, String message, String id) {
		return "{\"response\":{\"responsecode\":\"" + code + "\",\"Message\":\"" + message + "\""
				+ (id == null ? "" : ",\"Userid\":\"" + id + "\"") + "}}";
	}

	/** The flat string fields of the posted JSON object, escapes decoded. */
	private static Map<String, String> read(HttpExchange ex) throws IOException {
		Map<String, String> fields = new HashMap<>();
		Matcher m = FIELD.matcher(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		while (m.find())
			fields.put(m.group(1), unescape(m.group(2)));
		return fields;
	}

	private static String unescape(String s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != '\\') {
				b.append(c);
				continue;
			}
			c = s.charAt(++i);
			switch (c) {
			case 'b': b.append('\b'); break;
			case 'f': b.append('\f'); break;
			case 'n': b.append('\n'); break;
			case 'r': b.append('\r'); break;
			case 't': b.append('\t'); break;
			case 'u': b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
			default: b.append(c);
			}
		}
		return b.toString();
	}

	private static void answer(HttpExchange ex, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
