package pt.bratevex.stubs.signature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.Signature;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import org.jboss.aerogear.security.otp.Totp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import pt.bratevex.stubs.StandInHttp;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * Stands in for the DigitalSign e-seal (qualified seal by TOTP) REST service that 001_pt's
 * DigitalSignESealSignatureBuilder calls, over HTTP on 127.0.0.1, with one seal: the test key of
 * {@link SigningTestKey} under one TOTP id and its TOTP secret (base 32).
 * <ul>
 * <li>"/oauth/authorize" (GET client_id, redirect_uri, response_type=code): for the one client it
 * knows, redirects to redirect_uri with a new authorization code;</li>
 * <li>"/authenticate" (form POST client_id, client_secret, grant_type=authorization_code, code): gives
 * a new bearer access token for a code it issued, once;</li>
 * <li>"/totp/getCertificateByTOTPID" (JSON POST {"totpID"}, bearer token): the seal's certificate
 * chain (cert_64, the DER certificates one after the other in base 64), certAlias and
 * certFriendlyName;</li>
 * <li>"/totp/sigCompleteTOTP" (JSON POST {certAlias, docsToSign: [{docAlias, hashAlg, hashToSign_64}],
 * sigReqDescr, totpID, totpValue}, bearer token): checks the TOTP value against the secret and signs
 * each SHA-256 hash (hashAlg 2.16.840.1.101.3.4.2.1) with the seal's key, RSA PKCS#1 v1.5 over its
 * DigestInfo; answers [{docAlias, hashSig}] in base 64.</li>
 * </ul>
 * Bearer tokens accepted: the one given at the start and those it issued. Errors answer 400 or 401
 * with {"error", "error_description"}.
 */
public class DigitalSignESealStandIn {

	public static final String AUTHORIZE_PATH = "/oauth/authorize";

	public static final String TOKEN_PATH = "/authenticate";

	public static final String CERTIFICATE_PATH = "/totp/getCertificateByTOTPID";

	public static final String SIGN_PATH = "/totp/sigCompleteTOTP";

	/** The program's settings of the institutional signature: config "dif2", this section. */
	public static final String SETTINGS_SECTION = "Security/DigitalSignature";

	private static final String SHA256_OID = "2.16.840.1.101.3.4.2.1";

	/** The DER prefix of a SHA-256 DigestInfo, before the 32 bytes of the hash. */
	private static final byte[] SHA256_DIGEST_INFO_PREFIX = {0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65,
			0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20};

	private static final long TOKEN_LIFETIME_SECONDS = 90L * 24 * 3600;

	private final String clientId;

	private final String clientSecret;

	private final String totpId;

	private final String totpSecret;

	private final SigningTestKey key;

	private final Set<String> tokens = ConcurrentHashMap.newKeySet();

	private final Set<String> codes = ConcurrentHashMap.newKeySet();

	private final HttpServer server;

	/**
	 * @param port        the port on 127.0.0.1, 0 for any free one
	 * @param clientId    the only client id accepted by the authorization endpoints
	 * @param clientSecret its secret
	 * @param totpId      the seal's TOTP id
	 * @param totpSecret  the seal's TOTP secret, base 32
	 * @param accessToken a bearer token accepted from the start, or null
	 */
	public DigitalSignESealStandIn(int port, String clientId, String clientSecret, String totpId, String totpSecret, String accessToken)
			throws IOException, GeneralSecurityException {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.totpId = totpId;
		this.totpSecret = totpSecret;
		if (accessToken != null && !accessToken.isEmpty())
			this.tokens.add(accessToken);
		this.key = new SigningTestKey();
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.server.createContext(AUTHORIZE_PATH, this::authorize);
		this.server.createContext(TOKEN_PATH, this::token);
		this.server.createContext(CERTIFICATE_PATH, this::certificate);
		this.server.createContext(SIGN_PATH, this::sign);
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
	 * Starts the stand-in when the program's settings point the homologation certificate address at
	 * this machine, on that port, for the settings' client, TOTP id and secret and homologation access
	 * token.
	 *
	 * @return the running stand-in, or null when the settings don't name it
	 */
	public static DigitalSignESealStandIn startFromProgramSettings() throws Exception {
		Properties settings = ConfigurationsProvider.getConfigurations().readConfiguration("dif2", SETTINGS_SECTION);
		URL address = StandInHttp.localAddress(settings, "DigitalSignESealHomologationCertificateUri");
		if (address == null)
			return null;
		DigitalSignESealStandIn standIn = new DigitalSignESealStandIn(address.getPort(), settings.getProperty("ClientId"),
				settings.getProperty("ClientSecret"), settings.getProperty("DigitalSignEsealAuthorizerId"), settings
						.getProperty("DigitalSignEsealAuthorizerSecret"), settings.getProperty("DigitalSignESealHomologationAccessToken"));
		standIn.start();
		return standIn;
	}

	private void authorize(HttpExchange exchange) throws IOException {
		Map<String, String> query = StandInHttp.parseForm(exchange.getRequestURI().getRawQuery());
		String redirect = query.get("redirect_uri");
		if (redirect == null || redirect.isEmpty())
			StandInHttp.reply(exchange, 400, StandInHttp.error("invalid_request", "redirect_uri is missing"));
		else {
			String answer;
			if (this.clientId == null || !this.clientId.equals(query.get("client_id")))
				answer = "error=unauthorized_client";
			else if (!"code".equals(query.get("response_type")))
				answer = "error=unsupported_response_type";
			else {
				String code = UUID.randomUUID().toString();
				this.codes.add(code);
				answer = "code=" + code;
			}
			exchange.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + answer);
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		}
	}

