/*
 * Runs the room-booking tasks end to end through a TaskRunner acting as a chosen employee, and
 * reads their XML answers with XPath. A booking takes three steps. Step 2 searches for free rooms
 * and keeps the search in the session, step 3 picks a room, and step 4 records the request and
 * clears the picked room; book replays these steps. Before each test the memory database is shut
 * down, so each test starts again from the sample data. Helpers turn "name=value" strings into
 * parameter maps and join node texts with commas, so a list compares as one string.
 */
package tasks.cshnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import controller.exceptions.TaskException;
import model.csh.dao.OcupacoesOracleHome;
import model.dao.SigesNetDataUtil;
import tasks.AlratroNetSessionKeys;
import tasks.DIFContext;
import tasks.TaskRunner;

/**
 * The room-booking tasks through the task runner, on the sample data of a fresh memory database:
 * institution 1 with rooms 1 (30 seats), 2 (50) and 3 (120, managed by employee 2), cells of an hour
 * from 08:00, employees 1 to 3. Monday 06-05-2024 lies in the academic year 2023/24.
 */
class RoomBookingTasksTest {

	/**
	 * The day of every booking but one, written as dd-MM-yyyy, the form the tasks' dtOcupacao
	 * parameter takes.
	 */
	private static final String DIA = "06-05-2024";

	/**
	 * Starts as employee 1; tests switch user with setUser, and steps 2 to 4 rely on the runner's
	 * session carrying values from one run to the next.
	 */
	private final TaskRunner runner = new TaskRunner(user(1));

	@BeforeEach
	void emptyDatabase() throws Exception {
		try (Connection connection = SigesNetDataUtil.getAlratroConnection(); Statement statement = connection.createStatement()) {
			// SHUTDOWN drops the in-memory database, so each test starts on fresh sample data and
			// its first request gets number 1.
			statement.execute("SHUTDOWN");
		}
	}

	@Test
	void stepsOneToFourBookAFreeRoomThatStepTwoThenNoLongerLists() throws Exception {
		Document step1 = run("NovoPedidoRequisicaoSalaStep1");
		assertEquals("Escola Superior de Tecnologia", text(step1, "//Instituicoes/L/@descInstituicao"));
		assertEquals("Reunião,Exame", texts(step1, "//TiposOcupacao/L/@descTipoOcupacao"));
		Document horas = runner.runEvent(task("NovoPedidoRequisicaoSalaStep1"), "dataOcupacaoSeleccionada",
				parameters("cdInstituic=1", "dtOcupacao=" + DIA)).getAnswer();
		assertEquals("2023/24", text(horas, "//AnoLectivo/@anoLectivo"));
		// Twelve start hours, 08:00 through 19:00, one for each hour cell before the closing hour.
		assertEquals(12, count(horas, "//Horas/L"));
		// from 18:00 the closing hour, 20:00, leaves two of the durations up to three hours
		Document duracoes = runner.runEvent(task("NovoPedidoRequisicaoSalaStep1"), "horaInicioSeleccionada",
				parameters("cdInstituic=1", "dtOcupacao=" + DIA, "hrInicio=1080")).getAnswer();
		// Durations are in minutes: from 1080, adding 60 or 120 ends by 1200, while 180 would end
		// after it.
		assertEquals("60,120", texts(duracoes, "//Duracoes/L/@codDuracao"));

		// 600 minutes is 10:00 and 120 is a two-hour slot; sorting by capacity, highest first,
		// lists the rooms of 120, 50 and then 30 seats.
		Document salas = search(600, 120, "Salas_FORM_lotacao=DESC");
		assertEquals("3,2,1", texts(salas, "//Salas/Row/@cdSala"));
		assertEquals("Segunda-feira", text(salas, "//DadosContexto/@diaSemana"));
		assertEquals("Sala A1.02", text(run("NovoPedidoRequisicaoSalaStep3", "cdSala=2"), "//DadosContexto/@dsSala"));
		// Records the request for room 2, from 10:00 to 12:00, and redirects to stage 1.
		DIFContext step4 = runner.run(task("NovoPedidoRequisicaoSalaStep4"), parameters("observacoes=Reunião"));
		assertEquals("stage 1", step4.getDIFRequest().getRedirection().toString());
		assertNull(runner.getSession().getValue(AlratroNetSessionKeys.CD_SALA));

		// booked from 10:00 to 12:00: taken at 11:00, free again at 12:00
		assertEquals("1,3", texts(search(660, 60), "//Salas/Row/@cdSala"));
		// At 720 the booking's end (600 + 120) equals the search's start, so the overlap condition
		// (end greater than start) fails and room 2 is free.
		assertEquals("1,2,3", texts(search(720, 60), "//Salas/Row/@cdSala"));
	}

