/*
 * The start method starts the SigningDesk server with two known users and a local HTTP server on
 * free ports. It then writes the configuration pointing at that server and clears both
 * configuration singletons so they read it. The send method builds the signature data for
 * "TestBusiness" and runs the configured implementation. The callback URL it registers leads back
 * to /page, where serve turns the call into a DIFRequest and dispatches it. Results are read from
 * the business hooks' static lists, emptied before each test, and from the log datasets, whose
 * rows stay across tests; so each test uses its own document IDs, since logOf expects a single
 * row.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.hibernate.Session;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import pt.bratevex.dif.controller.interfaces.IDIFDispatcher;
import pt.bratevex.dif.controller.objects.DIFContext;
import pt.bratevex.dif.controller.objects.DIFRequest;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.dem.managers.impl.model.IExternalSignatureLoggerService;
import pt.bratevex.dif.dem.managers.impl.model.IIdentityService;
import pt.bratevex.dif.dem.managers.impl.model.data.ExternalSystemSignature;
import pt.bratevex.dif.dem.managers.impl.model.data.HistExternalSystemSignature;
import pt.bratevex.dif.dem.managers.impl.model.data.Users;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.objects.SignatureActionType;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.objects.SignatureStep;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.implementation.DigitalSignSigningDeskHandler;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.implementation.ExternalSignatureDigitalSignSigningDeskImpl;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.implementation.ExternalSignatureDigitalSigningDeskConfiguration;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.exceptions.ExternalSystemSignatureException;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.objects.DataSetSignerProfile;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.objects.SignatureData;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.utils.cache.AbstractBusinessCache;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.dif.utils.http.HttpUtils;
import pt.bratevex.stubs.signingdesk.SigningDeskStandIn;
import pt.bratevex.utils.config.ConfigurationsProvider;
import utils.ExternalSystemSignatureLogger;
import utils.ExternalSystemSignatureLoggerStatus;

/**
 * The external signature through the registry, on a clean memory database, with the SigningDesk
 * stand-in and an HTTP server in the program's place (its "/page" hands each call to the "http"
 * dispatcher): sending documents, the callback of a signed and of a declined workflow, the refused
 * paths, the client calls nothing else makes, the defaults, the users cache and a signer profile.
 */
public class ExternalSignatureTest {

	/**
	 * Listens on a free port (0); its key, secret and company are repeated in the configuration
	 * written by start.
	 */
	private static SigningDeskStandIn standIn;

	/**
	 * Plays the program; its port reaches the callback URL through the request proxy in send.
	 */
	private static HttpServer program;

	private static final DIFIoCRegistry registry = DIFIoCRegistry.getRegistry();

	@BeforeAll
	public static void start() throws Exception {
		DIFInitializer.initialize(true, false);
		HibernateUtil.shutdown();
		standIn = new SigningDeskStandIn(0, "key-1", "secret-1", "Test Company");
		standIn.addUser("ana@example.org");
		standIn.addUser("rui@example.org");
		standIn.start();
		// Port 0 lets the system choose a free port, read back later through getAddress; backlog 0
		// takes the default.
		program = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		program.createContext("/page", ExternalSignatureTest::serve);
		program.start();
		// Selects the SigningDesk implementation by its NAME, which send then looks up in the
		// registry.
		ConfigurationsProvider.getConfigurations().writeConfigurationFromMap("dif2", "Integrations/Digital Signature/dSign-IS/General",
				Map.of("Active", "true", "Implementation", ExternalSignatureDigitalSignSigningDeskImpl.NAME));
		// Points the client at the server's "/api" with the same key, secret and company given to
		// its constructor.
		ConfigurationsProvider.getConfigurations().writeConfigurationFromMap("dif2", "Integrations/Digital Signature/dSign-IS/DigitalSignSigningDesk",
				Map.of("DigitalSignSigningDeskHomologationModeURL", "http://127.0.0.1:" + standIn.getPort() + "/api", "ApiKey", "key-1",
						"ClientSecret", "secret-1", "CompanyName", "Test Company"));
		// Both singletons are cleared so they are rebuilt from the values just written.
		ExternalSystemSignatureConfiguration.instance = null;
		ExternalSignatureDigitalSigningDeskConfiguration.instance = null;
	}

