/*
 * Tests netQ@'s stages end to end by sending requests through the framework's "http" channel and
 * checking the view each request picks, the stage's results or the JSON it writes. Most requests
 * are mock servlet requests built from name/value pairs, and the login goes into the same request.
 * Uploads instead go through the dispatcher with a session ID, so that a login and a later form
 * submission share one session. Tests that change the shared netQAConfigurations singleton put the
 * old value back in a finally block, so that other tests still see "NORMAL" mode, regency filter
 * "1" and teachers' access turned on.
 */
package pt.bratevex.netqa.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.Gson;

import pt.bratevex.dif.controller.interfaces.IChAL;
import pt.bratevex.dif.controller.interfaces.IDIFDispatcher;
import pt.bratevex.dif.controller.interfaces.IDIFResponse;
import pt.bratevex.dif.controller.objects.DIFContext;
import pt.bratevex.dif.controller.objects.DIFRequest;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.exception.controller.BusinessFlowException;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.dif.controller.objects.ControllerExecutionStep;
import pt.bratevex.dif.exception.controller.ControllerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.test.impl.StageTesterImpl;
import pt.bratevex.alratro.model.data.fuc.Fuc;
import pt.bratevex.alratro.model.data.ruc.Ruc;
import pt.bratevex.dif.utils.extensions.cms.ContentItem;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;
import pt.bratevex.netqa.entities.frontoffice.UOListStage;
import pt.bratevex.netqa.entities.frontoffice.UnidadeCurricularStage;
import pt.bratevex.netqa.model.InetQAService;
import pt.bratevex.netqa.model.data.UONode;
import pt.bratevex.netqa.netQAConfigurations;
import pt.bratevex.web.ancillaries.WebAncillaries;

/**
 * netQ@'s stages served by the program's "http" channel, over the academic data's sample: each user of
 * the sample logs in with its name as its password.
 */
public class NetQAStagesTest {

	@BeforeAll
	public static void start() throws Exception {
		// Runs once before any test, because every helper below gets the channel, dispatcher,
		// services and repositories from the IoC registry that this call fills.
		DIFInitializer.initialize(true, false);
	}