	@Test
	void theListsShowTheRequestsByTheirFilters() throws Exception {
		// Three requests: employee 1 books room 2, and employee 3 books room 1 on the next day and
		// room 3, which employee 2 manages.
		book(2, 600, 120, DIA);
		runner.setUser(user(3));
		book(1, 840, 60, "07-05-2024");
		book(3, 600, 60, DIA);

		runner.setUser(user(2));
		// Employee 2 manages room 3, and rooms 1 and 2 have no manager, so all three requests are
		// listed.
		assertEquals(3, count(run("ListaPedidosRequisicaoSala"), "//Reservas/Row"));
		// State 2 is the accepted state used later by ResponderRequisicaoSala, and no request has
		// been accepted yet.
		assertEquals(0, count(run("ListaPedidosRequisicaoSala", "pedidoStatus=2"), "//Reservas/Row"));
		assertEquals("Sala A1.01", texts(run("ListaPedidosRequisicaoSala", "cdSala=1"), "//Reservas/Row/Column[@key='sala']"));
		Document porFuncionario = run("ListaPedidosRequisicaoSala", "cdFunc=3");
		assertEquals("Sala A1.01,Auditório A", texts(porFuncionario, "//Reservas/Row/Column[@key='sala']"));
		assertEquals("Marta Isabel Reis", text(porFuncionario, "//DadosPesquisa/L/@dsFunc"));
		// Only the start of the occupation range is set, so only the later request remains.
		assertEquals("07-05-2024", texts(run("ListaPedidosRequisicaoSala", "dtOcupacaoInicial_dia=07",
				"dtOcupacaoInicial_mes=05", "dtOcupacaoInicial_ano=2024"), "//Reservas/Row/Column[@key='dtOcupacao']"));
		// room 3 is managed by employee 2: another manager doesn't see its requests
		runner.setUser(user(1));
		assertEquals(2, count(run("ListaPedidosRequisicaoSala"), "//Reservas/Row"));

		runner.setUser(user(3));
		Document meus = run("ListaRequisicoesSalaFuncionario");
		assertEquals("Sala A1.01,Auditório A", texts(meus, "//ReservasSala/Row/Column[@key='sala']"));
		// Each of the employee's own requests carries a delete column.
		assertEquals(2, count(meus, "//ReservasSala/Row/DeleteColumn"));
	}

	@Test
	void viewingARequestShowsItsDetails() throws Exception {
		book(2, 600, 120, DIA);
		// Viewing the request also stores its number in the session, where the answer task reads
		// it.
		Document pedido = run("VisualizarRequisicaoSala", "nrPedido=1");
		assertEquals("Sala A1.02", text(pedido, "//DadosContexto/@dsSala"));
		assertEquals("Ana Maria Sousa", text(pedido, "//DadosContexto/@funcionario"));
		// 600 minutes shows as 10:00, and 120 minutes as 02:00.
		assertEquals("10:00", text(pedido, "//DadosContexto/@hrInicial"));
		assertEquals("02:00", text(pedido, "//DadosContexto/@duracao"));
		assertEquals("Em apreciação", text(pedido, "//DadosContexto/@situacao"));
		assertEquals(Long.valueOf(1), runner.getSession().getValue(AlratroNetSessionKeys.NR_PEDIDO_REQUISICAO));
	}

