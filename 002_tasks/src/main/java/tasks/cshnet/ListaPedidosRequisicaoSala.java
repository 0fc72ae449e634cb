/*
 * Lists room reservation requests that match search filters from the request, as a paged
 * datatable, then adds the list of reservation states and an echo of the search criteria to the
 * XML response. init reads the logged-in user's employee code, up to four dates built from
 * day/month/year parameters, a status, a room and an employee code, and then builds the sort and
 * paging clause. run then calls three helpers in fixed order, and all of them read the fields that
 * init set. An SQL or parse failure in the table or states step sets erroExecucao, which makes run
 * return false, but the later steps still execute.
 */
package tasks.cshnet;

import controller.exceptions.DIFException;
import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.List;

import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.EstadoReservaData;
import model.csh.dao.ReservaSalaData;
import model.csh.dao.SalaData;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.NumberUtil;
import util.dateutils.DateConverter;
import util.dateutils.TimeConverter;
import util.sql.OrderByClause;

public class ListaPedidosRequisicaoSala extends DIFBusinessLogic {

	/**
	 * Names of request parameters and XML attributes and elements; a date parameter is the base
	 * name plus a P_ suffix, for example "dtPedidoInicial_dia".
	 */
	protected final String CD_ESTADO_ATTR = "cdEstado";
	protected final String CD_ESTADO_REQUISICAO_ATTR = "cdEstadoReq";
	protected final String CD_FUNCIONARIO_ATTR = "cdFunc";
	protected final String CD_SALA_ATTR = "cdSala";
	/**
	 * Comes from the user detail "cd_funcionario" and stays null when that detail is missing or
	 * not numeric; it is passed to both reservation queries as its own filter.
	 */
	private Integer cdCurrentFuncionario;
	private Integer cdFuncionario;
	private Integer cdSala;
	protected final String DADOS_PESQUISA_ELEM = "DadosPesquisa";
	protected final String DESC_ESTADO_REQUISICAO_ATTR = "descEstadoReq";
	protected final String DS_FUNCIONARIO_ATTR = "dsFunc";
	protected final String DS_SALA_ATTR = "dsSala";
	protected final String DT_OCUPACAO_FIM_ATTR = "dtOcupacaoFinal";
	protected final String DT_OCUPACAO_INCIAL_ATTR = "dtOcupacaoInicial";
	protected final String DT_PEDIDO_FIM_ATTR = "dtPedidoFinal";
	protected final String DT_PEDIDO_INICIAL_ATTR = "dtPedidoInicial";
	/**
	 * Date filters; null means the three parts were not all supplied or failed to parse, and the
	 * null is still passed to the queries.
	 */
	private Timestamp dtOcupacaoFim;
	private Timestamp dtOcupacaoInicio;
	private Timestamp dtPedidoFim;
	private Timestamp dtPedidoInicio;
	protected final String ESTADOS_REQUISICAO_ELEM = "EstadosRequisicao";
	protected final String HEADER_DT_OCUPACAO_ATTR = "dtOcupacao";
	protected final String HEADER_DT_PEDIDO_ATTR = "dtPedido";
	protected final String HEADER_DURACAO_ATTR = "duracao";
	protected final String HEADER_ESTADO_ATTR = "estado";
	protected final String HEADER_FUNCIONARIO_ATTR = "funcionario";
	protected final String HEADER_HR_INICIAL_ATTR = "hrInicial";
	protected final String HEADER_NR_PEDIDO_ATTR = "nrPedido";
	protected final String HEADER_SALA_ATTR = "sala";
	/**
	 * Element name shared by every repeated child in the states list and the search-data echo.
	 */
	protected final String LIST_XML = "L";
	protected final String LISTA_RESERVAS_ELEM = "Reservas";
	/**
	 * Built by prepareOrderBy during init and dereferenced in getListaRequisicaoSalas, so init
	 * must run before run.
	 */
	private OrderByClause orderBy;
	protected final String P_ANO = "_ano";
	protected final String P_DIA = "_dia";
	protected final String P_FIM = "Final";
	protected final String P_INICIO = "Inicial";
	protected final String P_MES = "_mes";
	/**
	 * Read from the "pedidoStatus" parameter and echoed back under the cdEstado attribute.
	 */
	private Integer status;
	/**
	 * Reset at the start of run and set by either helper when it catches an exception; run returns
	 * its negation.
	 */
	private boolean erroExecucao;