	/**
	 * @return the answer of the channel to a request of the user (null: anonymous) with the parameters;
	 *         the text it wrote is the answer's "written"
	 */
	@SuppressWarnings("unchecked")
	private static Object[] serve(String user, String... parameters) throws Exception {
		// The parameters alternate name and value: ("stage", "X", "_event", "ucs") gives two
		// entries. An odd count fails on parameters[i + 1], and a repeated name keeps its last
		// value.
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < parameters.length; i += 2)
			map.put(parameters[i], parameters[i + 1]);
		// The login pair is put after the caller's parameters, so it replaces any "_user" or
		// "_pass" the caller passed. In the sample data each user's password is its own name.
		if (user != null) {
			map.put("_user", user);
			map.put("_pass", user);
		}
		HttpServletRequest request = WebAncillaries.createHttpServletRequestMock(map, null);
		HttpServletResponse response = WebAncillaries.createHttpServletResponseMock();
		// The channel is looked up by its "http" name, and the unchecked cast binds it to servlet
		// types so that it can take the mock request and response.
		IDIFResponse answer = ((IChAL<HttpServletRequest, HttpServletResponse>) DIFIoCRegistry.getRegistry().getImplementation(
				IChAL.class, "http")).serve(request, response, null);
		// Slot 0 holds the IDIFResponse and slot 1 holds the text the mock response reports as
		// written. Callers pick a slot by index and cast it.
		return new Object[] {answer, response.toString()};
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> json(String user, String... parameters) throws Exception {
		// Gson reads the written text into a plain Map, so every JSON number comes back as a
		// Double. That is why the tests compare codes such as 1001.0 and turn ids back with
		// longValue().
		return new Gson().fromJson((String) serve(user, parameters)[1], Map.class);
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> records(String user, String... parameters) throws Exception {
		Map<String, Object> answer = json(user, parameters);
		// Fails here, with the whole answer as the message, when the grid reports no success, so
		// callers never work with missing records.
		assertEquals(Boolean.TRUE, answer.get("success"), answer.toString());
		return (List<Map<String, Object>>) answer.get("records");
	}

	private static String view(String user, String... parameters) throws Exception {
		return ((IDIFResponse) serve(user, parameters)[0]).getView().getTarget();
	}

	@Test
	public void thePublicPagesShowTheirContent() throws Exception {
		IDIFResponse answer = (IDIFResponse) serve(null, "stage", "InstituicaoStage")[0];
		assertEquals("netqa/frontoffice/instituicao.jsp", answer.getView().getTarget());
		assertEquals("Main", ((ContentItem) answer.getContext().getStageResults().get("content")).getName());
		// An anonymous visitor gets no "contentEditable" key at all, while the administrator below
		// gets TRUE.
		assertFalse(answer.getContext().getStageResults().containsKey("contentEditable"));
		assertEquals(Boolean.TRUE, ((IDIFResponse) serve("admin", "stage", "InstituicaoStage")[0]).getContext()
				.getStageResults().get("contentEditable"));

		// the organic units' list is a page of the main server of netQ@+ only
		assertEquals("netqa/frontoffice/instituicao.jsp", view(null, "stage", "UOListStage"));
		// The organic units' list is only served in this mode, and a moment ago the same stage
		// gave the institution page. The finally block puts "NORMAL" back whatever the assertions
		// do.
		netQAConfigurations.getInstance().setMode("PLUS_MAIN");
		try {
			// One node is hidden and one visible, so the list has to filter on visibility and not
			// just return every node stored.
			UONode hidden = new UONode();
			hidden.setName("Hidden");
			hidden.setVisible(false);
			UONode visible = new UONode();
			visible.setName("Escola");
			visible.setVisible(true);
			InetQAService service = DIFIoCRegistry.getRegistry().getImplementation(InetQAService.class);
			service.getUONodeDataSet().insert(hidden);
			service.getUONodeDataSet().insert(visible);
			answer = (IDIFResponse) serve(null, "stage", "UOListStage")[0];
			assertEquals("netqa/frontoffice/uolist.jsp", answer.getView().getTarget());
			// Checks membership rather than an exact list, so nodes that other tests add to the
			// same data set don't break this test.
			List<String> names = ((UOListStage) answer.getStageInstance()).getUOList().stream().map(UONode::getName).toList();
			assertTrue(names.contains("Escola") && !names.contains("Hidden"), names.toString());
		} finally {
			netQAConfigurations.getInstance().setMode("NORMAL");
		}
	}

	@Test
	public void theUnitsGridListsEachUnitOnceAndFollowsTheRegencyFilter() throws Exception {
		assertEquals("netqa/frontoffice/unidadesCurriculares.jsp", view("rmendes", "stage", "UnidadesCurricularesStage"));
		// The grid keeps the order the stage returns (102, 201, 101), and each unit appears once.
		// The filter "Prog" keeps only 101, and the filter "20" keeps only 201, the one code that
		// contains "20".
		assertEquals(List.of("102", "201", "101"), records("rmendes", "stage", "UnidadesCurricularesStage", "_event", "ucs")
				.stream().map(r -> r.get("codeDiscip")).toList());
		assertEquals(List.of("101"), records("rmendes", "stage", "UnidadesCurricularesStage", "_event", "ucs",
				"discipFilter", "Prog").stream().map(r -> r.get("codeDiscip")).toList());
		assertEquals(List.of("201"), records("rmendes", "stage", "UnidadesCurricularesStage", "_event", "ucs",
				"discipFilter", "20").stream().map(r -> r.get("codeDiscip")).toList());
		// Regency filter mode "2" narrows the lists: rmendes loses 201, and slopes sees only 101.
		// The finally block puts mode "1" back for the other tests.
		netQAConfigurations.getInstance().setFiltrarListasPorRegenciaModo("2");
		try {
			assertEquals(List.of("102", "101"), records("rmendes", "stage", "UnidadesCurricularesStage", "_event", "ucs")
					.stream().map(r -> r.get("codeDiscip")).toList());
			assertEquals(List.of("101"), records("slopes", "stage", "UnidadesCurricularesStage", "_event", "ucs").stream()
					.map(r -> r.get("codeDiscip")).toList());
			// a unit outside the teacher's is refused: back to the list
			assertEquals("netqa/frontoffice/unidadesCurriculares.jsp", view("slopes", "stage", "UnidadeCurricularStage",
					"codeDiscip", "102"));
		} finally {
			netQAConfigurations.getInstance().setFiltrarListasPorRegenciaModo("1");
		}
	}

	@Test
	public void aUnitsPageGivesItsDocumentsContentAndCharacteristics() throws Exception {
		// Unit 101's page as seen by rmendes: its documents, its content item and its navigation
		// links are all in the stage results.
		IDIFResponse answer = (IDIFResponse) serve("rmendes", "stage", "UnidadeCurricularStage", "codeDiscip", "101")[0];
		assertEquals("netqa/frontoffice/unidadeCurricular.jsp", answer.getView().getTarget());
		Map<String, Object> results = answer.getContext().getStageResults();
		@SuppressWarnings("unchecked")
		List<Fuc> fucs = (List<Fuc>) results.get("listFUCs");
		// There is one FUC for each course the unit belongs to, in the order the stage lists them.
		assertEquals(List.of("Engenharia Informática", "Gestão"), fucs.stream().map(f -> f.getCursos().getNameCurso()).toList());
		Ruc ruc = (Ruc) results.get("singleRUC");
		IDocumentRepositoryManager repository = DIFIoCRegistry.getRegistry().getImplementation(IDocumentRepositoryManager.class);
		// Opening the page must authorize the RUC's document in this user's session, so that the
		// session can later fetch it.
		assertTrue(repository.isDocumentAuthorizedInCurrentSession(answer.getContext().getSession(), ruc.getIdDocumento()));
		// The first FUC's stored document is decoded as UTF-8 text before it is searched, because
		// the expected word has an accented letter.
		assertTrue(new String(repository.getDocument(fucs.get(0).getIdDocumento()).getBytes(), "UTF-8").contains("Programação"));
		assertEquals("101", ((ContentItem) results.get("content")).getName());
		// A teacher views the page but may not edit it. In NetQARules only administrators and
		// back-office users edit a unit's content.
		assertEquals(Boolean.FALSE, results.get("contentEditable"));
		// 11 is the five unit sections plus the six teaching sections that UCViewingRights lets a
		// user view.
		assertEquals(11, ((UnidadeCurricularStage) answer.getStageInstance()).getRightNavBarLinks().size());

		// The characteristics event writes one record per course; the first names the course with
		// its code in brackets, and the second shows its plan and branch.
		List<Map<String, Object>> courses = records("rmendes", "stage", "UnidadeCurricularStage", "codeDiscip", "101",
				"_event", "caracteristicasUC");
		assertEquals(2, courses.size());
		assertTrue(courses.get(0).get("content").toString().contains("[9119] Engenharia Informática"));
		assertTrue(courses.get(1).get("content").toString().contains("Plano 2, ramo 0"));

		// A code with no matching unit sends the user back to the units' list and leaves a "warn"
		// message as the first result message.
		answer = (IDIFResponse) serve("rmendes", "stage", "UnidadeCurricularStage", "codeDiscip", "999")[0];
		assertEquals("netqa/frontoffice/unidadesCurriculares.jsp", answer.getView().getTarget());
		assertEquals("warn", answer.getContext().getResultMessages().get(0).getType());
	}

	@Test
	public void theStudentsGridShowsATeachersStudentsFilteredAndSorted() throws Exception {
		assertEquals("netqa/frontoffice/alunos.jsp", view("rmendes", "stage", "AlunosStage"));
		// a teacher sees the students of the units and courses of its regencies and classes
		Map<String, Object> answer = json("rmendes", "stage", "AlunosStage", "_event", "alunos");
		// rmendes sees the students of three codes, and slopes sees two of them.
		assertEquals(List.of(1001.0, 1002.0, 2002.0), codes(answer));
		assertEquals(List.of(1001.0, 2002.0), codes(json("slopes", "stage", "AlunosStage", "_event", "alunos")));
		// The filter "100" keeps 1001 and 1002, whose codes contain it, and drops 2002. The filter
		// "Daniel" keeps only 2002, so this filter also matches on the student's name.
		assertEquals(List.of(1001.0, 1002.0), codes(json("rmendes", "stage", "AlunosStage", "_event", "alunos",
				"alunoFilter", "100")));
		assertEquals(List.of(2002.0), codes(json("rmendes", "stage", "AlunosStage", "_event", "alunos", "alunoFilter",
				"Daniel")));
		// Sorting descending on the course column and on the content column gives two different
		// orders of the same three students.
		assertEquals(List.of(2002.0, 1001.0, 1002.0), codes(json("rmendes", "stage", "AlunosStage", "_event", "alunos",
				"sort", "cursoCalc", "dir", "DESC")));
		assertEquals(List.of(2002.0, 1002.0, 1001.0), codes(json("rmendes", "stage", "AlunosStage", "_event", "alunos",
				"sort", "content", "dir", "DESC")));
		// The header rows of the grid's spreadsheet export are a title row, an empty row, the
		// academic-year row and another empty row.
		assertEquals("[[\"Alunos\",\"\"],[],[\"Ano lectivo: \",\"2025/2026\"],[]]", new Gson().toJson(answer.get("excelHeader")));
	}

	@SuppressWarnings("unchecked")
	private static List<Object> codes(Map<String, Object> answer) {
		// Like records(), this checks success before reading each record's "id.codeAluno".
		assertEquals(Boolean.TRUE, answer.get("success"), answer.toString());
		return ((List<Map<String, Object>>) answer.get("records")).stream().map(r -> r.get("id.codeAluno")).toList();
	}

	@Test
	public void thePrivateStagesAreRefusedToUsersOfNeitherGroup() throws Exception {
		// For each of the four private stages, the refusal has to come at the dispatcher's
		// authorization step. Both a logged user in none of netQ@'s groups ("visitante") and an
		// anonymous visitor are refused.
		for (String stage : new String[] {"CursosStage", "UnidadesCurricularesStage", "UnidadeCurricularStage", "AlunosStage"}) {
			assertEquals(ControllerExecutionStep.DISPATCHER_AUTHORIZATION, assertThrows(ControllerException.class,
					() -> serve("visitante", "stage", stage)).getExecutionStep());
			assertEquals(ControllerExecutionStep.DISPATCHER_AUTHORIZATION, assertThrows(ControllerException.class,
					() -> serve(null, "stage", stage)).getExecutionStep());
		}
		// A teacher may not open the administrator's settings stage.
		assertEquals(ControllerExecutionStep.DISPATCHER_AUTHORIZATION, assertThrows(ControllerException.class,
				() -> serve("rmendes", "stage", "ConfigNetQA")).getExecutionStep());
	}

	/**
	 * @return the answer of the "http" dispatcher to a request in the session of the ID, with the
	 *         parameters (any object)
	 */
	private static IDIFResponse dispatch(String sessionID, String stage, Object... parameters) throws Exception {
		// Builds the framework's request directly, so a parameter can be any object, such as a
		// DocumentRepositoryEntry, which the string map of serve() can't carry.
		DIFRequest request = new DIFRequest();
		request.setStage(stage);
		for (int i = 0; i < parameters.length; i += 2)
			request.addParameter((String) parameters[i], parameters[i + 1]);
		// The session is looked up by its ID, so two calls with the same ID share a login.
		return DIFIoCRegistry.getRegistry().getImplementation(IDIFDispatcher.class, "http").dispatch(new DIFContext(request,
				DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class).getSession(sessionID), "pt"));
	}