	@Test
	void anAcceptedRequestTakesItsSlotAndARefusedOneIsRecordedAndFreesIt() throws Exception {
		book(2, 600, 60, DIA);
		// Two requests for the same slot at 10:00 for an hour, one for room 2 and one for room 1.
		book(1, 600, 60, DIA);
		runner.setUser(user(2));

		run("VisualizarRequisicaoSala", "nrPedido=1");
		// Answers the request viewed last, whose number comes from the session; state 2 accepts
		// it.
		run("ResponderRequisicaoSala", "pedidoStatus=2", "resposta=Pode usar");
		Document aceite = run("VisualizarRequisicaoSala", "nrPedido=1");
		assertEquals("Aceite", text(aceite, "//DadosContexto/@situacao"));
		assertEquals("Pode usar", text(aceite, "//DadosContexto/@resposta"));
		// the first occupation of the cell of Monday 10:00 of 2023/24 on that day
		assertEquals("O", OcupacoesOracleHome.getHome().findById(Long.valueOf(230110), Timestamp.valueOf("2024-05-06 00:00:00"),
				Integer.valueOf(1)).getCdSituacao());

		run("VisualizarRequisicaoSala", "nrPedido=2");
		// State 3 refuses. The search below lists rooms 1 and 3 because room 2's accepted
		// occupation holds the slot, while the refused request leaves room 1 free.
		run("ResponderRequisicaoSala", "pedidoStatus=3", "resposta=Sala em obras");
		assertEquals("Recusado", text(run("VisualizarRequisicaoSala", "nrPedido=2"), "//DadosContexto/@situacao"));
		assertEquals("1,3", texts(search(600, 60), "//Salas/Row/@cdSala"));
	}

	@Test
	void removingARequestDeletesItAndFreesItsSlot() throws Exception {
		book(2, 600, 60, DIA);
		// Removal takes the request number as a parameter; afterwards the employee's list is empty
		// and room 2 is offered again.
		run("RemoverRequisicaoSala", "nrPedido=1");
		assertEquals(0, count(run("ListaRequisicoesSalaFuncionario"), "//ReservasSala/Row"));
		assertEquals("1,2,3", texts(search(600, 60), "//Salas/Row/@cdSala"));
	}

	@Test
	void aMissingValueOrATakenRoomGivesTheTaskError() throws Exception {
		// Step 2 without hrInicio fails with a message that names the missing parameter in quotes.
		TaskException semHora = assertThrows(TaskException.class, () -> run("NovoPedidoRequisicaoSalaStep2", "cdInstituic=1",
				"dtOcupacao=" + DIA, "duracao=60", "cdTipoOcupacao=1", "SALAS_SOBREPOSTAS=false"));
		assertTrue(semHora.getMessage().contains("'hrInicio'"), semHora.getMessage());
		TaskException semSala = assertThrows(TaskException.class, () -> run("NovoPedidoRequisicaoSalaStep3"));
		assertTrue(semSala.getMessage().contains("'cdSala'"), semSala.getMessage());

		book(2, 600, 120, DIA);
		// Searches 11:00 for an hour, inside room 2's booking from 10:00 to 12:00; step 3 then
		// picks room 2 anyway.
		search(660, 60);
		run("NovoPedidoRequisicaoSalaStep3", "cdSala=2");
		// Step 4 fails on the taken room with the creation error, and unlike a successful booking
		// it leaves the picked room in the session.
		TaskException ocupada = assertThrows(TaskException.class, () -> run("NovoPedidoRequisicaoSalaStep4"));
		assertEquals("Erro a criar a reserva.", ocupada.getMessage());
		assertNotNull(runner.getSession().getValue(AlratroNetSessionKeys.CD_SALA));
	}

