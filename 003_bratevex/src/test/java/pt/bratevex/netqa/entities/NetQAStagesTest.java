package pt.bratevex.netqa.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.Gson;

import pt.bratevex.dif.controller.interfaces.IChAL;
import pt.bratevex.dif.controller.interfaces.IDIFResponse;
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
		DIFInitializer.initialize(true, false);
	}

	/**
	 * @return the answer of the channel to a request of the user (null: anonymous) with the parameters;
	 *         the text it wrote is the answer's "written"
	 */
	@SuppressWarnings("unchecked")
	private static Object[] serve(String user, String... parameters) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < parameters.length; i += 2)
			map.put(parameters[i], parameters[i + 1]);
		if (user != null) {
			map.put("_user", user);
			map.put("_pass", user);
		}
		HttpServletRequest request = WebAncillaries.createHttpServletRequestMock(map, null);
		HttpServletResponse response = WebAncillaries.createHttpServletResponseMock();
		IDIFResponse answer = ((IChAL<HttpServletRequest, HttpServletResponse>) DIFIoCRegistry.getRegistry().getImplementation(
				IChAL.class, "http")).serve(request, response, null);
		return new Object[] {answer, response.toString()};
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> json(String user, String... parameters) throws Exception {
		return new Gson().fromJson((String) serve(user, parameters)[1], Map.class);
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> records(String user, String... parameters) throws Exception {
		Map<String, Object> answer = json(user, parameters);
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
		assertFalse(answer.getContext().getStageResults().containsKey("contentEditable"));
		assertEquals(Boolean.TRUE, ((IDIFResponse) serve("admin", "stage", "InstituicaoStage")[0]).getContext()
				.getStageResults().get("contentEditable"));

		// the organic units' list is a page of the main server of netQ@+ only
		assertEquals("netqa/frontoffice/instituicao.jsp", view(null, "stage", "UOListStage"));
		netQAConfigurations.getInstance().setMode("PLUS_MAIN");
		try {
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
			assertEquals(List.of("Escola"), ((UOListStage) answer.getStageInstance()).getUOList().stream().map(UONode::getName)
					.toList());
		} finally {
			netQAConfigurations.getInstance().setMode("NORMAL");
		}
	}

	@Test
	public void theUnitsGridListsEachUnitOnceAndFollowsTheRegencyFilter() throws Exception {
		assertEquals("netqa/frontoffice/unidadesCurriculares.jsp", view("rmendes", "stage", "UnidadesCurricularesStage"));
		assertEquals(List.of("102", "201", "101"), records("rmendes", "stage", "UnidadesCurricularesStage", "_event", "ucs")
				.stream().map(r -> r.get("codeDiscip")).toList());
		assertEquals(List.of("101"), records("rmendes", "stage", "UnidadesCurricularesStage", "_event", "ucs",
				"discipFilter", "Prog").stream().map(r -> r.get("codeDiscip")).toList());
		assertEquals(List.of("201"), records("rmendes", "stage", "UnidadesCurricularesStage", "_event", "ucs",
				"discipFilter", "20").stream().map(r -> r.get("codeDiscip")).toList());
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
		IDIFResponse answer = (IDIFResponse) serve("rmendes", "stage", "UnidadeCurricularStage", "codeDiscip", "101")[0];
		assertEquals("netqa/frontoffice/unidadeCurricular.jsp", answer.getView().getTarget());
		Map<String, Object> results = answer.getContext().getStageResults();
		@SuppressWarnings("unchecked")
		List<Fuc> fucs = (List<Fuc>) results.get("listFUCs");
		assertEquals(List.of("Engenharia Informática", "Gestão"), fucs.stream().map(f -> f.getCursos().getNameCurso()).toList());
		Ruc ruc = (Ruc) results.get("singleRUC");
		IDocumentRepositoryManager repository = DIFIoCRegistry.getRegistry().getImplementation(IDocumentRepositoryManager.class);
		assertTrue(repository.isDocumentAuthorizedInCurrentSession(answer.getContext().getSession(), ruc.getIdDocumento()));
		assertTrue(new String(repository.getDocument(fucs.get(0).getIdDocumento()).getBytes(), "UTF-8").contains("Programação"));
		assertEquals("101", ((ContentItem) results.get("content")).getName());
		assertEquals(Boolean.FALSE, results.get("contentEditable"));
		assertEquals(11, ((UnidadeCurricularStage) answer.getStageInstance()).getRightNavBarLinks().size());

		List<Map<String, Object>> courses = records("rmendes", "stage", "UnidadeCurricularStage", "codeDiscip", "101",
				"_event", "caracteristicasUC");
		assertEquals(2, courses.size());
		assertTrue(courses.get(0).get("content").toString().contains("[9119] Engenharia Informática"));
		assertTrue(courses.get(1).get("content").toString().contains("Plano 2, ramo 0"));

		answer = (IDIFResponse) serve("rmendes", "stage", "UnidadeCurricularStage", "codeDiscip", "999")[0];
		assertEquals("netqa/frontoffice/unidadesCurriculares.jsp", answer.getView().getTarget());
		assertEquals("warn", answer.getContext().getResultMessages().get(0).getType());
	}

	@Test
	public void theStudentsGridShowsATeachersStudentsFilteredAndSorted() throws Exception {
		assertEquals("netqa/frontoffice/alunos.jsp", view("rmendes", "stage", "AlunosStage"));
		// a teacher sees the students of the units and courses of its regencies and classes
		Map<String, Object> answer = json("rmendes", "stage", "AlunosStage", "_event", "alunos");
		assertEquals(List.of(1001.0, 1002.0, 2002.0), codes(answer));
		assertEquals(List.of(1001.0, 2002.0), codes(json("slopes", "stage", "AlunosStage", "_event", "alunos")));
		assertEquals(List.of(1001.0, 1002.0), codes(json("rmendes", "stage", "AlunosStage", "_event", "alunos",
				"alunoFilter", "100")));
		assertEquals(List.of(2002.0), codes(json("rmendes", "stage", "AlunosStage", "_event", "alunos", "alunoFilter",
				"Daniel")));
		assertEquals(List.of(2002.0, 1001.0, 1002.0), codes(json("rmendes", "stage", "AlunosStage", "_event", "alunos",
				"sort", "cursoCalc", "dir", "DESC")));
		assertEquals(List.of(2002.0, 1002.0, 1001.0), codes(json("rmendes", "stage", "AlunosStage", "_event", "alunos",
				"sort", "content", "dir", "DESC")));
		assertEquals("[[\"Alunos\",\"\"],[],[\"Ano lectivo: \",\"2025/2026\"],[]]", new Gson().toJson(answer.get("excelHeader")));
	}

	@SuppressWarnings("unchecked")
	private static List<Object> codes(Map<String, Object> answer) {
		assertEquals(Boolean.TRUE, answer.get("success"), answer.toString());
		return ((List<Map<String, Object>>) answer.get("records")).stream().map(r -> r.get("id.codeAluno")).toList();
	}

	@Test
	public void thePrivateStagesAreRefusedToUsersOfNeitherGroup() throws Exception {
		for (String stage : new String[] {"CursosStage", "UnidadesCurricularesStage", "UnidadeCurricularStage", "AlunosStage"}) {
			assertEquals(ControllerExecutionStep.DISPATCHER_AUTHORIZATION, assertThrows(ControllerException.class,
					() -> serve("visitante", "stage", stage)).getExecutionStep());
			assertEquals(ControllerExecutionStep.DISPATCHER_AUTHORIZATION, assertThrows(ControllerException.class,
					() -> serve(null, "stage", stage)).getExecutionStep());
		}
		assertEquals(ControllerExecutionStep.DISPATCHER_AUTHORIZATION, assertThrows(ControllerException.class,
				() -> serve("rmendes", "stage", "ConfigNetQA")).getExecutionStep());
	}

	@Test
	public void theCoursesGridFiltersSortsAndFollowsTheRegencyFilter() throws Exception {
		assertEquals("netqa/frontoffice/cursos.jsp", new StageTesterImpl().testStageStandAlone("CursosStage",
				new HashMap<String, String>(Map.of("_user", "rmendes", "_pass", "rmendes"))).getTarget());
		assertEquals(2, records("rmendes", "stage", "CursosStage", "_event", "cursos").size());
		assertEquals(List.of(9119.0), records("rmendes", "stage", "CursosStage", "_event", "cursos", "cursoFilter", "91")
				.stream().map(r -> r.get("codeCurso")).toList());
		assertEquals("Gestão", records("rmendes", "stage", "CursosStage", "_event", "cursos", "cursoFilter", "Gest").get(0)
				.get("nameCurso"));
		assertEquals("Gestão", records("rmendes", "stage", "CursosStage", "_event", "cursos", "sort", "content", "dir", "DESC")
				.get(0).get("nameCurso"));
		netQAConfigurations.getInstance().setFiltrarListasPorRegenciaModo("2");
		try {
			assertEquals(List.of(9119.0), records("rmendes", "stage", "CursosStage", "_event", "cursos").stream()
					.map(r -> r.get("codeCurso")).toList());
		} finally {
			netQAConfigurations.getInstance().setFiltrarListasPorRegenciaModo("1");
		}
	}
}