	private static DocumentRepositoryEntry document(String fileName) {
		DocumentRepositoryEntry document = new DocumentRepositoryEntry();
		document.setName(fileName);
		document.setFileName(fileName);
		document.setMimeType("text/plain");
		// The document's content is just the bytes of its own file name.
		document.setBytes(fileName.getBytes());
		return document;
	}

	@Test
	public void theAdministratorSavesTheSettingsAndTurnsTheTeachersAccessOffAndOn() throws Exception {
		IDIFResponse answer = (IDIFResponse) serve("admin", "stage", "ConfigNetQA")[0];
		assertEquals("netqa/admin/config.jsp", answer.getView().getTarget());
		// "currentState" is the teachers' access flag. It reads TRUE here and FALSE once the
		// access is turned off below.
		assertEquals(Boolean.TRUE, answer.getContext().getStageResults().get("currentState"));

		// Saving in "PLUS_NODE" mode fails, with errors on exactly these two fields, when they are
		// not sent.
		Map<String, Object> saved = json("admin", "stage", "ConfigNetQA", "_formsubmitname", "config", "mode", "PLUS_NODE");
		assertEquals(Boolean.FALSE, saved.get("success"));
		assertEquals(Set.of("filtrarListasPorRegenciaModo", "mainNetQAPlusServerBaseURL"), ((Map<?, ?>) saved.get("errors"))
				.keySet());
		// This save sends the start hour but not the end hour. The stored configuration then has
		// start 9 and end 22, and its first indicator is the one sent.
		saved = json("admin", "stage", "ConfigNetQA", "_formsubmitname", "config", "mode", "NORMAL",
				"filtrarListasPorRegenciaModo", "1", "calendarStartHour", "9", "indicadorLinha1_left", "CSE_ALUNOS:ALUNOS_ACTIVOS");
		assertEquals(Boolean.TRUE, saved.get("success"));
		netQAConfigurations stored = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(
				netQAConfigurations.class);
		assertEquals(9L, stored.getCalendarStartHour());
		assertEquals(22L, stored.getCalendarEndHour());
		assertEquals("CSE_ALUNOS:ALUNOS_ACTIVOS", stored.getIndicadorLinha1_left());
		assertTrue(records("admin", "stage", "ConfigNetQA", "_event", "indicadores").stream().anyMatch(r -> r.get("value")
				.equals("[Alunos] Alunos - Inscrições: Alunos activos no ano lectivo")));

		try {
			// Turning the teachers' access off makes rmendes's request for the courses stage fail
			// at authorization. The finally block turns it back on, and the last assertion shows
			// that rmendes gets the page again.
			assertEquals(Boolean.TRUE, json("admin", "stage", "ConfigNetQA", "_event", "changeAccess",
					"grantAccessToDocentes", "false").get("result"));
			assertEquals(ControllerExecutionStep.DISPATCHER_AUTHORIZATION, assertThrows(ControllerException.class,
					() -> serve("rmendes", "stage", "CursosStage")).getExecutionStep());
			assertEquals(Boolean.FALSE, ((IDIFResponse) serve("admin", "stage", "ConfigNetQA")[0]).getContext()
					.getStageResults().get("currentState"));
		} finally {
			json("admin", "stage", "ConfigNetQA", "_event", "changeAccess", "grantAccessToDocentes", "true");
		}
		assertEquals("netqa/frontoffice/cursos.jsp", view("rmendes", "stage", "CursosStage"));
	}

