package pt.bratevex.stubs.signingdesk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfSignatureAppearance;
import com.lowagie.text.pdf.PdfStamper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import pt.bratevex.stubs.StandInHttp;
import pt.bratevex.stubs.signature.SigningTestKey;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * Stands in for the DigitalSign SigningDesk REST API that 001_pt's DigitalSignSigningDeskHandler
 * calls (under "/api", JSON; every reply is HTTP 200 and tells its outcome in "responseCode": "200",
 * "400" or "403"). It knows one API key with its client secret, one company and that company's users
 * (by e-mail): "gettoken" issues tokens for the key, and every other call needs the key and one of
 * its tokens. "companies" and "usersbycompany" list them; "createworkflow" checks a workflow (PDF
 * documents, one hop per collaborator of the company, signature boxes on pages of the documents)
 * and keeps it in progress; "workflow" and "downloadfiles" answer a kept workflow.
 * <p>
 * {@link #finish(String, int, String)} (or "standin/finish?workflowID=..&status=..&rejectNotes=.."
 * over HTTP) ends a workflow as its collaborators would: status 2 (concluded) signs each document
 * once per signer hop, with the stand-in's own certificate (signingdesk-standin.p12 beside this
 * class) in the hop's box, and posts the callback with the signed documents zipped; 3 (declined), 4
 * (expired) and 5 (canceled) post it with the notes. The callback is a form post to the workflow's
 * callback address of "processID", "workflowID", "status", "timeStamp" (yyyy-MM-dd HH:mm),
 * "rejectNotes", "signedFiles" (the zip in base 64) and "json", a JSON object of the same fields.
 */
public class SigningDeskStandIn {

	public static final String PATH = "/api";

	/** The program's settings of SigningDesk: config "dif2", this section. */
	public static final String SETTINGS_SECTION = "Integrations/Digital Signature/dSign-IS/DigitalSignSigningDesk";

	/** The users of the company when the stand-in starts from the program's settings. */
	public static final String[] TEST_USERS = {"signer1@example.org", "signer2@example.org", "reviewer@example.org"};

	private static final Set<String> SIGNATURE_TYPES = Set.of("QUALIFIED", "ADVANCED", "PLATFORM", "ERP_BIOMETRIC", "GUESTPLATFORM",
			"GUESTADVANCED");

	private static final Set<String> ACTIONS = Set.of("SIGNER", "REVIEWER");

	private static final String KEYSTORE = "signingdesk-standin.p12";

	/** A workflow kept by the stand-in: the request as received, its documents and its status. */
	private static class Workflow {

		final String id;

		final JSONObject request;

		final Map<String, byte[]> documents = new LinkedHashMap<String, byte[]>();

		int status = 1;

		byte[] signedFiles;

		Workflow(String id, JSONObject request) {
			this.id = id;
			this.request = request;
		}
	}

	private final String apiKey;

	private final String clientSecret;

	private final String companyID = "C1";

	private final String companyName;

	/** e-mail, user id */
	private final Map<String, String> users = new ConcurrentHashMap<String, String>();

	private final Set<String> tokens = ConcurrentHashMap.newKeySet();

	private final Map<String, Workflow> workflows = new ConcurrentHashMap<String, Workflow>();

	private int lastWorkflow = 0;

	private final HttpServer server;

	private final PrivateKey key;

	private final Certificate[] chain;

