package pt.bratevex.stubs.cas;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import pt.bratevex.utils.config.ConfigurationsPropertiesImpl;

/**
 * Stands in for a CAS server as the CAS client filters of 005_dif use it (CAS protocol 2.0): a
 * sign-in by user name alone at "login", which sends the browser back to the service with a
 * service ticket for that user and keeps the sign-in in a cookie for later logins; "serviceValidate",
 * which answers the CAS 2.0 XML for a ticket it issued, once, for the service it was issued to; and
 * "logout", which ends the sign-in of the cookie.
 */
public class CASServerStandIn {

	/** The program's settings file of the CAS client, in the settings folder. */
	public static final String SETTINGS_FILE = "cas.properties";

	private static final String COOKIE = "CASTGC";

	private static final String XML_HEAD = "<cas:serviceResponse xmlns:cas=\"http://www.yale.edu/tp/cas\">\n";

	private static final String XML_TAIL = "</cas:serviceResponse>\n";

	/** A service ticket: its user and the service it was issued to. */
	private static class Ticket {

		final String user;

		final String service;

		Ticket(String user, String service) {
			this.user = user;
			this.service = service;
		}
	}

	private final HttpServer server;

	private final String path;

	private long lastTicket = 0;

	/** ticket-granting ID (the cookie), user */
	private final Map<String, String> signIns = new HashMap<String, String>();

	private final Map<String, Ticket> tickets = new HashMap<String, Ticket>();

	/**
	 * @param port the port on 127.0.0.1, 0 for any free one
	 * @param path the path of the server's URLs ("/cas"), or "" for none
	 */
	public CASServerStandIn(int port, String path) throws IOException {
		this.path = path;
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.server.createContext(path + "/login", this::login);
		this.server.createContext(path + "/serviceValidate", this::serviceValidate);
		this.server.createContext(path + "/logout", this::logout);
	}

	public void start() {
		this.server.start();
	}

	public void stop() {
		this.server.stop(0);
	}

	public int getPort() {
		return this.server.getAddress().getPort();
	}

	/**
	 * Starts the server where the CAS client's settings of the program (the file "cas.properties" in
	 * the folder that the system property "dif.config.dir" names) put it: "casServerUrlPrefix".
	 *
	 * @return the server, or null when there are no such settings
	 */
	public static CASServerStandIn startFromProgramSettings() throws IOException {
		File file = new File(ConfigurationsPropertiesImpl.getConfigurationsFolder(), SETTINGS_FILE);
		if (!file.exists())
			return null;
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			settings.load(in);
		}
		if (settings.getProperty("casServerUrlPrefix") == null)
			return null;
		URL prefix = new URL(settings.getProperty("casServerUrlPrefix"));
		String path = prefix.getPath().endsWith("/") ? prefix.getPath().substring(0, prefix.getPath().length() - 1)
				: prefix.getPath();
		CASServerStandIn server = new CASServerStandIn(prefix.getPort(), path);
		server.start();
		return server;
	}

	private static Map<String, String> getParameters(HttpExchange exchange) {
		Map<String, String> parameters = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null)
			for (String pair : query.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0)
					parameters.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		return parameters;
	}

	private static String getCookie(HttpExchange exchange) {
		for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of()))
			for (String cookie : header.split(";")) {
				String[] pair = cookie.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equals(COOKIE))
					return pair[1];
			}
		return null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType + ";charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void redirect(HttpExchange exchange, String location) throws IOException {
		exchange.getResponseHeaders().set("Location", location);
		exchange.sendResponseHeaders(302, -1);
		exchange.close();
	}

	/**
	 * "login?service=..&username=..": signs the user in. Without a user name, the user of the
	 * cookie's sign-in (unless "renew=true"), else a form that asks for one. With a service, the
	 * browser goes back to it with a ticket.
	 */
	private synchronized void login(HttpExchange exchange) throws IOException {
		Map<String, String> parameters = getParameters(exchange);
		String service = parameters.get("service");
		String user = parameters.get("username");
		if (user != null && !user.trim().isEmpty()) {
			user = user.trim();
			String signIn = "TGT-" + UUID.randomUUID();
			this.signIns.put(signIn, user);
			exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + signIn + "; Path=" + this.path + "/; HttpOnly");
		} else {
			user = "true".equals(parameters.get("renew")) ? null : this.signIns.get(getCookie(exchange));
		}
		if (user == null) {
			send(exchange, 200, "text/html", "<html><head><title>CAS sign-in</title></head><body><form method=\"get\" action=\""
					+ this.path + "/login\">" + (service == null ? "" : "<input type=\"hidden\" name=\"service\" value=\""
							+ escape(service) + "\"/>") + "User name: <input name=\"username\"/> <input type=\"submit\" "
					+ "value=\"Sign in\"/></form></body></html>");
		} else if (service == null) {
			send(exchange, 200, "text/html", "<html><head><title>CAS sign-in</title></head><body>Signed in as "
					+ escape(user) + "</body></html>");
		} else {
			String ticket = "ST-" + (++this.lastTicket) + "-" + UUID.randomUUID();
			this.tickets.put(ticket, new Ticket(user, service));
			redirect(exchange, service + (service.contains("?") ? "&" : "?") + "ticket=" + URLEncoder.encode(ticket,
					StandardCharsets.UTF_8));
		}
	}

	/**
	 * "serviceValidate?ticket=..&service=..": a ticket is good once, for the service it was issued to.
	 */
	private synchronized void serviceValidate(HttpExchange exchange) throws IOException {
		Map<String, String> parameters = getParameters(exchange);
		String ticket = parameters.get("ticket");
		String service = parameters.get("service");
		String body;
		if (ticket == null || service == null)
			body = failure("INVALID_REQUEST", "The parameters \"ticket\" and \"service\" are required");
		else {
			Ticket issued = this.tickets.remove(ticket);
			if (issued == null)
				body = failure("INVALID_TICKET", "Ticket " + ticket + " not recognized");
			else if (!issued.service.equals(service))
				body = failure("INVALID_SERVICE", "Ticket " + ticket + " was not issued for " + service);
			else
				body = XML_HEAD + "  <cas:authenticationSuccess>\n    <cas:user>" + escape(issued.user)
						+ "</cas:user>\n  </cas:authenticationSuccess>\n" + XML_TAIL;
		}
		send(exchange, 200, "application/xml", body);
	}

	private static String failure(String code, String message) {
		return XML_HEAD + "  <cas:authenticationFailure code=\"" + code + "\">" + escape(message)
				+ "</cas:authenticationFailure>\n" + XML_TAIL;
	}

	/**
	 * "logout": ends the cookie's sign-in.
	 */
	private synchronized void logout(HttpExchange exchange) throws IOException {
		String signIn = getCookie(exchange);
		if (signIn != null)
			this.signIns.remove(signIn);
		exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=; Path=" + this.path + "/; Max-Age=0");
		send(exchange, 200, "text/html", "<html><head><title>CAS logout</title></head><body>Logged out</body></html>");
	}
}