	@Test
	void sortingTheRoomListKeepsTheSearchOfTheSession() throws Exception {
		search(600, 60);
		// Only the sort parameter is given, so the rows come from the search kept in the session.
		assertEquals("3,2,1", texts(run("NovoPedidoRequisicaoSalaStep2", "Salas_FORM_lotacao=DESC"), "//Salas/Row/@cdSala"));
	}

	@Test
	void withoutAnEmployeeStepFourBooksNothing() throws Exception {
		search(600, 60);
		run("NovoPedidoRequisicaoSalaStep3", "cdSala=2");
		// A runner with no user has no employee code, so step 4 throws, and the later search shows
		// room 2 still free.
		runner.setUser(null);
		assertThrows(TaskException.class, () -> run("NovoPedidoRequisicaoSalaStep4"));
		assertEquals("1,2,3", texts(search(600, 60), "//Salas/Row/@cdSala"));
	}

	/**
	 * Replays the three booking steps as the current user; hora and duracao are in minutes, with
	 * occupation type 1 and SALAS_SOBREPOSTAS false.
	 */
	private void book(int sala, int hora, int duracao, String dia) throws Exception {
		run("NovoPedidoRequisicaoSalaStep2", "cdInstituic=1", "dtOcupacao=" + dia, "hrInicio=" + hora, "duracao=" + duracao,
				"cdTipoOcupacao=1", "SALAS_SOBREPOSTAS=false");
		run("NovoPedidoRequisicaoSalaStep3", "cdSala=" + sala);
		run("NovoPedidoRequisicaoSalaStep4");
	}

	/**
	 * Runs step 2 for DIA in institution 1; any sort pairs are merged over the fixed parameters
	 * and can replace them.
	 */
	private Document search(int hora, int duracao, String... sort) throws Exception {
		Map<String, String> parameters = parameters("cdInstituic=1", "dtOcupacao=" + DIA, "hrInicio=" + hora,
				"duracao=" + duracao, "cdTipoOcupacao=1", "SALAS_SOBREPOSTAS=false");
		parameters.putAll(parameters(sort));
		return runner.run(task("NovoPedidoRequisicaoSalaStep2"), parameters).getAnswer();
	}

	private Document run(String task, String... parameters) {
		return this.runner.run(task(task), parameters(parameters)).getAnswer();
	}

	private static String task(String name) {
		return "tasks.cshnet." + name;
	}

	private static Map<String, String> user(int cdFuncionario) {
		return Map.of("cd_funcionario", Integer.toString(cdFuncionario));
	}

	/**
	 * Splits each pair at its first '=', so a value may itself contain '='; every pair must
	 * contain one.
	 */
	private static Map<String, String> parameters(String... pairs) {
		Map<String, String> parameters = new HashMap<String, String>();
		for (String pair : pairs)
			parameters.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		return parameters;
	}

	private static final XPath XPATH = XPathFactory.newInstance().newXPath();

	private static String text(Document document, String expression) throws Exception {
		// Gives the string value of the first matching node in document order, or an empty string
		// when no node matches.
		return XPATH.evaluate(expression, document);
	}

	private static int count(Document document, String expression) throws Exception {
		return ((NodeList) XPATH.evaluate(expression, document, XPathConstants.NODESET)).getLength();
	}

	/**
	 * @return the texts of the nodes, joined by commas
	 */
	private static String texts(Document document, String expression) throws Exception {
		NodeList nodes = (NodeList) XPATH.evaluate(expression, document, XPathConstants.NODESET);
		StringBuilder texts = new StringBuilder();
		// A comma goes before every node but the first, so an empty node set gives an empty
		// string.
		for (int i = 0; i < nodes.getLength(); i++)
			texts.append(i == 0 ? "" : ",").append(nodes.item(i).getTextContent());
		return texts.toString();
	}
}
