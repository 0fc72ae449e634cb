package pt.bratevex.stubs.signature;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfSignatureAppearance;
import com.lowagie.text.pdf.PdfStamper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import pt.bratevex.stubs.StandInHttp;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * Stands in for the MultiCert SIGNSTASH REST service that 001_pt calls through the
 * swagger.must.digital.client classes, over HTTP on 127.0.0.1. "/oauth2/authorization-server/oauth/token"
 * is the client credentials grant: for the one client id and secret it knows (HTTP Basic) it issues a
 * bearer token for an hour. "/signstash/einvoice-integration-ws/sign/batch/base64" takes a
 * SignRequestBase64Document with such a token and signs each document with the test key of
 * {@link SigningTestKey}: a PDF (PADES) with a PDF signature carrying the reason and location, shown
 * when the request has visibleSignatureInfo (area "width=..,height=.." and locationValue
 * "page=..,x=..,y=..", x and y the box's lower left corner with y counted down from the top of the
 * page, the oneOffTemplate's $certificate.getCommonName(), $signature.getReason() and
 * $signature.getLocation() filled in); an XML document (XADES) with an enveloped XML signature
 * (SHA-256, RSA, the canonicalization asked, the certificate in its KeyInfo) added to the first
 * element named by advancedSignatureInfo.signatureLocation (the root when none). No timestamp is
 * applied and nothing is preserved or delivered. The answer lists each document's name, external
 * reference and, when asked, its signed content in base 64; errors answer 400 or 401 with
 * {"error", "error_description"}.
 */
public class MultiCertSignStashStandIn {

	public static final String TOKEN_PATH = "/oauth2/authorization-server/oauth/token";

	public static final String SIGN_PATH = "/signstash/einvoice-integration-ws/sign/batch/base64";

	/** The program's settings of the institutional signature: config "dif2", this section. */
	public static final String SETTINGS_SECTION = "Security/DigitalSignature";

	private static final long TOKEN_LIFETIME_SECONDS = 3600;

	private final String clientId;

	private final String clientSecret;

	private final SigningTestKey key;

	/** token, the time it expires at */
	private final Map<String, Long> tokens = new ConcurrentHashMap<String, Long>();

	private final HttpServer server;

	/**
	 * @param port         the port on 127.0.0.1, 0 for any free one
	 * @param clientId     the only client id accepted
	 * @param clientSecret its secret
	 */
	public MultiCertSignStashStandIn(int port, String clientId, String clientSecret) throws IOException, GeneralSecurityException {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.key = new SigningTestKey();
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.server.createContext(TOKEN_PATH, this::token);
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
	 * Starts the stand-in when the program's settings point the homologation address at this
	 * machine, on that port, for the settings' client id and secret.
	 *
	 * @return the running stand-in, or null when the settings don't name it
	 */
	public static MultiCertSignStashStandIn startFromProgramSettings() throws Exception {
		Properties settings = ConfigurationsProvider.getConfigurations().readConfiguration("dif2", SETTINGS_SECTION);
		URL address = StandInHttp.localAddress(settings, "MulticerSignStashHomologationUri");
		if (address == null)
			return null;
		MultiCertSignStashStandIn standIn = new MultiCertSignStashStandIn(address.getPort(), settings.getProperty("ClientId"),
				settings.getProperty("ClientSecret"));
		standIn.start();
		return standIn;
	}

	private void token(HttpExchange exchange) throws IOException {
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		String credentials = authorization != null && authorization.startsWith("Basic ")
				? new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8) : null;
		Map<String, String> form = StandInHttp.parseForm(StandInHttp.readBody(exchange));
		if (!"POST".equals(exchange.getRequestMethod()))
			StandInHttp.reply(exchange, 405, StandInHttp.error("invalid_request", "POST the grant"));
		else if (this.clientId == null || !(this.clientId + ":" + this.clientSecret).equals(credentials))
			StandInHttp.reply(exchange, 401, StandInHttp.error("invalid_client", "Unknown client or wrong secret"));
		else if (!"client_credentials".equals(form.get("grant_type")))
			StandInHttp.reply(exchange, 400, StandInHttp.error("unsupported_grant_type", "Only client_credentials is granted"));
		else {
			String token = UUID.randomUUID().toString();
			this.tokens.put(token, System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000);
			JsonObject answer = new JsonObject();
			answer.addProperty("access_token", token);
			answer.addProperty("token_type", "bearer");
			answer.addProperty("expires_in", TOKEN_LIFETIME_SECONDS);
			StandInHttp.reply(exchange, 200, answer.toString());
		}
	}

	private void sign(HttpExchange exchange) throws IOException {
		String token = StandInHttp.bearerToken(exchange);
		Long expires = token == null ? null : this.tokens.get(token);
		String body = StandInHttp.readBody(exchange);
		if (expires == null || expires < System.currentTimeMillis()) {
			StandInHttp.reply(exchange, 401, StandInHttp.error("invalid_token", "No valid access token"));
			return;
		}
		try {
			JsonObject request = JsonParser.parseString(body).getAsJsonObject();
			boolean returnContent = request.has("returnSignedContent") && request.get("returnSignedContent").getAsBoolean();
			JsonArray documentList = new JsonArray();
			for (JsonElement item : request.getAsJsonArray("documents")) {
				JsonObject document = item.getAsJsonObject().getAsJsonObject("documentRequest");
				JsonObject signatureInfo = item.getAsJsonObject().getAsJsonObject("signatureInfo");
				byte[] content = Base64.getDecoder().decode(document.get("base64Content").getAsString());
				String type = signatureInfo.get("signatureType").getAsString();
				byte[] signed;
				if ("PADES".equals(type) && "application/pdf".equals(text(document, "contentType")))
					signed = signPDF(content, signatureInfo);
				else if ("XADES".equals(type) && "text/xml".equals(text(document, "contentType")))
					signed = signXML(content, signatureInfo.getAsJsonObject("advancedSignatureInfo"));
				else
					throw new IllegalArgumentException("Signature type " + type + " doesn't fit the content type " + text(document, "contentType"));
				JsonObject answer = new JsonObject();
				answer.addProperty("name", text(document, "name"));
				answer.addProperty("externalReference", text(document, "externalReference"));
				if (returnContent)
					answer.addProperty("signedContent", Base64.getEncoder().encodeToString(signed));
				documentList.add(answer);
			}
			JsonObject operation = new JsonObject();
			operation.add("documentList", documentList);
			StandInHttp.reply(exchange, 200, operation.toString());
		} catch (Exception e) {
			StandInHttp.reply(exchange, 400, StandInHttp.error("invalid_request", String.valueOf(e.getMessage())));
		}
	}