	private void token(HttpExchange exchange) throws IOException {
		Map<String, String> form = StandInHttp.parseForm(StandInHttp.readBody(exchange));
		if (this.clientId == null || !this.clientId.equals(form.get("client_id")) || !String.valueOf(this.clientSecret).equals(
				form.get("client_secret")))
			StandInHttp.reply(exchange, 401, StandInHttp.error("invalid_client", "Unknown client or wrong secret"));
		else if (!"authorization_code".equals(form.get("grant_type")))
			StandInHttp.reply(exchange, 400, StandInHttp.error("unsupported_grant_type", "Only authorization_code is granted"));
		else if (form.get("code") == null || !this.codes.remove(form.get("code")))
			StandInHttp.reply(exchange, 400, StandInHttp.error("invalid_grant", "Unknown or used authorization code"));
		else {
			String token = UUID.randomUUID().toString();
			this.tokens.add(token);
			JsonObject answer = new JsonObject();
			answer.addProperty("access_token", token);
			answer.addProperty("token_type", "bearer");
			answer.addProperty("expires_in", TOKEN_LIFETIME_SECONDS);
			StandInHttp.reply(exchange, 200, answer.toString());
		}
	}

	/**
	 * @return the request's JSON object when its bearer token is accepted; else null, the error
	 *         answered
	 */
	private JsonObject authorizedRequest(HttpExchange exchange) throws IOException {
		String body = StandInHttp.readBody(exchange);
		String token = StandInHttp.bearerToken(exchange);
		if (token == null || !this.tokens.contains(token)) {
			StandInHttp.reply(exchange, 401, StandInHttp.error("invalid_token", "No valid access token"));
			return null;
		}
		try {
			return JsonParser.parseString(body).getAsJsonObject();
		} catch (RuntimeException e) {
			StandInHttp.reply(exchange, 400, StandInHttp.error("invalid_request", "The body is no JSON object"));
			return null;
		}
	}

	private String friendlyName() throws Exception {
		for (Rdn rdn : new LdapName(this.key.getCertificate().getSubjectX500Principal().getName()).getRdns())
			if ("CN".equalsIgnoreCase(rdn.getType()))
				return rdn.getValue().toString();
		return SigningTestKey.ALIAS;
	}

	private void certificate(HttpExchange exchange) throws IOException {
		JsonObject request = authorizedRequest(exchange);
		if (request == null)
			return;
		if (!request.has("totpID") || !request.get("totpID").getAsString().equals(this.totpId)) {
			StandInHttp.reply(exchange, 400, StandInHttp.error("invalid_totp_id", "No seal has this TOTP id"));
			return;
		}
		try {
			ByteArrayOutputStream chain = new ByteArrayOutputStream();
			for (Certificate certificate : this.key.getChain())
				chain.write(certificate.getEncoded());
			JsonObject answer = new JsonObject();
			answer.addProperty("cert_64", Base64.getEncoder().encodeToString(chain.toByteArray()));
			answer.addProperty("certAlias", SigningTestKey.ALIAS);
			answer.addProperty("certFriendlyName", friendlyName());
			StandInHttp.reply(exchange, 200, answer.toString());
		} catch (Exception e) {
			StandInHttp.reply(exchange, 500, StandInHttp.error("server_error", String.valueOf(e.getMessage())));
		}
	}

	private void sign(HttpExchange exchange) throws IOException {
		JsonObject request = authorizedRequest(exchange);
		if (request == null)
			return;
		String totpValue = request.has("totpValue") ? request.get("totpValue").getAsString() : null;
		if (!request.has("totpID") || !request.get("totpID").getAsString().equals(this.totpId)) {
			StandInHttp.reply(exchange, 400, StandInHttp.error("invalid_totp_id", "No seal has this TOTP id"));
			return;
		}
		if (totpValue == null || !new Totp(this.totpSecret).verify(totpValue)) {
			StandInHttp.reply(exchange, 400, StandInHttp.error("invalid_totp", "The TOTP value is not valid"));
			return;
		}
		if (!request.has("certAlias") || !SigningTestKey.ALIAS.equals(request.get("certAlias").getAsString())) {
			StandInHttp.reply(exchange, 400, StandInHttp.error("invalid_certificate", "The seal has no certificate of this alias"));
			return;
		}
		try {
			JsonArray answer = new JsonArray();
			for (JsonElement item : request.getAsJsonArray("docsToSign")) {
				JsonObject document = item.getAsJsonObject();
				byte[] hash = Base64.getDecoder().decode(document.get("hashToSign_64").getAsString());
				if (!SHA256_OID.equals(document.get("hashAlg").getAsString()) || hash.length != 32)
					throw new IllegalArgumentException("Only SHA-256 hashes are signed");
				byte[] digestInfo = new byte[SHA256_DIGEST_INFO_PREFIX.length + hash.length];
				System.arraycopy(SHA256_DIGEST_INFO_PREFIX, 0, digestInfo, 0, SHA256_DIGEST_INFO_PREFIX.length);
				System.arraycopy(hash, 0, digestInfo, SHA256_DIGEST_INFO_PREFIX.length, hash.length);
				Signature signature = Signature.getInstance("NONEwithRSA");
				signature.initSign(this.key.getPrivateKey());
				signature.update(digestInfo);
				JsonObject signed = new JsonObject();
				signed.add("docAlias", document.get("docAlias"));
				signed.addProperty("hashSig", Base64.getEncoder().encodeToString(signature.sign()));
				answer.add(signed);
			}
			StandInHttp.reply(exchange, 200, answer.toString());
		} catch (Exception e) {
			StandInHttp.reply(exchange, 400, StandInHttp.error("invalid_request", String.valueOf(e.getMessage())));
		}
	}
}