	/**
	 * @param port         the port on 127.0.0.1, 0 for any free one
	 * @param apiKey       the only API key accepted
	 * @param clientSecret its secret
	 * @param companyName  the name of the only company
	 */
	public SigningDeskStandIn(int port, String apiKey, String clientSecret, String companyName) throws Exception {
		this.apiKey = apiKey;
		this.clientSecret = clientSecret;
		this.companyName = companyName;
		KeyStore keyStore = SigningTestKey.loadKeystore(SigningDeskStandIn.class, KEYSTORE);
		this.key = (PrivateKey) keyStore.getKey("signer", SigningTestKey.PASSWORD.toCharArray());
		this.chain = keyStore.getCertificateChain("signer");
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.server.createContext(PATH + "/", this::serve);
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
	 * Adds a user to the company.
	 */
	public void addUser(String email) {
		this.users.putIfAbsent(email, "U" + (this.users.size() + 1));
	}

	/**
	 * @return the workflow's creation request as received (its documents in base 64), with "status"
	 *         added; null for an unknown workflow
	 */
	@SuppressWarnings("unchecked")
	public synchronized Map<String, Object> getWorkflow(String workflowID) {
		Workflow workflow = this.workflows.get(workflowID);
		if (workflow == null)
			return null;
		Map<String, Object> result = new LinkedHashMap<String, Object>(workflow.request);
		result.put("status", workflow.status);
		return result;
	}

	/**
	 * @return the ids of the kept workflows, in their order of creation
	 */
	public synchronized List<String> getWorkflowIDs() {
		List<String> ids = new ArrayList<String>();
		for (int i = 1; i <= this.lastWorkflow; i++)
			if (this.workflows.containsKey("W" + i))
				ids.add("W" + i);
		return ids;
	}

	/**
	 * Starts the stand-in when the program's settings point the homologation address at this
	 * machine, on that port, for the settings' API key, secret and company, with the test users.
	 *
	 * @return the running stand-in, or null when the settings don't name it
	 */
	public static SigningDeskStandIn startFromProgramSettings() throws Exception {
		Properties settings = ConfigurationsProvider.getConfigurations().readConfiguration("dif2", SETTINGS_SECTION);
		URL address = StandInHttp.localAddress(settings, "DigitalSignSigningDeskHomologationModeURL");
		if (address == null)
			return null;
		SigningDeskStandIn standIn = new SigningDeskStandIn(address.getPort(), settings.getProperty("ApiKey"),
				settings.getProperty("ClientSecret"), settings.getProperty("CompanyName"));
		for (String user : TEST_USERS)
			standIn.addUser(user);
		standIn.start();
		return standIn;
	}

	/**
	 * Ends a workflow in progress with the status and calls its callback address.
	 *
	 * @param status      2 concluded (the documents are signed), 3 declined, 4 expired or 5 canceled
	 * @param rejectNotes the collaborators' notes, or null
	 * @return the HTTP status of the callback's answer
	 */
	@SuppressWarnings("unchecked")
	public int finish(String workflowID, int status, String rejectNotes) throws Exception {
		Workflow workflow;
		synchronized (this) {
			workflow = this.workflows.get(workflowID);
			if (workflow == null)
				throw new IllegalArgumentException("No workflow " + workflowID);
			if (workflow.status != 1)
				throw new IllegalStateException("The workflow " + workflowID + " is no longer in progress");
			if (status < 2 || status > 5)
				throw new IllegalArgumentException("A workflow ends with the status 2, 3, 4 or 5");
			if (status == 2)
				workflow.signedFiles = sign(workflow);
			workflow.status = status;
		}
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("processID", (String) workflow.request.get("processID"));
		fields.put("workflowID", workflow.id);
		fields.put("status", String.valueOf(status));
		fields.put("timeStamp", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		if (rejectNotes != null)
			fields.put("rejectNotes", rejectNotes);
		if (workflow.signedFiles != null)
			fields.put("signedFiles", Base64.getEncoder().encodeToString(workflow.signedFiles));
		JSONObject json = new JSONObject();
		json.putAll(fields);
		fields.put("json", json.toJSONString());
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet())
			form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
		HttpRequest request = HttpRequest.newBuilder(URI.create((String) workflow.request.get("docsCallbackUrl")))
				.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form.toString()))
				.build();
		HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
		System.out.println("SigningDesk stand-in: workflow " + workflowID + " ended with the status " + status + ", callback "
				+ workflow.request.get("docsCallbackUrl") + " answered " + response.statusCode());
		return response.statusCode();
	}

	/**
	 * @return a zip of the workflow's documents, each signed once per signer hop in the hop's box
	 */
	private byte[] sign(Workflow workflow) throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			for (Object document : (JSONArray) workflow.request.get("documents")) {
				String docId = (String) ((JSONObject) document).get("docId");
				byte[] pdf = workflow.documents.get(docId);
				int signature = 0;
				for (Object hop : (JSONArray) workflow.request.get("hops")) {
					JSONObject collaborators = (JSONObject) ((JSONObject) hop).get("collaborators");
					if (!"SIGNER".equals(collaborators.get("Collaborators_action")))
						continue;
					JSONObject box = null;
					for (Object designer : (JSONArray) ((JSONObject) hop).get("designers"))
						if (docId.equals(((JSONObject) designer).get("docId")))
							box = (JSONObject) designer;
					pdf = signPDF(pdf, box, "Signature" + (++signature), "Signed by " + getEmail((String) collaborators.get("Collaborators_userID"))
							+ " (" + collaborators.get("Collaborators_signatureType") + ")");
				}
				out.putNextEntry(new ZipEntry((String) ((JSONObject) document).get("fileName")));
				out.write(pdf);
				out.closeEntry();
			}
		}
		return zip.toByteArray();
	}

	private byte[] signPDF(byte[] pdf, JSONObject box, String field, String reason) throws Exception {
		PdfReader reader = new PdfReader(pdf);
		ByteArrayOutputStream signed = new ByteArrayOutputStream();
		PdfStamper stamper = PdfStamper.createSignature(reader, signed, '\0', null, true);
		PdfSignatureAppearance appearance = stamper.getSignatureAppearance();
		appearance.setCrypto(this.key, this.chain, null, PdfSignatureAppearance.WINCER_SIGNED);
		appearance.setReason(reason);
		if (box == null || box.get("fieldWidth") == null || box.get("fieldHeight") == null)
			appearance.setVisibleSignature(new Rectangle(0, 0, 0, 0), 1, field);
		else {
			float x = number(box.get("fieldX")), y = number(box.get("fieldY"));
			appearance.setVisibleSignature(new Rectangle(x, y, x + number(box.get("fieldWidth")), y + number(box.get("fieldHeight"))),
					(int) number(box.get("pageNumber")), field);
		}
		stamper.close();
		return signed.toByteArray();
	}

	private static float number(Object value) {
		return value == null ? 0 : ((Number) value).floatValue();
	}

	private String getEmail(String userID) {
		for (Map.Entry<String, String> user : this.users.entrySet())
			if (user.getValue().equals(userID))
				return user.getKey();
		return null;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String service = exchange.getRequestURI().getPath().substring(PATH.length());
		Map<String, String> query = StandInHttp.parseForm(exchange.getRequestURI().getRawQuery());
		String body = StandInHttp.readBody(exchange);
		Map<String, Object> reply;
		try {
			if (service.equals("/standin/finish"))
				reply = success("callback answered " + finish(query.get("workflowID"), Integer.parseInt(query.get("status")), query.get("rejectNotes")));
			else if (service.equals("/gettoken"))
				reply = token(JSONValue.parse(body));
			else if (!this.apiKey.equals(exchange.getRequestHeaders().getFirst("apiKey"))
					|| !this.tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("apiToken"))))
				reply = failure("403", "Invalid API key or token");
			else if (service.equals("/companies"))
				reply = companies();
			else if (service.equals("/usersbycompany"))
				reply = usersByCompany(query.get("id"));
			else if (service.equals("/workflow"))
				reply = workflow(query.get("id"));
			else if (service.equals("/createworkflow"))
				reply = createWorkflow(JSONValue.parse(body));
			else if (service.equals("/downloadfiles"))
				reply = downloadFiles(JSONValue.parse(body));
			else
				reply = failure("400", "Unknown service " + service);
		} catch (Exception e) {
			reply = failure("400", e.toString());
		}
		StandInHttp.reply(exchange, 200, JSONValue.toJSONString(reply));
	}

	private Map<String, Object> token(Object request) {
		if (!(request instanceof JSONObject) || !this.apiKey.equals(((JSONObject) request).get("apiKey"))
				|| !this.clientSecret.equals(((JSONObject) request).get("clientSecret")))
			return failure("403", "Invalid API key or client secret");
		String token = UUID.randomUUID().toString();
		this.tokens.add(token);
		return success(Map.of("token", token));
	}

	private Map<String, Object> companies() {
		Map<String, Object> company = new LinkedHashMap<String, Object>();
		company.put("id", this.companyID);
		company.put("name", this.companyName);
		return success(List.of(company));
	}

	private Map<String, Object> usersByCompany(String companyID) {
		if (!this.companyID.equals(companyID))
			return failure("400", "Unknown company " + companyID);
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, String> user : this.users.entrySet())
			result.add(Map.of("usersID", user.getValue(), "userEmail", user.getKey()));
		return success(result);
	}

	private synchronized Map<String, Object> workflow(String workflowID) {
		Workflow workflow = this.workflows.get(workflowID);
		if (workflow == null)
			return failure("400", "Workflow " + workflowID + " not found");
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("workflowID", workflow.id);
		result.put("workflowName", workflow.request.get("workflowName"));
		result.put("status", workflow.status);
		return success(result);
	}

	private synchronized Map<String, Object> downloadFiles(Object request) {
		Object workflowID = request instanceof JSONObject ? ((JSONObject) request).get("workflowID") : null;
		Workflow workflow = this.workflows.get(String.valueOf(workflowID));
		if (workflow == null)
			return failure("400", "Workflow " + workflowID + " not found");
		if (workflow.signedFiles == null)
			return failure("400", "Workflow " + workflowID + " has no signed files");
		return success(Map.of("signedFiles", Base64.getEncoder().encodeToString(workflow.signedFiles)));
	}

	/**
	 * Checks the workflow whole before it keeps it.
	 */
	private synchronized Map<String, Object> createWorkflow(Object body) throws IOException {
		if (!(body instanceof JSONObject))
			return failure("400", "The body is no JSON object");
		JSONObject request = (JSONObject) body;
		for (String required : new String[] {"workflowName", "processID", "createdBy", "docsCallbackUrl"})
			if (!(request.get(required) instanceof String) || ((String) request.get(required)).isBlank())
				return failure("400", required + " is required");
		Workflow workflow = new Workflow("W" + (this.lastWorkflow + 1), request);
		Map<String, Integer> pages = new HashMap<String, Integer>();
		if (!(request.get("documents") instanceof JSONArray) || ((JSONArray) request.get("documents")).isEmpty())
			return failure("400", "A workflow needs at least one document");
		for (Object item : (JSONArray) request.get("documents")) {
			JSONObject document = (JSONObject) item;
			String docId = (String) document.get("docId");
			if (docId == null || workflow.documents.containsKey(docId) || document.get("fileName") == null)
				return failure("400", "Each document needs its own docId and a fileName");
			byte[] pdf;
			try {
				pdf = Base64.getDecoder().decode(String.valueOf(document.get("base64PdfContents")));
				pages.put(docId, new PdfReader(pdf).getNumberOfPages());
			} catch (IllegalArgumentException | IOException e) {
				return failure("400", "The document " + docId + " is no PDF in base 64");
			}
			workflow.documents.put(docId, pdf);
		}
		if (!(request.get("hops") instanceof JSONArray) || ((JSONArray) request.get("hops")).isEmpty())
			return failure("400", "A workflow needs at least one hop");
		for (Object item : (JSONArray) request.get("hops")) {
			JSONObject collaborators = (JSONObject) ((JSONObject) item).get("collaborators");
			if (collaborators == null || !"0".equals(collaborators.get("Collaborators_type"))
					|| !this.companyID.equals(collaborators.get("Collaborators_companyID"))
					|| getEmail((String) collaborators.get("Collaborators_userID")) == null)
				return failure("400", "Each hop needs a registered user of the company");
			if (!ACTIONS.contains(collaborators.get("Collaborators_action"))
					|| !SIGNATURE_TYPES.contains(collaborators.get("Collaborators_signatureType")))
				return failure("400", "Unknown action or signature type " + collaborators.get("Collaborators_action") + "/"
						+ collaborators.get("Collaborators_signatureType"));
			Object designers = ((JSONObject) item).get("designers");
			for (Object designer : designers instanceof JSONArray ? (JSONArray) designers : new JSONArray()) {
				Integer documentPages = pages.get(((JSONObject) designer).get("docId"));
				Object page = ((JSONObject) designer).get("pageNumber");
				if (documentPages == null || !(page instanceof Number) || ((Number) page).intValue() < 1
						|| ((Number) page).intValue() > documentPages)
					return failure("400", "A signature box names no page of a document of the workflow");
			}
		}
		this.lastWorkflow++;
		this.workflows.put(workflow.id, workflow);
		StringBuilder summary = new StringBuilder("SigningDesk stand-in: workflow " + workflow.id + " \"" + request.get("workflowName")
				+ "\", process " + request.get("processID") + ", callback " + request.get("docsCallbackUrl"));
		for (Map.Entry<String, byte[]> document : workflow.documents.entrySet())
			summary.append("\n  document ").append(document.getKey()).append(" (").append(document.getValue().length).append(" bytes)");
		for (Object hop : (JSONArray) request.get("hops")) {
			JSONObject collaborators = (JSONObject) ((JSONObject) hop).get("collaborators");
			summary.append("\n  hop ").append(getEmail((String) collaborators.get("Collaborators_userID"))).append(' ')
					.append(collaborators.get("Collaborators_action")).append(' ').append(collaborators.get("Collaborators_signatureType"))
					.append(", boxes ").append(((JSONObject) hop).get("designers"));
		}
		System.out.println(summary);
		Map<String, Object> reply = success(Map.of("workflowID", workflow.id));
		reply.put("responseDescription", "Workflow created");
		return reply;
	}

	private static Map<String, Object> success(Object response) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("success", true);
		reply.put("responseCode", "200");
		reply.put("response", response);
		return reply;
	}

	private static Map<String, Object> failure(String code, String description) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("success", false);
		reply.put("responseCode", code);
		reply.put("responseDescription", description);
		return reply;
	}
}