	private static String text(JsonObject object, String member) {
		return object != null && object.has(member) && !object.get(member).isJsonNull() ? object.get(member).getAsString() : null;
	}

	/**
	 * @return the "name=value" parts of a text "name=value,name=value" as numbers
	 */
	private static Map<String, Float> numbers(String text) {
		Map<String, Float> result = new HashMap<String, Float>();
		for (String part : text.split(",")) {
			String[] pair = part.split("=");
			result.put(pair[0].trim(), Float.valueOf(pair[1].trim()));
		}
		return result;
	}

	private byte[] signPDF(byte[] pdf, JsonObject signatureInfo) throws Exception {
		PdfReader reader = new PdfReader(pdf);
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		PdfStamper stamper = PdfStamper.createSignature(reader, result, '\0', null, true);
		PdfSignatureAppearance appearance = stamper.getSignatureAppearance();
		appearance.setCrypto(this.key.getPrivateKey(), this.key.getChain(), null, PdfSignatureAppearance.WINCER_SIGNED);
		String reason = text(signatureInfo, "reason");
		String location = text(signatureInfo, "location");
		if (reason != null)
			appearance.setReason(reason);
		if (location != null)
			appearance.setLocation(location);
		JsonObject visible = signatureInfo.getAsJsonObject("visibleSignatureInfo");
		if (visible != null && text(visible, "area") != null && text(visible, "locationValue") != null) {
			Map<String, Float> area = numbers(text(visible, "area"));
			Map<String, Float> place = numbers(text(visible, "locationValue"));
			int page = place.containsKey("page") ? place.get("page").intValue() : 1;
			float lowerLeftY = reader.getPageSize(page).getHeight() - place.get("y");
			appearance.setVisibleSignature(new Rectangle(place.get("x"), lowerLeftY, place.get("x") + area.get("width"), lowerLeftY
					+ area.get("height")), page, "SIGNSTASH" + System.currentTimeMillis());
			String template = text(visible, "oneOffTemplate");
			if (template != null) {
				String commonName = "";
				for (Rdn rdn : new LdapName(this.key.getCertificate().getSubjectX500Principal().getName()).getRdns())
					if ("CN".equalsIgnoreCase(rdn.getType()))
						commonName = rdn.getValue().toString();
				appearance.setLayer2Text(template.replace("$certificate.getCommonName()", commonName)
						.replace("$signature.getReason()", reason == null ? "" : reason)
						.replace("$signature.getLocation()", location == null ? "" : location));
			}
		}
		stamper.close();
		return result.toByteArray();
	}

	private byte[] signXML(byte[] xml, JsonObject advanced) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
		String location = text(advanced, "signatureLocation");
		Element parent = document.getDocumentElement();
		if (location != null && !location.isEmpty()) {
			NodeList found = document.getElementsByTagNameNS("*", location);
			if (found.getLength() == 0)
				found = document.getElementsByTagName(location);
			if (found.getLength() == 0)
				throw new IllegalArgumentException("No element " + location + " to sign in");
			parent = (Element) found.item(0);
		}
		String transform = text(advanced, "signatureTransform");
		if (transform != null && !"ENVELOPED".equals(transform))
			throw new IllegalArgumentException("Only ENVELOPED signatures are made");
		String canonical = text(advanced, "canonicalTransform");
		String c14n = "EXCLUSIVE_WITH_COMMENTS".equals(canonical) ? CanonicalizationMethod.EXCLUSIVE_WITH_COMMENTS
				: "EXCLUSIVE".equals(canonical) ? CanonicalizationMethod.EXCLUSIVE : CanonicalizationMethod.INCLUSIVE;

		XMLSignatureFactory signatures = XMLSignatureFactory.getInstance("DOM");
		Reference reference = signatures.newReference("", signatures.newDigestMethod(DigestMethod.SHA256, null), List.of(
				signatures.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null), signatures.newTransform(c14n,
						(TransformParameterSpec) null)), null, null);
		SignedInfo signedInfo = signatures.newSignedInfo(signatures.newCanonicalizationMethod(c14n, (C14NMethodParameterSpec) null),
				signatures.newSignatureMethod("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null), Collections.singletonList(reference));
		KeyInfoFactory keyInfos = signatures.getKeyInfoFactory();
		KeyInfo keyInfo = keyInfos.newKeyInfo(Collections.singletonList(keyInfos.newX509Data(Collections.singletonList(this.key
				.getCertificate()))));
		signatures.newXMLSignature(signedInfo, keyInfo).sign(new DOMSignContext(this.key.getPrivateKey(), parent));

		ByteArrayOutputStream result = new ByteArrayOutputStream();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(result));
		return result.toByteArray();
	}
}
