package pt.bratevex.stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

/**
 * What the stand-ins share over HTTP: reading forms and bearer tokens, answering JSON.
 */
public class StandInHttp {

	/**
	 * @return the fields of an application/x-www-form-urlencoded text (or a query)
	 */
	public static Map<String, String> parseForm(String form) {
		Map<String, String> result = new LinkedHashMap<String, String>();
		if (form == null || form.isEmpty())
			return result;
		for (String pair : form.split("&")) {
			int separator = pair.indexOf('=');
			String name = separator < 0 ? pair : pair.substring(0, separator);
			String value = separator < 0 ? "" : pair.substring(separator + 1);
			result.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return result;
	}

	public static String readBody(HttpExchange exchange) throws IOException {
		return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * @return the token of the "Authorization: Bearer .." header, or null
	 */
	public static String bearerToken(HttpExchange exchange) {
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : null;
	}

	public static String error(String code, String description) {
		JsonObject error = new JsonObject();
		error.addProperty("error", code);
		error.addProperty("error_description", description);
		return error.toString();
	}

	/**
	 * @return the address that the settings give under the key, or null when they give none or one
	 *         whose host is not 127.0.0.1
	 */
	public static URL localAddress(Properties settings, String key) throws MalformedURLException {
		String address = settings.getProperty(key);
		URL url = address == null ? null : new URL(address);
		return url != null && "127.0.0.1".equals(url.getHost()) ? url : null;
	}

	public static void reply(HttpExchange exchange, int status, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