	@Test
	public void theAdministratorAddsANodeAndUploadsItsLogo() throws Exception {
		Map<String, Object> node = records("admin", "stage", "ConfigNetQA", "_event", "nodes", "_rest", "create", "name",
				"Escola <Norte>", "url", "http://127.0.0.1/norte", "visible", "true", "position", "1").get(0);
		// The new node's id comes back as a JSON Double, and it is turned into whole-number text
		// (for example 3.0 becomes "3") for the next requests.
		String id = String.valueOf(((Double) node.get("id")).longValue());
		// The first call in session "upload" only logs the administrator in. The second call, in
		// the same session, submits the logo form for the node.
		dispatch("upload", "ConfigNetQA", "_user", "admin", "_pass", "admin");
		IDIFResponse upload = dispatch("upload", "ConfigNetQA", "_formsubmitname", "upload", "nodeID", id, "image",
				document("logo.png"));
		assertFalse(upload.getParameterErrors().hasErrors());
		// The node read back from the service holds the id of the uploaded logo, and the grid's
		// image link must use that id.
		Long logo = DIFIoCRegistry.getRegistry().getImplementation(InetQAService.class).getUONodeDataSet().get(id)
				.getLogoDocumentId();
		Map<String, Object> read = records("admin", "stage", "ConfigNetQA", "_event", "nodes").stream()
				.filter(r -> r.get("id").equals(node.get("id"))).findFirst().get();
		// The node's description puts the logo first and escapes the node's name, so "<Norte>"
		// appears as "&lt;Norte&gt;".
		assertTrue(read.get("desc").toString().startsWith("<img height='50px' class='rightPad5' align='left' src='doc/" + logo
				+ "'/><p class='bold'>Escola &lt;Norte&gt;</p>"), read.toString());
		assertTrue(read.get("actions").toString().contains("javascript:uploadLogo(" + id + ")"));
	}