	@AfterAll
	public static void stop() {
		standIn.stop();
		program.stop(0);
	}

	@BeforeEach
	public void forget() {
		// calls and errors are static and shared by all tests, so indexes such as calls.get(1)
		// count from the start of each test.
		ExternalSignatureTestModule.calls.clear();
		ExternalSignatureTestModule.errors.clear();
	}

	/** The program's "/page": the call's parameters (query and form) to the "http" dispatcher. */
	private static void serve(HttpExchange exchange) throws java.io.IOException {
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		// The query and the body are joined into one list of pairs; with no query, getRawQuery
		// gives null, whose "null" part has no "=" and is skipped. A key in both places keeps the
		// body's value, since it is put last.
		for (String part : (exchange.getRequestURI().getRawQuery() + "&" + body).split("&"))
			if (part.contains("="))
				parameters.put(URLDecoder.decode(part.substring(0, part.indexOf('=')), StandardCharsets.UTF_8),
						URLDecoder.decode(part.substring(part.indexOf('=') + 1), StandardCharsets.UTF_8));
		DIFRequest request = new DIFRequest();
		request.setStage(parameters.get("stage"));
		parameters.forEach(request::addParameter);
		// Each call gets a new session under a random id, with locale "pt".
		DIFContext context = new DIFContext(request, registry.getImplementation(ISessionManager.class).getSession(UUID.randomUUID().toString()), "pt");
		int status = 200;
		try {
			registry.getImplementation(IDIFDispatcher.class, "http").dispatch(context);
		} catch (Exception e) {
			// A failed dispatch still writes a body, only with status 500.
			status = 500;
		}
		// The stage result "processed", or "null" when the stage set none, so the body is never
		// empty.
		byte[] answer = String.valueOf(context.getStageResults().get("processed")).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	/**
	 * One paragraph per page, with a page break after each; pdf(2) gives a two-page document,
	 * which lets the page-number cases in the tests be checked.
	 */
	private static byte[] pdf(int pages) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document document = new Document(PageSize.A4);
		PdfWriter.getInstance(document, out);
		document.open();
		for (int page = 1; page <= pages; page++) {
			document.add(new Paragraph("Page " + page));
			document.newPage();
		}
		document.close();
		return out.toByteArray();
	}

	/**
	 * Every step uses the signature type "QUALIFIED"; position and page may be null to leave them
	 * to the implementation.
	 */
	private static SignatureStep step(String email, SignatureActionType action, Integer position, Integer page) {
		SignatureStep step = new SignatureStep();
		step.setEmail(email);
		step.setAction(action);
		step.setTypes("QUALIFIED");
		step.setSignaturePositionVertical(position);
		step.setPage(page);
		return step;
	}

