/*
 * Builds a DadosContexto XML element that describes one room reservation request and appends it to
 * the page document. init reads nrPedido from the request. validator rejects a missing number and
 * saves it in the session, where ResponderRequisicaoSala later reads it. run loads the reservation
 * and follows its reference fields through the CSH, CSE, CSP and institution factories. It
 * collects the institution, employee, dates, academic year, weekday, room and status, and writes
 * each as a string attribute.
 */
package tasks.cshnet;

import controller.exceptions.TaskException;

import java.sql.Timestamp;
import java.util.Calendar;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactoryHome;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.EstadoReservaData;
import model.csh.dao.ReservaSalaData;
import model.csh.dao.SalaData;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.alratro.dao.InstituicaoData;
import model.alratro.dao.ALRATROFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.AlratroNetSessionKeys;

import util.date.AlratroNetDateUtil;
import util.dateutils.DateConverter;
import util.dateutils.TimeConverter;

/** Visualizar os dados do pedido de requisição de uma sala.
 */
public class VisualizarRequisicaoSala extends DIFBusinessLogic{
	/**
	 * Attribute names written on the DadosContexto element; renaming one changes what the page
	 * reading the XML finds.
	 */
	private static final String ANO_LECTIVO_ATTR 			= "cdLectivo";
	private static final String CD_SITUACAO_ATTR 			= "cdSituacao";
	private static final String DADOS_CONTEXTO_XML 			= "DadosContexto";
	private static final String DIA_SEMANA_ATTR 			= "diaSemana";
	private static final String DT_OCUPACAO_ATTR 			= "dtOcupacao";
	private static final String DT_PEDIDO_ATTR 				= "dtPedido";
	private static final String DURACAO_ATTR 				= "duracao";
	private static final String FUNCIONARIO_ATTR 			= "funcionario";
	private static final String HORA_INICIAL_ATTR 			= "hrInicial";
	private static final String INSTITUICAO_ATTR 			= "instituicao";
	private static final String OBSERVACOES_ATTR 			= "observacoes";
	private static final String RESPOSTA_ATTR 				= "resposta";
	private static final String SALA_DESC_ATTR 				= "dsSala";
	private static final String SALA_LOTACAO_ATTR 			= "lotacao";
	private static final String SITUACAO_ATTR 				= "situacao";
	private Long nrPedido;