	public Integer getCdCurrentFuncionario() {
		return cdCurrentFuncionario;
	}

	public Integer getCdFuncionario() {
		return cdFuncionario;
	}

	public Integer getCdSala() {
		return cdSala;
	}

	public Timestamp getDtOcupacaoFim() {
		return dtOcupacaoFim;
	}

	public Timestamp getDtOcupacaoInicio() {
		return dtOcupacaoInicio;
	}

	public Timestamp getDtPedidoFim() {
		return dtPedidoFim;
	}

	public Timestamp getDtPedidoInicio() {
		return dtPedidoInicio;
	}

	/**
	 * Appends one EstadosRequisicao element with an L child per state holding its code and
	 * description. If the query throws, nothing is appended, because the append is the last step
	 * inside the try.
	 */
	private void getEstadosPedido() {
		try {
			List<EstadoReservaData> estados = CSHFactoryHome.getFactory().getEstadoReservas();
			Document document = getContext().getXMLDocument();
			Element estadoReqElem = document.createElement(ESTADOS_REQUISICAO_ELEM);

			for (EstadoReservaData estado : estados) {
				Element lElem = document.createElement(LIST_XML);

				lElem.setAttribute(CD_ESTADO_REQUISICAO_ATTR, estado.getCdEstado());
				lElem.setAttribute(DESC_ESTADO_REQUISICAO_ATTR, estado.getDsEstado());

				estadoReqElem.appendChild(lElem);

			}

			document.getDocumentElement().appendChild(estadoReqElem);
		} catch (SQLException e) {
			e.printStackTrace();
			erroExecucao = true;
		}

	}