	/**
	 * Sends the document through the configured implementation, as a stage of the program at the
	 * HTTP server's address would.
	 */
	private static void send(long documentID, byte[] pdf, SignatureStep... steps) throws Exception {
		// Business 7, requester code 42 and user "ana" are the values the tests later find in the
		// hook's arguments and in the history.
		SignatureData data = new SignatureData();
		data.setBusinessID(7L);
		data.setBusinessImplementation(ExternalSignatureTestModule.BUSINESS);
		// The business hook appends " (business 7)" to this name before the workflow is sent.
		data.setName("Contract " + documentID);
		data.setEmailPersonRequestingSignature("ana@example.org");
		data.setCodePersonRequestingSignature(42L);
		data.setUserName("ana");
		DocumentRepositoryEntry entry = new DocumentRepositoryEntry();
		entry.setId(documentID);
		entry.setFileName("contract" + documentID + ".pdf");
		entry.setBytes(pdf);
		data.setDocumentRepositoryEntry(entry);
		data.getSignatureSteps().addAll(List.of(steps));
		// The implementation reads the program's address from the current request, so this proxy
		// answers scheme, host, port and an empty context path; every other method answers null.
		HttpUtils.setCurrentRequest((HttpServletRequest) Proxy.newProxyInstance(ExternalSignatureTest.class.getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, method, arguments) -> switch (method.getName()) {
					case "getScheme" -> "http";
					case "getServerName" -> "127.0.0.1";
					case "getServerPort" -> program.getAddress().getPort();
					case "getContextPath" -> "";
					default -> null;
				}));
		try {
			registry.getImplementation(IExternalSignature.class, ExternalSystemSignatureConfiguration.getInstance().getImplementation())
					.sendDocumentToSign(data);
		} finally {
			// Cleared even on failure so the request does not outlive this call.
			HttpUtils.setCurrentRequest(null);
		}
	}

	private static IExternalSignatureLoggerService log() {
		return registry.getImplementation(IExternalSignatureLoggerService.class);
	}

	private static ExternalSystemSignature logOf(long documentID) throws Exception {
		// singleValue assumes one log row per document ID, which the distinct IDs across tests
		// keep true.
		return log().getExternalSystemSignatureDataSet().query().equals("documentId", String.valueOf(documentID)).singleValue();
	}

	private static List<HistExternalSystemSignature> historyOf(ExternalSystemSignature signature) throws Exception {
		// Sorted by id so the rows come in the order they were written: index 0 is the send, index
		// 1 the callback.
		return log().getHistExternalSystemSignatureDataSet().query()
				.equals(HistExternalSystemSignature.FK().externalSystemSignature().ID(), signature.getId().toString()).sortBy("id").asList();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> get(Object json, Object... path) {
		// Integer keys index lists, other keys index maps; for example ("hops", 0,
		// "collaborators") takes the first hop's collaborators map.
		for (Object key : path)
			json = key instanceof Integer ? ((List<Object>) json).get((Integer) key) : ((Map<String, Object>) json).get(key);
		return (Map<String, Object>) json;
	}

	@Test
	public void sendingCreatesTheWorkflowsAndLogsThemAsWaiting() throws Exception {
		byte[] oneSigner = pdf(1);
		send(101, oneSigner, step("ana@example.org", SignatureActionType.SIGNER, 5, 1));
		send(102, pdf(2), step("ana@example.org", SignatureActionType.SIGNER, null, null),
				step("rui@example.org", SignatureActionType.VALIDATOR, null, 5));

		ExternalSystemSignature first = logOf(101), second = logOf(102);
		for (ExternalSystemSignature signature : List.of(first, second)) {
			// "A" with "In Progress (1)" is the state right after sending, before any callback.
			assertEquals("A", signature.getStatus());
			assertEquals("In Progress (1)", signature.getExternalSystemStatus());
			assertEquals(ExternalSignatureDigitalSignSigningDeskImpl.NAME, signature.getModule());
			List<HistExternalSystemSignature> history = historyOf(signature);
			// The send writes exactly one history row, under the requesting user.
			assertEquals(1, history.size());
			assertEquals("ana", history.get(0).getUserName());
		}
		Map<String, Object> workflow = standIn.getWorkflow(first.getExternalSystemId());
		assertEquals("Contract 101 (business 7)", workflow.get("workflowName"));
		assertEquals(first.getId().toString(), workflow.get("processID"));
		// Built from the proxy's scheme, host and port, with the callback stage named exactly as
		// here.
		assertEquals("http://127.0.0.1:" + program.getAddress().getPort() + "/page?stage=ExternalSystemWorlflowCallBack", workflow.get("docsCallbackUrl"));
		assertEquals("101", get(workflow, "documents", 0).get("docId"));
		assertArrayEquals(oneSigner, Base64.getDecoder().decode((String) get(workflow, "documents", 0).get("base64PdfContents")));
		assertEquals(1, ((List<?>) workflow.get("hops")).size());
		assertEquals("SIGNER", get(workflow, "hops", 0, "collaborators").get("Collaborators_action"));
		// grid cell 5 of an A4 page: (198.3, 505.2), moved by (20, 50)
		assertEquals(Map.of("docId", "101", "fieldX", 218L, "fieldY", 555L, "pageNumber", 1L, "fieldWidth", 165L, "fieldHeight", 55L),
				get(workflow, "hops", 0, "designers", 0));

		workflow = standIn.getWorkflow(second.getExternalSystemId());
		assertEquals(2, ((List<?>) workflow.get("hops")).size());
		assertEquals("REVIEWER", get(workflow, "hops", 1, "collaborators").get("Collaborators_action"));
		// With no position given, the field lands at (120, 585) on page 1.
		assertEquals(Map.of("docId", "102", "fieldX", 120L, "fieldY", 585L, "pageNumber", 1L, "fieldWidth", 165L, "fieldHeight", 55L),
				get(workflow, "hops", 0, "designers", 0));
		// Page 5 was asked of a two-page document and page 2 was sent, the last one.
		assertEquals(2L, get(workflow, "hops", 1, "designers", 0).get("pageNumber"));
		// One "created" call for each send.
		assertEquals(2, ExternalSignatureTestModule.calls.size());
	}

	@Test
	public void theCallbackHandsTheSignedDocumentOrTheRefusalToTheBusiness() throws Exception {
		send(201, pdf(1), step("ana@example.org", SignatureActionType.SIGNER, null, null),
				step("rui@example.org", SignatureActionType.SIGNER, 3, null));
		ExternalSystemSignature signature = logOf(201);
		// Status 2 concludes the workflow; the callback reaches serve and so the business hook.
		assertEquals(200, standIn.finish(signature.getExternalSystemId(), 2, null));

		// Index 0 is the "created" call of this send, so the "processed" call is index 1.
		Object[] call = ExternalSignatureTestModule.calls.get(1);
		assertEquals("processed", call[0]);
		assertEquals(7L, call[1]);
		assertEquals(201L, call[2]);
		// Two signature fields, one for each signer.
		assertEquals(2, new PdfReader((byte[]) call[3]).getAcroFields().getSignatureNames().size());
		assertEquals(42L, call[4]);
		assertTrue(((String) call[5]).startsWith("Assinado pelo sistema SigningDesk em "));
		assertEquals(true, call[6]);
		signature = logOf(201);
		assertEquals("P", signature.getStatus());
		assertEquals("Concluded (2)", signature.getExternalSystemStatus());
		// The callback's history row is written under "System", not the requesting user.
		assertEquals("System", historyOf(signature).get(1).getUserName());

		send(202, pdf(1), step("rui@example.org", SignatureActionType.SIGNER, null, null));
		signature = logOf(202);
		assertEquals(200, standIn.finish(signature.getExternalSystemId(), 3, "Wrong date"));
		// Index 2 is the "created" call of document 202, so its "processed" call is index 3.
		call = ExternalSignatureTestModule.calls.get(3);
		// A declined workflow hands no document, only the notes and false.
		assertNull(call[3]);
		assertEquals("Wrong date", call[5]);
		assertEquals(false, call[6]);
		assertEquals("C", logOf(202).getStatus());
		assertEquals("Declined (3)", logOf(202).getExternalSystemStatus());
	}

	@Test
	public void anUnknownSignerOrARefusedWorkflowIsRefused() throws Exception {
		ExternalSystemSignatureException unknown = assertThrows(ExternalSystemSignatureException.class,
				() -> send(301, pdf(1), step("nobody@example.org", SignatureActionType.SIGNER, null, null)));
		assertTrue(unknown.getMessage().contains("The user with email \"nobody@example.org\" not found in SigningDesk."), unknown.getMessage());
		// The error log keeps the method name as the context.
		assertEquals("sendDocumentToSign", ExternalSignatureTestModule.errors.get(0)[1]);
		// the users are read anew after an unknown one
		send(302, pdf(1), step("rui@example.org", SignatureActionType.SIGNER, null, null));
		assertEquals("A", logOf(302).getStatus());

		SignatureStep unknownType = step("rui@example.org", SignatureActionType.SIGNER, null, null);
		unknownType.setTypes("HANDWRITTEN");
		ExternalSystemSignatureException refused = assertThrows(ExternalSystemSignatureException.class, () -> send(303, pdf(1), unknownType));
		// SigningDesk refused the type, and the message carries its status code and text.
		assertTrue(refused.getMessage().contains("400 - Unknown action or signature type"), refused.getMessage());
		assertEquals("C", logOf(303).getStatus());
		// The log row was written before the refusal and then closed with status "C", as was its
		// only history row.
		assertEquals("C", historyOf(logOf(303)).get(0).getStatus());
	}

	@Test
	public void aLogThatFailsInTheCallersTransactionIsRaised() throws Exception {
		ExternalSystemSignatureLogger logger = new ExternalSystemSignatureLogger();
		Session session = log().getExternalSystemSignatureDataSet().getSession();
		// The logger runs inside an open transaction on the log's own session, the case in which
		// its failures are raised.
		session.beginTransaction();
		try {
			// a callback for a signature the log doesn't hold, and an update of one never logged
			assertThrows(ExternalSystemSignatureException.class, () -> logger.registerCommunication(999999L,
					ExternalSignatureDigitalSignSigningDeskImpl.NAME, 7L, ExternalSignatureTestModule.BUSINESS,
					ExternalSystemSignatureLoggerStatus.PROCESSADO, 1L, null, "System", null, null, null, null, null, true, null, null));
			assertThrows(ExternalSystemSignatureException.class, () -> logger.updateCommunication(new ExternalSystemSignature(), null, null, true));
		} finally {
			// Rolled back in every case so nothing from this test stays in the log.
			session.getTransaction().rollback();
		}
	}

	@Test
	public void theClientReadsAWorkflowAndItsSignedFiles() throws Exception {
		send(401, pdf(1), step("ana@example.org", SignatureActionType.SIGNER, null, null));
		String workflow = logOf(401).getExternalSystemId();
		DigitalSignSigningDeskHandler client = new DigitalSignSigningDeskHandler();
		assertEquals("200", client.getWorkFlowInformation(workflow).getResponseCode());
		// 400 while the workflow is not finished, 200 once finish has run.
		assertEquals("400", client.getSignedFile(workflow).getResponseCode());
		standIn.finish(workflow, 2, null);
		assertEquals("200", client.getSignedFile(workflow).getResponseCode());
		assertThrows(ExternalSystemSignatureException.class, () -> client.getWorkFlowInformation("W0"));
	}

	@Test
	public void theDefaultsAreBoundUnderTheirNames() throws Exception {
		SignatureData data = new SignatureData();
		// The default implementation answers true even for empty data.
		assertTrue(registry.getImplementation(IExternalSignature.class, ExternalSignatureDefaultImpl.NAME).sendDocumentToSign(data));
		// The default business hands back the same instance unchanged.
		assertSame(data, registry.getImplementation(IExternalSignatureBusiness.class, ExternalSignatureBusinessDefaultImpl.NAME)
				.fillExtraBusinessData(data));
	}

	@Test
	public void clearingTheCacheReadsTheUsersAnew() throws Exception {
		send(501, pdf(1), step("ana@example.org", SignatureActionType.SIGNER, null, null));
		// Added after the first send, so the cached users do not include her until the cache is
		// cleared.
		standIn.addUser("eva@example.org");
		// The cache is found in the registry under "ExternalSignatureCache"; clearCache reports
		// true.
		assertTrue(registry.getImplementation(AbstractBusinessCache.class, "ExternalSignatureCache").clearCache());
		send(502, pdf(1), step("eva@example.org", SignatureActionType.SIGNER, null, null));
		assertEquals("A", logOf(502).getStatus());
	}

	@Test
	public void aDataSetSignerProfileListsItsSigners() throws Exception {
		IDataSet<Users> users = registry.getImplementation(IIdentityService.class).getUsersDataSet();
		Users ana = new Users();
		ana.setId("ana");
		ana.setName("Ana Silva");
		ana.setEnabled(true);
		users.insert(ana);
		DataSetSignerProfile<Users> profile = new DataSetSignerProfile<Users>("users", "Users", Users.class, users) {

			public String getInstanceName(String code) {
				return code;
			}

			public String getPickerAjaxEventDescriptionColumn() {
				return "name";
			}
		};
		assertEquals("Ana Silva", profile.getInstance("ana").getName());
		// One instance, because ana is the only Users row the test database holds.
		assertEquals(1, profile.getInstances().size());
	}
}