	/**
	 * @return nrPedido Long
	 */
	public Long getNrPedido() {
		return nrPedido;
	}

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		this.setNrPedido(request.getLongAttribute("nrPedido"));
		return true;
	}

	public boolean run() {
		this.setDadosRequisicao();
		return true;
	}

	/**
	 * Carregar no XML DadosContexto os dados sobre o pedido de requisição da sala.
	 */
	private void setDadosRequisicao(){
		Document document = getContext().getXMLDocument();
		// The element is filled first and appended only at the end, so a failure in any lookup
		// leaves the document without it.
		Element dadosPesquisaElem = document.createElement(DADOS_CONTEXTO_XML);
		try {
			// Ir buscar a ReservaSalaData com todos os dados que interessam para obter cada campo de dados
			CSHFactory cshFact = CSHFactoryHome.getFactory();
			ReservaSalaData reservSala = cshFact.getReservaSala(this.getNrPedido());
			// The reservation's reference field is the key of its timetable configuration, which
			// supplies both the institution and the start hour.
			Long campoRef = new Long(reservSala.getCampoReferencia());
			// Both stored dates are text in yyyy-MM-dd form. They are parsed so they can be shown
			// as dd-MM-yyyy below, and the occupation date also feeds the academic year lookup.
			Timestamp dtOcupacao = DateConverter.stringToTimestamp(reservSala.getDtOcupacao(), "yyyy-MM-dd");
			Timestamp dtPedido = DateConverter.stringToTimestamp(reservSala.getDtPedido(), "yyyy-MM-dd");

			// Obter o ID da instituição para obter o seu nome
			ConfiguracaoHorarioData confHorario = cshFact.getConfiguracaoHorario(Integer.valueOf(campoRef.intValue()));
			Integer cdInstituicao = new Integer(confHorario.getCdInstituicao());
			InstituicaoData inst = ALRATROFactoryHome.getFactory().getInstituicao(cdInstituicao);
			dadosPesquisaElem.setAttribute(INSTITUICAO_ATTR, inst.getDsInstituic());

			// Obter o nome do funcionário através do ID para obter o nome
			FuncionarioData func = CSPFactoryHome.getFactory().getDadosPessoais(new Integer(reservSala.getCdFuncRegt()));
			// The employee shown is the one recorded on the reservation through cdFuncRegt, not
			// the current user.
			dadosPesquisaElem.setAttribute(FUNCIONARIO_ATTR, func.getNome());

			dadosPesquisaElem.setAttribute(DT_OCUPACAO_ATTR, DateConverter.timestampToString(dtOcupacao, "dd-MM-yyyy"));
			dadosPesquisaElem.setAttribute(DT_PEDIDO_ATTR, DateConverter.timestampToString(dtPedido, "dd-MM-yyyy"));
			dadosPesquisaElem.setAttribute(DURACAO_ATTR, TimeConverter.minutesToHoursString(reservSala.getDuracao()));
			// The duration comes from the reservation but the start hour comes from the timetable
			// configuration; both go through TimeConverter.minutesToHoursString.
			dadosPesquisaElem.setAttribute(HORA_INICIAL_ATTR, TimeConverter.minutesToHoursString(confHorario.getHoraInicio()));

			AnoLectivoData anoLectivo = CSEFactoryHome.getFactory().getAnoLectivo(cdInstituicao, dtOcupacao);
			// When no academic year is found for the institution and occupation date, the
			// attribute is set to an empty string.
			dadosPesquisaElem.setAttribute(ANO_LECTIVO_ATTR, (anoLectivo != null ? anoLectivo.getCdLectivoForm() : ""));

			Calendar cal = Calendar.getInstance();
			cal.setTime(dtOcupacao);
			// Calendar numbers Sunday as 1. The value is converted with AlratroNetDateUtil, as
			// NovoPedidoRequisicaoSalaStep4.getDiaSemana does, before the weekday description is
			// looked up.
			Integer diaSemana = AlratroNetDateUtil.getAlratroNetDayOfWeek( cal.get(Calendar.DAY_OF_WEEK) );
			try{
				dadosPesquisaElem.setAttribute(DIA_SEMANA_ATTR, CSHFactoryHome.getFactory().getDiaSemana(diaSemana).getDsDiaSemana());
			}catch(Exception e){
				// A failed weekday lookup is not fatal: the attribute becomes N/A and the rest of
				// the element is still built.
				dadosPesquisaElem.setAttribute(DIA_SEMANA_ATTR, "N/A");
			}

			SalaData sala = cshFact.getSala(new Integer(reservSala.getCdSala()));

			dadosPesquisaElem.setAttribute(SALA_DESC_ATTR, sala.getDsSala());
			dadosPesquisaElem.setAttribute(SALA_LOTACAO_ATTR, sala.getNrLotacao());

			dadosPesquisaElem.setAttribute(OBSERVACOES_ATTR, reservSala.getObservacoes());
			dadosPesquisaElem.setAttribute(RESPOSTA_ATTR, reservSala.getDsResposta());

			EstadoReservaData estado = cshFact.getEstadoReserva(new Integer(reservSala.getCdEstado()));
			dadosPesquisaElem.setAttribute(SITUACAO_ATTR, estado.getDsEstado());
			dadosPesquisaElem.setAttribute(CD_SITUACAO_ATTR, estado.getCdEstado());

		} catch (Exception e) {
			// Any other failure is printed and rethrown as TaskException, so the element is not
			// appended.
			e.printStackTrace();
			throw new TaskException(e);
		}
		document.getDocumentElement().appendChild(dadosPesquisaElem);
	}

	/**
	 * @param long1 N° do pedido de requisição
	 */
	public void setNrPedido(Long long1) {
		nrPedido = long1;
	}

	@Override
	public void validator() throws TaskException{
		if(this.getNrPedido() == null){
			throw new TaskException("O parametro 'nrPedido' n\u00ef\u00bf\u00bdo foi indicado correctamente.");
		}
		DIFSession session = this.getContext().getDIFSession();
		// The number is saved only after the null check passes; this is what lets
		// ResponderRequisicaoSala.init find the request when the answer is sent.
		session.putValue(AlratroNetSessionKeys.NR_PEDIDO_REQUISICAO, this.getNrPedido());
	}
}