	/**
	 * Builds the reservations datatable and stores it in the response; an exception in any row
	 * discards the whole table, since putResponse is only reached after the loop.
	 */
	private void getListaRequisicaoSalas() {
		try {
			Datatable estadoReqTable = new Datatable();
			// The three headers flagged true (funcionario, dtOcupacao, estado) are the same three
			// columns that prepareOrderBy registers as sort properties.
			estadoReqTable.addHeader(HEADER_SALA_ATTR, "SALA_LIST", false);
			estadoReqTable.addHeader(HEADER_FUNCIONARIO_ATTR, "FUNC_LIST", true);
			estadoReqTable.addHeader(HEADER_DT_PEDIDO_ATTR, "DT_PEDIDO", false);
			estadoReqTable.addHeader(HEADER_DT_OCUPACAO_ATTR, "DT_OCUPACAO", true);
			estadoReqTable.addHeader(HEADER_HR_INICIAL_ATTR, "HR_INICIO", false);
			estadoReqTable.addHeader(HEADER_DURACAO_ATTR, "DURACAO", false);
			estadoReqTable.addHeader(HEADER_ESTADO_ATTR, "SITUACAO_LIST", true);
			// Row ids are the strings "1", "2", ..., because row++ yields the value before the
			// increment.
			int row = 1;

			CSHFactory factory = CSHFactoryHome.getFactory();

			// The filter arguments are the same as in the count call below, except for orderBy, so
			// the count covers every matching reservation and not just the current page.
			List<ReservaSalaData> reservas = factory.getAllReservaSala(getStatus(), getDtPedidoInicio(), getDtPedidoFim(), getDtOcupacaoInicio(), getDtOcupacaoFim(), getCdSala(), getCdFuncionario(),
					getCdCurrentFuncionario(), orderBy);

			long totalSalas = factory.countAllReservaSala(getStatus(), getDtPedidoInicio(), getDtPedidoFim(), getDtOcupacaoInicio(), getDtOcupacaoFim(), getCdSala(), getCdFuncionario(),
					getCdCurrentFuncionario());

			// The page total comes from the full count combined with the paging settings held in
			// orderBy.
			estadoReqTable.setTotalPages(orderBy.getPagerQuery().getTotalPages(totalSalas));

			for (ReservaSalaData reserva : reservas) {

				// Each reservation triggers four more lookups (room, state, schedule
				// configuration, employee); campoReferencia is widened to Long and narrowed back
				// to int for the schedule lookup.
				Long campoRef = new Long(reserva.getCampoReferencia());
				Integer cdEstado = new Integer(reserva.getCdEstado());
				SalaData sala = factory.getSala(new Integer(reserva.getCdSala()));
				EstadoReservaData estado = factory.getEstadoReserva(cdEstado);
				ConfiguracaoHorarioData confHorario = factory.getConfiguracaoHorario(campoRef.intValue());
				FuncionarioData func = CSPFactoryHome.getFactory()
						.getDadosPessoais(new Integer(reserva.getCdFuncRegt()));

				estadoReqTable.startRow(row++ + "");
				// The request number becomes a row attribute, not a visible column.
				estadoReqTable.addAttributeToRow(HEADER_NR_PEDIDO_ATTR, reserva.getNrPedido());

				estadoReqTable.addColumn(HEADER_SALA_ATTR, true, sala.getDsSala(), null);
				estadoReqTable.addColumn(HEADER_FUNCIONARIO_ATTR, false, func.getNomeAbr(), null);
				// Reformats the stored date from yyyy-MM-dd to dd-MM-yyyy; a malformed value
				// throws ParseException and abandons the whole table.
				String date = DateConverter.longToString(DateConverter.stringToLong(reserva.getDtPedido(), "yyyy-MM-dd"), "dd-MM-yyyy");
				estadoReqTable.addColumn(HEADER_DT_PEDIDO_ATTR, false, date, null);
				date = DateConverter.longToString(DateConverter.stringToLong(reserva.getDtOcupacao(), "yyyy-MM-dd"),
						"dd-MM-yyyy");
				estadoReqTable.addColumn(HEADER_DT_OCUPACAO_ATTR, false, date, null);
				// The start time comes from the schedule configuration, while the duration comes
				// from the reservation; both are minute counts rendered by TimeConverter.
				estadoReqTable.addColumn(HEADER_HR_INICIAL_ATTR, false,
						TimeConverter.minutesToHoursString(confHorario.getHoraInicio()), null);
				estadoReqTable.addColumn(HEADER_DURACAO_ATTR, false,
						TimeConverter.minutesToHoursString(reserva.getDuracao()), null);
				estadoReqTable.addColumn(HEADER_ESTADO_ATTR, false, estado.getDsEstado(), null);

			}

			getContext().putResponse(LISTA_RESERVAS_ELEM, estadoReqTable);

		} catch (SQLException e) {
			e.printStackTrace();
			erroExecucao = true;

		} catch (ParseException e) {
			e.printStackTrace();
			erroExecucao = true;
		}
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Returns true in every case; bad dates or a failed user lookup are only printed and leave the
	 * matching field null.
	 */
	public boolean init() {
		DIFRequest request = this.getContext().getDIFRequest();

		try {

			String cdFuncTemp = getContext().getDIFUser().getUserDetail("cd_funcionario");
			if ((cdFuncTemp != null) && NumberUtil.isNumber(cdFuncTemp))
				setCdCurrentFuncionario(new Integer(cdFuncTemp));

		} catch (DIFException e) {
			e.printStackTrace();
		}

		// Pega os dados do request
		String dia = request.getStringAttribute(DT_PEDIDO_INICIAL_ATTR + P_DIA);
		String mes = request.getStringAttribute(DT_PEDIDO_INICIAL_ATTR + P_MES);
		String ano = request.getStringAttribute(DT_PEDIDO_INICIAL_ATTR + P_ANO);

		// A date is set only when day, month and year are all non-empty; they are joined as
		// dd-MM-yyyy, the same pattern setDadosContexto uses to echo them back.
		if ((dia != null) && !dia.equals("") && (mes != null) && !mes.equals("") && (ano != null) && !ano.equals(""))

			try {
				setDtPedidoInicio(DateConverter.stringToTimestamp(dia + "-" + mes + "-" + ano, "dd-MM-yyyy"));
			} catch (ParseException e) {
				e.printStackTrace();
			}

		dia = request.getStringAttribute(DT_PEDIDO_FIM_ATTR + P_DIA);
		mes = request.getStringAttribute(DT_PEDIDO_FIM_ATTR + P_MES);
		ano = request.getStringAttribute(DT_PEDIDO_FIM_ATTR + P_ANO);

		if ((dia != null) && !dia.equals("") && (mes != null) && !mes.equals("") && (ano != null) && !ano.equals(""))

			try {
				setDtPedidoFim(DateConverter.stringToTimestamp(dia + "-" + mes + "-" + ano, "dd-MM-yyyy"));
			} catch (ParseException e) {
				e.printStackTrace();
			}

		dia = request.getStringAttribute(DT_OCUPACAO_INCIAL_ATTR + P_DIA);
		mes = request.getStringAttribute(DT_OCUPACAO_INCIAL_ATTR + P_MES);
		ano = request.getStringAttribute(DT_OCUPACAO_INCIAL_ATTR + P_ANO);

		if ((dia != null) && !dia.equals("") && (mes != null) && !mes.equals("") && (ano != null) && !ano.equals(""))

			try {
				setDtOcupacaoInicio(DateConverter.stringToTimestamp(dia + "-" + mes + "-" + ano, "dd-MM-yyyy"));
			} catch (ParseException e) {
				e.printStackTrace();
			}

		dia = request.getStringAttribute(DT_OCUPACAO_FIM_ATTR + P_DIA);
		mes = request.getStringAttribute(DT_OCUPACAO_FIM_ATTR + P_MES);
		ano = request.getStringAttribute(DT_OCUPACAO_FIM_ATTR + P_ANO);

		if ((dia != null) && !dia.equals("") && (mes != null) && !mes.equals("") && (ano != null) && !ano.equals(""))

			try {
				setDtOcupacaoFim(DateConverter.stringToTimestamp(dia + "-" + mes + "-" + ano, "dd-MM-yyyy"));
			} catch (ParseException e) {
				e.printStackTrace();
			}

		setStatus(request.getIntegerAttribute("pedidoStatus"));

		setCdSala(request.getIntegerAttribute(CD_SALA_ATTR));

		setCdFuncionario(request.getIntegerAttribute(CD_FUNCIONARIO_ATTR));

		// Runs after the filters are read, but it depends only on request parameters, not on the
		// fields set above.
		prepareOrderBy();

		return true;
	}

	/**
	 * For each sortable column, reads a mode parameter "Reservas_FORM_<header>" and an index
	 * parameter "Reservas_FORM_IND_<header>", for example "Reservas_FORM_dtOcupacao", and
	 * registers them under the data property name.
	 */
	private void prepareOrderBy() {
		DIFRequest req = this.getContext().getDIFRequest();

		final String FORM_NAME = "Reservas_";
		final String ORDER_PARAM_PREFIX = FORM_NAME + "FORM_";
		final String ORDER_PARAM_INDEX_PREFIX = ORDER_PARAM_PREFIX + "IND_";

		String dtOcupaMode = req.getStringAttribute(ORDER_PARAM_PREFIX + HEADER_DT_OCUPACAO_ATTR);
		String dtOcupaInd = req.getStringAttribute(ORDER_PARAM_INDEX_PREFIX + HEADER_DT_OCUPACAO_ATTR);
		String cdEstadoMode = req.getStringAttribute(ORDER_PARAM_PREFIX + HEADER_ESTADO_ATTR);
		String cdEstadoInd = req.getStringAttribute(ORDER_PARAM_INDEX_PREFIX + HEADER_ESTADO_ATTR);
		String cdFuncionarioMode = req.getStringAttribute(ORDER_PARAM_PREFIX + HEADER_FUNCIONARIO_ATTR);
		String cdFuncionarioInd = req.getStringAttribute(ORDER_PARAM_INDEX_PREFIX + HEADER_FUNCIONARIO_ATTR);

		// pagination stuff
		Integer pageCounter = req.getIntegerAttribute(FORM_NAME + "pageCounter", Integer.valueOf(1));
		// Paging falls back to page 1 and 30 rows per page when the parameters are absent.
		Integer numRowsPages = req.getIntegerAttribute("NUM_PAGS", Integer.valueOf(30));

		orderBy = CSHFactoryHome.getFactory().getNewOrderByClause(3);
		orderBy.setNumPages(pageCounter.intValue());
		orderBy.setRowsPerPage(numRowsPages.intValue());

		// Sort properties use the data field names, not the header names; their mode and index may
		// be null when the form sent nothing for that column.
		orderBy.addProperty("DtOcupacao", dtOcupaMode, dtOcupaInd);
		orderBy.addProperty("CdEstado", cdEstadoMode, cdEstadoInd);
		orderBy.addProperty("CdFuncRegt", cdFuncionarioMode, cdFuncionarioInd);
	}

	public boolean run() {
		// Cleared here so a failure from an earlier run on the same instance does not carry over.
		erroExecucao = false;
		this.getListaRequisicaoSalas();

		this.getEstadosPedido();

		// Runs even after a failed list or states step, so the search form can still redisplay its
		// criteria.
		this.setDadosContexto();

		return !erroExecucao;
	}

	public void setCdCurrentFuncionario(Integer cdCurrentFuncionario) {
		this.cdCurrentFuncionario = cdCurrentFuncionario;
	}

	public void setCdFuncionario(Integer cdFuncionario) {
		this.cdFuncionario = cdFuncionario;
	}

	public void setCdSala(Integer cdSala) {
		this.cdSala = cdSala;
	}

	/**
	 * Writes a DadosPesquisa element with one L child that carries an attribute only for each
	 * non-null filter, with dates formatted dd-MM-yyyy.
	 */
	protected void setDadosContexto() {
		Document document = this.getContext().getXMLDocument();
		Element dadosPesqElem = document.createElement(DADOS_PESQUISA_ELEM);
		Element lElem = document.createElement(LIST_XML);

		if (getStatus() != null)
			lElem.setAttribute(CD_ESTADO_ATTR, getStatus() + "");

		if (getDtPedidoInicio() != null)
			lElem.setAttribute(DT_PEDIDO_INICIAL_ATTR, DateConverter.timestampToString(getDtPedidoInicio(), "dd-MM-yyyy"));

		if (getDtPedidoFim() != null)
			lElem.setAttribute(DT_PEDIDO_FIM_ATTR, DateConverter.timestampToString(getDtPedidoFim(), "dd-MM-yyyy"));

		if (getDtOcupacaoInicio() != null)
			lElem.setAttribute(DT_OCUPACAO_INCIAL_ATTR,
					DateConverter.timestampToString(getDtOcupacaoInicio(), "dd-MM-yyyy"));

		if (getDtOcupacaoFim() != null)
			lElem.setAttribute(DT_OCUPACAO_FIM_ATTR, DateConverter.timestampToString(getDtOcupacaoFim(), "dd-MM-yyyy"));

		// Adds the room description next to its code; if the lookup throws or finds nothing, only
		// the code is written.
		if (getCdSala() != null) {
			lElem.setAttribute(CD_SALA_ATTR, getCdSala() + "");

			try {
				SalaData sala = CSHFactoryHome.getFactory().getSala(getCdSala());
				if (sala != null)
					lElem.setAttribute(DS_SALA_ATTR, sala.getDsSala());
			} catch (SQLException e) {
			}
		}

		// Uses the employee's full name here, while the table rows use the abbreviated name.
		if (getCdFuncionario() != null) {
			lElem.setAttribute(CD_FUNCIONARIO_ATTR, getCdFuncionario() + "");

			try {
				FuncionarioData func = CSPFactoryHome.getFactory().getDadosPessoais(getCdFuncionario());
				if (func != null)
					lElem.setAttribute(DS_FUNCIONARIO_ATTR, func.getNome());
			} catch (SQLException e) {
			}
		}

		dadosPesqElem.appendChild(lElem);

		document.getDocumentElement().appendChild(dadosPesqElem);
	}

	public void setDtOcupacaoFim(Timestamp dtOcupacaoFim) {
		this.dtOcupacaoFim = dtOcupacaoFim;
	}

	public void setDtOcupacaoInicio(Timestamp dtOcupacaoInicio) {
		this.dtOcupacaoInicio = dtOcupacaoInicio;
	}

	public void setDtPedidoFim(Timestamp dtPedidoFim) {
		this.dtPedidoFim = dtPedidoFim;
	}

	public void setDtPedidoInicio(Timestamp dtPedidoInicio) {
		this.dtPedidoInicio = dtPedidoInicio;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Performs no checks, so any input combination passes validation.
	 */
	@Override
	public void validator() throws TaskException {

	}
}
