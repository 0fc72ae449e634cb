package pt.bratevex.stubs.ama;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import pt.bratevex.stubs.StandInHttp;
import pt.bratevex.stubs.signature.SigningTestKey;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * Stands in for the autenticacao.gov OAuth2 server that 001_pt's AutenticacaoGovOAUTH2 calls, over
 * HTTPS on 127.0.0.1 (its certificate, for 127.0.0.1, is in autenticacaogov-standin.p12 beside this
 * class). "/oauth/askauthorization" is the implicit grant: for the one client id it knows and
 * response_type "token", it authenticates its one test citizen, issues a token for the attributes
 * the scope asks for (attribute URIs separated by spaces) and redirects to redirect_uri with
 * "#access_token=..&token_type=bearer". "/oauthresourceserver/api/resource" takes a POST of
 * {"token": ..}: for a token it issued it answers 200 with a JSON array of {"name", "value"} of the
 * citizen's attributes in the token's scope; otherwise 401 with {"code": "invalid_token",
 * "message"} (400 and "invalid_request" for a body without a token).
 */
public class AutenticacaoGovStandIn {

	public static final String AUTHORIZATION_PATH = "/oauth/askauthorization";

	public static final String RESOURCE_PATH = "/oauthresourceserver/api/resource";

	/** The program's settings of the token check: config "dif2", this section. */
	public static final String SETTINGS_SECTION = "Integrations/Digital Signature/SCAP AMA OAUTH2";

	private static final String KEYSTORE = "autenticacaogov-standin.p12";

	private final String clientId;

	private final Map<String, String> citizenAttributes;

	/** token, the attribute URIs of its scope */
	private final Map<String, List<String>> tokens = new ConcurrentHashMap<String, List<String>>();

	private final HttpsServer server;

	private final X509Certificate certificate;

	/**
	 * @param port              the port on 127.0.0.1, 0 for any free one
	 * @param clientId          the only client id accepted
	 * @param citizenAttributes the test citizen's attributes, by attribute URI
	 */
	public AutenticacaoGovStandIn(int port, String clientId, Map<String, String> citizenAttributes) throws IOException, GeneralSecurityException {
		this.clientId = clientId;
		this.citizenAttributes = new LinkedHashMap<String, String>(citizenAttributes);
		KeyStore keyStore = SigningTestKey.loadKeystore(AutenticacaoGovStandIn.class, KEYSTORE);
		this.certificate = (X509Certificate) keyStore.getCertificate("tls");
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, SigningTestKey.PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		this.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		this.server.createContext(AUTHORIZATION_PATH, this::authorize);
		this.server.createContext(RESOURCE_PATH, this::resource);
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
	 * @return the server's certificate, for a client to trust
	 */
	public X509Certificate getCertificate() {
		return this.certificate;
	}

	/**
	 * Starts the stand-in when the program's settings point the homologation address at this
	 * machine, on that port, for the settings' client id and a test citizen.
	 *
	 * @return the running stand-in, or null when the settings don't name it
	 */
	public static AutenticacaoGovStandIn startFromProgramSettings() throws Exception {
		Properties settings = ConfigurationsProvider.getConfigurations().readConfiguration("dif2", SETTINGS_SECTION);
		URL address = StandInHttp.localAddress(settings, "HomologationModeURL");
		if (address == null)
			return null;
		Map<String, String> citizen = new LinkedHashMap<String, String>();
		citizen.put("http://interop.gov.pt/MDC/Cidadao/NomeCompleto", "Cidadão de Teste");
		citizen.put("http://interop.gov.pt/MDC/Cidadao/NIC", "12345678");
		citizen.put("http://interop.gov.pt/MDC/Cidadao/DocNationality", "PT");
		citizen.put("http://interop.gov.pt/MDC/Cidadao/DocType", "CC");
		AutenticacaoGovStandIn standIn = new AutenticacaoGovStandIn(address.getPort(), settings.getProperty("ClientId"), citizen);
		standIn.start();
		return standIn;
	}

	private void authorize(HttpExchange exchange) throws IOException {
		Map<String, String> query = StandInHttp.parseForm(exchange.getRequestURI().getRawQuery());
		String redirect = query.get("redirect_uri");
		if (redirect == null || redirect.isEmpty()) {
			StandInHttp.reply(exchange, 400, error("invalid_request", "redirect_uri is missing"));
			return;
		}
		String fragment;
		if (this.clientId == null || !this.clientId.equals(query.get("client_id")))
			fragment = "error=unauthorized_client";
		else if (!"token".equals(query.get("response_type")))
			fragment = "error=unsupported_response_type";
		else {
			String scope = query.get("scope");
			List<String> attributes = scope == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(scope.trim().split("\\s+")));
			String token = UUID.randomUUID().toString();
			this.tokens.put(token, attributes);
			fragment = "access_token=" + token + "&token_type=bearer";
		}
		exchange.getResponseHeaders().set("Location", redirect + "#" + fragment);
		exchange.sendResponseHeaders(302, -1);
		exchange.close();
	}

	@SuppressWarnings("unchecked")
	private void resource(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			StandInHttp.reply(exchange, 405, error("invalid_request", "POST the token"));
			return;
		}
		Object body = JSONValue.parse(StandInHttp.readBody(exchange));
		Object token = body instanceof JSONObject ? ((JSONObject) body).get("token") : null;
		if (!(token instanceof String)) {
			StandInHttp.reply(exchange, 400, error("invalid_request", "The body has no token"));
			return;
		}
		List<String> scope = this.tokens.get(token);
		if (scope == null) {
			StandInHttp.reply(exchange, 401, error("invalid_token", "The access token is not valid"));
			return;
		}
		List<Map<String, String>> attributes = new ArrayList<Map<String, String>>();
		for (String name : scope)
			if (this.citizenAttributes.containsKey(name)) {
				Map<String, String> attribute = new LinkedHashMap<String, String>();
				attribute.put("name", name);
				attribute.put("value", this.citizenAttributes.get(name));
				attributes.add(attribute);
			}
		StandInHttp.reply(exchange, 200, JSONValue.toJSONString(attributes));
	}

	private static String error(String code, String message) {
		Map<String, String> error = new LinkedHashMap<String, String>();
		error.put("code", code);
		error.put("message", message);
		return JSONValue.toJSONString(error);
	}
}