	@Test
	public void theAdministratorAddsEditsAndDeletesLinks() throws Exception {
		// The plain read request is kept in one array and passed as the varargs of records().
		String[] read = {"stage", "ConfigIntegracoes", "_event", "integrations"};
		assertEquals("netqa/admin/configIntegracoes.jsp", view("admin", read[0], read[1]));
		Map<String, Object> second = records("admin", "stage", "ConfigIntegracoes", "_event", "integrations", "_rest",
				"create", "title", "Moodle", "url", "http://127.0.0.1/moodle", "active", "true", "orderNumber", "2").get(0);
		Map<String, Object> first = records("admin", "stage", "ConfigIntegracoes", "_event", "integrations", "_rest",
				"create", "title", "Portal", "orderNumber", "1").get(0);
		// Links are listed by their order number: Portal (1) comes before Moodle (2), although it
		// was created after it.
		assertEquals(List.of("Portal", "Moodle"), records("admin", read).stream().map(r -> r.get("title")).toList());
		String id = String.valueOf(((Double) first.get("id")).longValue());
		assertEquals("Portal académico", records("admin", "stage", "ConfigIntegracoes", "_event", "integrations", "_rest",
				"update", "id", id, "title", "Portal académico").get(0).get("title"));
		assertEquals(Boolean.TRUE, json("admin", "stage", "ConfigIntegracoes", "_event", "integrations", "_rest", "delete",
				"id", id).get("success"));
		// After the delete, only the Moodle link is left, compared by id.
		assertEquals(List.of(second.get("id")), records("admin", read).stream().map(r -> r.get("id")).toList());
		// a link needs its title
		assertEquals(Boolean.FALSE, json("admin", "stage", "ConfigIntegracoes", "_event", "integrations", "_rest", "create",
				"url", "http://127.0.0.1/").get("success"));
	}

