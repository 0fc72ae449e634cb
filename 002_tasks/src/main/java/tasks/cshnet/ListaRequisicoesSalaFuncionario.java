/*
 * Builds the response for a page listing the room reservation requests tied to the current user's
 * employee code, filtered by request status and an optional date range. init reads the filters and
 * the employee code from the request and the user, then prepares a paged, sorted OrderByClause.
 * validator rejects a missing employee code. run fills a Datatable of reservations and appends the
 * list of reservation states and an echo of the search filters to the context XML document. init
 * must have run before run, because prepareReservaSalas reads the orderBy it builds; data-access
 * failures set a shared flag that run returns negated.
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.NumberUtil;
import util.dateutils.DateConverter;
import util.dateutils.TimeConverter;
import util.sql.OrderByClause;

public class ListaRequisicoesSalaFuncionario extends DIFBusinessLogic
{
  /**
   * Appended to a date attribute name to form the three request parameters for that date, such as
   * "dtInicial_dia", "dtInicial_mes" and "dtInicial_ano".
   */
  protected static final String DATE_DAY_SUFIX            = "_dia";
  protected static final String DATE_MONTH_SUFIX          = "_mes";
  protected static final String DATE_YEAR_SUFIX           = "_ano";
  
  /**
   * Holds the same text as DT_FINAL_ATTR; init uses it to build the final date's parameter names.
   */
  protected static final String DT_FINAL                  = "dtFinal";
  
  protected final String        CD_ESTADO_REQUISICAO_ATTR = "cdEstadoReq"; //$NON-NLS-1$
  protected final String        CD_SITUACAO_ATTR          = "cdSituacao";  //$NON-NLS-1$
  private Integer               cdFuncionario;
  private Integer               cdSituacao;
  
  protected final String        DADOS_PESQUISA_XML        = "DadosPesquisa"; //$NON-NLS-1$
  protected final String        DESC_ESTADO_REQUISICAO_ATTR = "descEstadoReq"; //$NON-NLS-1$
  
  protected final String        DT_FINAL_ATTR             = "dtFinal"; //$NON-NLS-1$
  protected final String        DT_INICIAL_ATTR           = "dtInicial"; //$NON-NLS-1$
  private Timestamp             dtFinal;
  private Timestamp             dtInicial;
  protected final String        ESTADOS_REQUISICAO_ELEM   = "EstadosRequisicao"; //$NON-NLS-1$
  
  protected final String        HEADER_DIA_ATTR           = "dia"; //$NON-NLS-1$
  protected final String        HEADER_DURACAO_ATTR       = "duracao"; //$NON-NLS-1$
  protected final String        HEADER_ESTADO_ATTR        = "estado"; //$NON-NLS-1$
  protected final String        HEADER_HR_INICIAL_ATTR    = "hrInicial"; //$NON-NLS-1$
  protected final String        HEADER_NR_PEDIDO_ATTR     = "nrPedido"; //$NON-NLS-1$
  protected final String        HEADER_REMOVE_ATTR        = "remove"; //$NON-NLS-1$
  protected final String        HEADER_SALA_ATTR          = "sala"; //$NON-NLS-1$
  protected final String        LIST_XML                  = "L"; //$NON-NLS-1$
  
  /**
   * Built in init by prepareOrderBy and read by prepareReservaSalas for both the page query and
   * the total page count.
   */
  private OrderByClause         orderBy;
  /**
   * Cleared at the start of run and set by any catch block in the run steps; run returns its
   * negation.
   */
  private boolean               erroExecucao;
                                
  protected final String        RESERVA_REQUISICAO_ELEM   = "ReservasSala"; //$NON-NLS-1$
                                
  /**
   * Date filters are written only when set. cdSituacao is concatenated with "", so a null status
   * becomes the text "null" rather than being omitted.
   */
  private void dadosPesquisa()
  {
    Document document = getContext().getXMLDocument();
    Element dadosPesquisaElem = document.createElement(DADOS_PESQUISA_XML);
    if (getDtInicial() != null)
    {
      dadosPesquisaElem.setAttribute(DT_INICIAL_ATTR, DateConverter.timestampToString(getDtInicial(), "dd-MM-yyyy"));
    }
    if (getDtFinal() != null)
    {
      dadosPesquisaElem.setAttribute(DT_FINAL_ATTR, DateConverter.timestampToString(getDtFinal(), "dd-MM-yyyy"));
    }
    dadosPesquisaElem.setAttribute(CD_SITUACAO_ATTR, getCdSituacao() + "");
    document.getDocumentElement().appendChild(dadosPesquisaElem);
  }
  
  /**
   * Each reservation state becomes one L element carrying its code and description. On
   * SQLException nothing is appended and the error flag is set.
   */
  private void estadosRequesicao()
  {
    try
    {
      List<EstadoReservaData> estados = CSHFactoryHome.getFactory().getEstadoReservas();

      Document document = getContext().getXMLDocument();
      Element estadoReqElem = document.createElement(ESTADOS_REQUISICAO_ELEM);
      for (EstadoReservaData estado : estados)
      {
        Element lElem = document.createElement(LIST_XML);
        lElem.setAttribute(CD_ESTADO_REQUISICAO_ATTR, estado.getCdEstado());
        lElem.setAttribute(DESC_ESTADO_REQUISICAO_ATTR, estado.getDsEstado());

        estadoReqElem.appendChild(lElem);
      }

      document.getDocumentElement().appendChild(estadoReqElem);
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      erroExecucao = true;
    }
  }
  
  public Integer getCdFuncionario()
  {
    return cdFuncionario;
  }
  
  public Integer getCdSituacao()
  {
    return cdSituacao;
  }
  
  public Timestamp getDtFinal()
  {
    return dtFinal;
  }
  
  public Timestamp getDtInicial()
  {
    return dtInicial;
  }
  
  /**
   * Always returns true; parse and user-detail failures are only printed. Any field they would
   * have set stays as it was, null on a fresh instance.
   */
  public boolean init()
  {
    DIFRequest request = getContext().getDIFRequest();
    
    // CdSituacao
    setCdSituacao(request.getIntegerAttribute("pedidoStatus"));
    
    // DtInicial
    try
    {
      String dayTemp = request.getStringAttribute(DT_INICIAL_ATTR + DATE_DAY_SUFIX);
      String monthTemp = request.getStringAttribute(DT_INICIAL_ATTR + DATE_MONTH_SUFIX);
      String yearTemp = request.getStringAttribute(DT_INICIAL_ATTR + DATE_YEAR_SUFIX);
      
      // All three parts must be non-null and non-empty. Otherwise the initial date stays unset and
      // the search has no lower bound.
      if ( (dayTemp != null && !dayTemp.equals("")) && (monthTemp != null && !monthTemp.equals("")) && (yearTemp != null && !yearTemp.equals("")))
      {
        // The parts are joined with dashes and parsed with pattern dd-MM-yyyy, so a non-numeric
        // part raises the ParseException caught below.
        setDtInicial(DateConverter.stringToTimestamp(dayTemp + "-" + monthTemp + "-" + yearTemp, "dd-MM-yyyy"));
      }
    }
    catch (ParseException pe)
    {
      pe.printStackTrace();
    }
    
    // DtFinal
    try
    {
      String dayTemp = request.getStringAttribute(DT_FINAL + DATE_DAY_SUFIX);
      String monthTemp = request.getStringAttribute(DT_FINAL + DATE_MONTH_SUFIX);
      String yearTemp = request.getStringAttribute(DT_FINAL + DATE_YEAR_SUFIX);
      
      // Same rule as the initial date; a missing part leaves the search with no upper bound.
      if ( (dayTemp != null && !dayTemp.equals("")) && (monthTemp != null && !monthTemp.equals("")) && (yearTemp != null && !yearTemp.equals("")))
      {
        setDtFinal(DateConverter.stringToTimestamp(dayTemp + "-" + monthTemp + "-" + yearTemp, "dd-MM-yyyy"));
      }
    }
    catch (ParseException pe)
    {
      pe.printStackTrace();
    }
    
    // CdFuncionario
    try
    {
      String cdFuncTemp = getContext().getDIFUser().getUserDetail("cd_funcionario");
      // Only a numeric user detail is accepted. Otherwise cdFuncionario stays null and validator
      // rejects the request.
      if (cdFuncTemp != null && NumberUtil.isNumber(cdFuncTemp))
      {
        setCdFuncionario(new Integer(cdFuncTemp));
      }
    }
    catch (DIFException e)
    {
      e.printStackTrace();
    }
    
    // Must run here, since prepareReservaSalas dereferences orderBy.
    prepareOrderBy();
    
    return true;
  }
  
  /**
   * Parameter names follow the table name: sort mode comes from "ReservasSala_FORM_dia" and sort
   * index from "ReservasSala_FORM_IND_dia", and likewise for estado. The page comes from
   * "ReservasSala_pageCounter", defaulting to 1, and the rows per page from "NUM_PAGS", defaulting
   * to 30.
   */
  private void prepareOrderBy()
  {
    DIFRequest req = getContext().getDIFRequest();
    
    String FORM_NAME = RESERVA_REQUISICAO_ELEM + "_";
    
    String ORDER_PARAM_PREFIX = FORM_NAME + "FORM_";
    String ORDER_PARAM_INDEX_PREFIX = FORM_NAME + "FORM_IND_";
    
    // DtOcupacao
    String dtOcupaMode = req.getStringAttribute(ORDER_PARAM_PREFIX + HEADER_DIA_ATTR);
    String dtOcupaInd = req.getStringAttribute(ORDER_PARAM_INDEX_PREFIX + HEADER_DIA_ATTR);
    
    // CdEstado
    String cdEstadoMode = req.getStringAttribute(ORDER_PARAM_PREFIX + HEADER_ESTADO_ATTR);
    String cdEstadoInd = req.getStringAttribute(ORDER_PARAM_INDEX_PREFIX + HEADER_ESTADO_ATTR);
    
    // current page and rows per page
    Integer pageCounter = req.getIntegerAttribute(FORM_NAME + "pageCounter", Integer.valueOf(1));
    Integer numRowsPages = req.getIntegerAttribute("NUM_PAGS", Integer.valueOf(30));
    
    CSHFactory factory = CSHFactoryHome.getFactory();
    orderBy = factory.getNewOrderByClause(3);
    orderBy.setNumPages(pageCounter.intValue());
    orderBy.setRowsPerPage(numRowsPages.intValue());
    
    // Only the day and state columns are registered for ordering, matching the two headers added
    // with a true flag in prepareReservaSalas.
    orderBy.addProperty("DtOcupacao", dtOcupaMode, dtOcupaInd);
    orderBy.addProperty("CdEstado", cdEstadoMode, cdEstadoInd);
  }
  
  private void prepareReservaSalas()
  {
    try
    {
      Datatable estadoReqTable = new Datatable();
      // The true flag is set only on the dia and estado headers, the two columns prepareOrderBy
      // registers in the order clause.
      estadoReqTable.addHeader(HEADER_REMOVE_ATTR, false);
      estadoReqTable.addHeader(HEADER_SALA_ATTR, "SALA", false); //$NON-NLS-1$
      estadoReqTable.addHeader(HEADER_DIA_ATTR, "DIA", true); //$NON-NLS-1$
      estadoReqTable.addHeader(HEADER_HR_INICIAL_ATTR, "HR_INICIAL", false); //$NON-NLS-1$
      estadoReqTable.addHeader(HEADER_DURACAO_ATTR, "DURACAO", false); //$NON-NLS-1$
      estadoReqTable.addHeader(HEADER_ESTADO_ATTR, "ESTADO", true); //$NON-NLS-1$
      
      int row = 1;
      CSHFactory factory = CSHFactoryHome.getFactory();
      // The page of rows is fetched with orderBy, while the count below uses the same four filters
      // without it; the pager turns that count into the total page count.
      List<ReservaSalaData> reservas = factory.getAllReservaSala(getCdSituacao(), getDtInicial(), getDtFinal(), getCdFuncionario(), orderBy);
      estadoReqTable.setTotalPages(orderBy.getPagerQuery().getTotalPages(factory.countAllReservaSala(getCdSituacao(), getDtInicial(), getDtFinal(), getCdFuncionario())));
      
      // Each row costs three more lookups: the room, the state and the schedule configuration.
      for (ReservaSalaData reserva : reservas)
      {
        Long campoRef = new Long(reserva.getCampoReferencia());
        Integer cdEstado = new Integer(reserva.getCdEstado());
        SalaData sala = factory.getSala(new Integer(reserva.getCdSala()));
        EstadoReservaData estado = factory.getEstadoReserva(cdEstado);
        // The reservation's reference field is used as the schedule configuration key, narrowed
        // from Long to int.
        ConfiguracaoHorarioData confHorario = factory.getConfiguracaoHorario(Integer.valueOf(campoRef.intValue()));
        
        // Row identifiers are consecutive strings starting at "1" within the current page.
        estadoReqTable.startRow(row++ + ""); //$NON-NLS-1$
        estadoReqTable.addDeleteColumn(HEADER_REMOVE_ATTR);
        // The request number rides on the row as an attribute rather than as a visible column.
        estadoReqTable.addAttributeToRow(HEADER_NR_PEDIDO_ATTR, reserva.getNrPedido());
        estadoReqTable.addColumn(HEADER_SALA_ATTR, false, sala.getDsSala(), null);
        
        // Converts the stored yyyy-MM-dd date to dd-MM-yyyy; a malformed value raises
        // ParseException, which ends the loop and sets the error flag.
        String date = DateConverter.longToString(DateConverter.stringToLong(reserva.getDtOcupacao(), "yyyy-MM-dd"), "dd-MM-yyyy"); //$NON-NLS-1$ //$NON-NLS-2$
        estadoReqTable.addColumn(HEADER_DIA_ATTR, false, date, null);
        
        // Start hour and duration are held as minutes and formatted as hour text.
        estadoReqTable.addColumn(HEADER_HR_INICIAL_ATTR, false, TimeConverter.minutesToHoursString(confHorario.getHoraInicio()), null);
        estadoReqTable.addColumn(HEADER_DURACAO_ATTR, false, TimeConverter.minutesToHoursString(reserva.getDuracao()), null);
        estadoReqTable.addColumn(HEADER_ESTADO_ATTR, false, estado.getDsEstado(), null);
      }
      // Reached only if every row was built, so a failure anywhere above leaves no table in the
      // response.
      getContext().putResponse(RESERVA_REQUISICAO_ELEM, estadoReqTable);
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      erroExecucao = true;
    }
    catch (ParseException e)
    {
      e.printStackTrace();
      erroExecucao = true;
    }
  }
  
  /**
   * All three steps run even after an earlier one fails, so the states and filters are still
   * written; the result is false if any step failed.
   */
  public boolean run()
  {
    erroExecucao = false;
    prepareReservaSalas();
    estadosRequesicao();
    dadosPesquisa();
    
    return !erroExecucao;
  }
  
  public void setCdFuncionario(Integer cdFuncionario)
  {
    this.cdFuncionario = cdFuncionario;
  }
  
  public void setCdSituacao(Integer cdSituacao)
  {
    this.cdSituacao = cdSituacao;
  }
  
  public void setDtFinal(Timestamp dtFinal)
  {
    this.dtFinal = dtFinal;
  }
  
  public void setDtInicial(Timestamp dtInicial)
  {
    this.dtInicial = dtInicial;
  }
  
  @Override
  public void validator() throws TaskException
  {
    // The employee code is the only mandatory input, since every query in this class is scoped to
    // it.
    if (getCdFuncionario() == null)
    {
      throw new TaskException("O c\u00ef\u00bf\u00bddigo do funcionario n\u00ef\u00bf\u00bdo se encontra definido.");
    }
  }
}