	@Test
	public void theAdministratorAddsACategoryAndAReportWithItsDocument() throws Exception {
		assertEquals("netqa/admin/configReports.jsp", view("admin", "stage", "ConfigReports"));
		Object category = records("admin", "stage", "ConfigReports", "_event", "categoriesForEdit", "_rest", "create",
				"description", "Qualidade").get(0).get("id");
		String categoryID = String.valueOf(((Double) category).longValue());
		// Categories come back as key/value pairs, with the new category's id as the key text.
		assertTrue(records("admin", "stage", "ConfigReports", "_event", "categories").contains(Map.of("key", categoryID,
				"value", "Qualidade")));
		// The groups offered for restricting a report include the three groups whose names
		// NetQAUser declares.
		assertTrue(records("admin", "stage", "ConfigReports", "_event", "usergroups").stream().map(r -> r.get("key")).toList()
				.containsAll(List.of("docentes", "QualidadeBackOffice", "Administrators")));
		assertEquals(List.of(), records("admin", "stage", "ConfigReports", "_event", "reporttemplates"));

		// Access to the report is restricted to two groups, given as one comma-separated value.
		Map<String, Object> report = records("admin", "stage", "ConfigReports", "_event", "reports", "_rest", "create",
				"title", "Inquéritos 2025", "reportCategory.id", categoryID, "visible", "true", "restrictAccessToGroups",
				"docentes,QualidadeBackOffice").get(0);
		String id = String.valueOf(((Double) report.get("id")).longValue());
		// As with the logo, the first call logs the administrator in and the second uploads the
		// report's document in the same session.
		dispatch("reports", "ConfigReports", "_user", "admin", "_pass", "admin");
		dispatch("reports", "ConfigReports", "_formsubmitname", "upload", "documentReportId", id, "document",
				document("inqueritos.pdf"));
		Map<String, Object> read = records("admin", "stage", "ConfigReports", "_event", "reports").stream()
				.filter(r -> r.get("id").equals(report.get("id"))).findFirst().get();
		assertEquals("Qualidade", read.get("reportCategory.description"));
		// The report's actions link to the id of its uploaded document.
		assertTrue(read.get("actions").toString().contains("doc?docID=" + ((Double) read.get("documentId")).longValue()),
				read.toString());
		// Generating a report fails with a BusinessFlowException whose message contains this text.
		assertTrue(assertThrows(BusinessFlowException.class, () -> serve("admin", "stage", "ConfigReports", "_event",
				"generateReport")).getMessage().contains("Not implemented yet!"));
	}

	@Test
	public void theCoursesGridFiltersSortsAndFollowsTheRegencyFilter() throws Exception {
		// Runs the stage through the stage tester instead of the channel. The login is passed as a
		// modifiable HashMap rather than the immutable map that Map.of returns.
		assertEquals("netqa/frontoffice/cursos.jsp", new StageTesterImpl().testStageStandAlone("CursosStage",
				new HashMap<String, String>(Map.of("_user", "rmendes", "_pass", "rmendes"))).getTarget());
		assertEquals(2, records("rmendes", "stage", "CursosStage", "_event", "cursos").size());
		// The filter "91" keeps only course 9119, "Gest" finds the course "Gestão" by its name,
		// and sorting by content descending puts "Gestão" first.
		assertEquals(List.of(9119.0), records("rmendes", "stage", "CursosStage", "_event", "cursos", "cursoFilter", "91")
				.stream().map(r -> r.get("codeCurso")).toList());
		assertEquals("Gestão", records("rmendes", "stage", "CursosStage", "_event", "cursos", "cursoFilter", "Gest").get(0)
				.get("nameCurso"));
		assertEquals("Gestão", records("rmendes", "stage", "CursosStage", "_event", "cursos", "sort", "content", "dir", "DESC")
				.get(0).get("nameCurso"));
		// With regency filter mode "2", rmendes sees only course 9119. The finally block puts mode
		// "1" back.
		netQAConfigurations.getInstance().setFiltrarListasPorRegenciaModo("2");
		try {
			assertEquals(List.of(9119.0), records("rmendes", "stage", "CursosStage", "_event", "cursos").stream()
					.map(r -> r.get("codeCurso")).toList());
		} finally {
			netQAConfigurations.getInstance().setFiltrarListasPorRegenciaModo("1");
		}
	}
}
