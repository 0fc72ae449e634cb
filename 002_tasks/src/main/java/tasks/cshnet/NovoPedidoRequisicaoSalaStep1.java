/*
 * Builds the XML for the first step of a room request form. It lists institutions and occupation
 * types, and, once an institution and an occupation date are known, the start hours and durations
 * on offer for them. init reads the employee code from the user details and the earlier choices
 * from the session into fields. run relies on those fields to append the lists, then adds a
 * ValoresSeleccionados element echoing the choices and puts a lower date limit in the response.
 * dataOcupacaoSeleccionada and horaInicioSeleccionada read their inputs from the request instead
 * and write into the Document they are given, so one list can be refreshed at a time.
 */
package tasks.cshnet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactoryHome;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.ConfiguracaoInstituicaoData;
import model.csh.dao.TipoOcupacaoData;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.alratro.dao.InstituicaoData;
import model.alratro.dao.ALRATROFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFUser;
import tasks.AlratroNetSessionKeys;

import util.csh.ConfiguracaoInstituicaoUtil;
import util.dateutils.DateConverter;
import util.dateutils.TimeConverter;

public class NovoPedidoRequisicaoSalaStep1 extends DIFBusinessLogic
{
  
  /**
   * Name of every entry element inside the Horas, Duracoes, Instituicoes and TiposOcupacao list
   * elements; each entry carries a code attribute and a description attribute.
   */
  protected static final String LIST_ELEM = "L";
  
  protected static final String HORAS_ELEM = "Horas";
  
  protected static final String CD_HORA_ATTR = "codHora";
  
  protected static final String DS_HORA_ATTR = "descHora";
  
  protected static final String DURACOES_ELEM = "Duracoes";
  
  protected static final String CD_DURACOES_ATTR = "codDuracao";
  
  protected static final String DS_DURACOES_ATTR = "descDuracao";
  
  protected static final String VALORES_SELECCIONADOS = "ValoresSeleccionados";
  
  protected static final String INSTITUICOES_ELEM = "Instituicoes";
  
  protected static final String CD_INSTIUICOES_ATTR = "codInstituicao";
  
  protected static final String DS_INSTIUICOES_ATTR = "descInstituicao";
  
  protected static final String TIPOS_OCUPACAO_ELEM = "TiposOcupacao";
  
  protected static final String CD_TIPO_OCUPACAO_ATTR = "codTipoOcupacao";
  
  protected static final String DS_TIPO_OCUPACAO_ATTR = "descTipoOcupacao";
  
  /**
   * Request attribute giving a number of days to add to today for lowerLimitDate; init falls back
   * to 0 when it is absent.
   */
  protected static final String TEMPO_OFFSET = "TEMPO_OFFSET";
  
  /**
   * Left null when the user detail is missing or not numeric, which validator then rejects.
   */
  private Integer codFuncionario;
  
  private Integer cdInstituicao;
  
  private Timestamp dtOcupacao;
  
  private Integer hrInicio;
  
  private Integer duracao;
  
  private Integer cdTipoOcupacao;
  
  /**
   * Day offset read in init and used only by setValues.
   */
  private Integer offsetTime;
  
  /**
   * The occupation date is required, but the institution is optional: the AnoLectivo element is
   * always appended, while Horas is appended only when an institution is given and an academic
   * year is found.
   */
  public void dataOcupacaoSeleccionada(HttpServletRequest req, Document dom)
  {
    DIFRequest request = getContext().getDIFRequest();
    Integer cdInstituic = request.getIntegerAttribute("cdInstituic");
    Timestamp dtOcupacao = request.getTimestampAttribute("dtOcupacao");
    // Throws here, whereas horaInicioSeleccionada returns quietly when its inputs are missing.
    if (dtOcupacao == null) throw new TaskException("Parameter 'dtOcupacao' not correctly specified.");
    try
    {
      AnoLectivoData anoLectivo = CSEFactoryHome.getFactory().getAnoLectivo(cdInstituic, dtOcupacao);
      Element anoLectElem = dom.createElement("AnoLectivo");
      // An empty attribute tells the page that no academic year matches the institution and date.
      anoLectElem.setAttribute("anoLectivo", (anoLectivo==null?"":anoLectivo.getCdLectivoForm()));
      dom.getDocumentElement().appendChild(anoLectElem);
      if (cdInstituic != null && anoLectivo != null)
      {
        ArrayList<ConfiguracaoHorarioData> horas = CSHFactoryHome.getFactory().getHoras(cdInstituic, anoLectivo.getCdLectivo());
        Element horasElem = dom.createElement(HORAS_ELEM);
        for(ConfiguracaoHorarioData hora : horas)
        {
          Element listElem = dom.createElement(LIST_ELEM);
          listElem.setAttribute(CD_HORA_ATTR, hora.getHoraInicio());
          listElem.setAttribute(DS_HORA_ATTR, TimeConverter.minutesToHoursString(hora.getHoraInicio()));
          horasElem.appendChild(listElem);
        }
        dom.getDocumentElement().appendChild(horasElem);
      }      
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      throw new TaskException("Error loading academic year or hours: " + e.getMessage());
    }
  }

  public Integer getCdInstituicao()
  {
    return this.cdInstituicao;
  }

  public Integer getCdTipoOcupacao()
  {
    return this.cdTipoOcupacao;
  }

  public Integer getCodFuncionario()
  {
    return this.codFuncionario;
  }

  public Timestamp getDtOcupacao()
  {
    return this.dtOcupacao;
  }

  public Integer getDuracao()
  {
    return this.duracao;
  }

  public Integer getHrInicio()
  {
    return this.hrInicio;
  }

  /**
   * Returns without touching the document when the date, institution or start hour is missing, or
   * when the start hour is blank.
   */
  public void horaInicioSeleccionada(HttpServletRequest req, Document dom)
  {
    DIFRequest request = getContext().getDIFRequest();
    Integer cdInstituic = request.getIntegerAttribute("cdInstituic");
    Timestamp dtOcupacao = request.getTimestampAttribute("dtOcupacao");
    String horaInicioStr = request.getStringAttribute("hrInicio");
    if (dtOcupacao == null || cdInstituic == null || horaInicioStr == null || horaInicioStr.equals("")) return;
    // A non-numeric start hour throws NumberFormatException here, which the SQLException handler
    // below does not catch.
    Integer horaInicio = new Integer(horaInicioStr);
    try
    {
      AnoLectivoData anoLectivo = CSEFactoryHome.getFactory().getAnoLectivo(cdInstituic, dtOcupacao);
      if (anoLectivo != null)
      {
        // The configuration result is used without a null check, so a year with no configuration
        // fails when its fields are read.
        ConfiguracaoInstituicaoData configInst = CSHFactoryHome.getFactory().getConfiguracoesInstituicao(cdInstituic, anoLectivo.getCdLectivo());
        // Durations come from the chosen start hour and the institution's minimum duration,
        // maximum duration and final hour for that academic year. Each one becomes an entry whose
        // code is the raw number and whose label is the TimeConverter text.
        List<Integer> duracoes = ConfiguracaoInstituicaoUtil.calculaDuracoes(horaInicio, new Integer(configInst.getDuracaoMinima()), new Integer(configInst.getDuracaoMaxima()), new Integer(configInst.getHoraFinal()));
        Element duracoesElem = dom.createElement(DURACOES_ELEM);
        for(Integer duracao : duracoes)
        {
          Element listElem = dom.createElement(LIST_ELEM);
          listElem.setAttribute(CD_DURACOES_ATTR, (duracao + ""));
          listElem.setAttribute(DS_DURACOES_ATTR, TimeConverter.minutesToHoursString(duracao.intValue()));
          duracoesElem.appendChild(listElem);
        }
        dom.getDocumentElement().appendChild(duracoesElem);        
      }
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      throw new TaskException("Error loading academic year or durations: " + e.getMessage());
    }
  }

  /**
   * Always returns true. A failure to read cd_funcionario is swallowed here and left for validator
   * to report.
   */
  public boolean init()
  {
    DIFUser user = getContext().getDIFUser();
    try
    {
      setCodFuncionario(new Integer(user.getUserDetail("cd_funcionario")));
    }
    catch (Exception e)
    {
      setCodFuncionario(null);
    }
    
    DIFSession session = getContext().getDIFSession();
    
    // These casts expect the session to hold an Integer or Timestamp under each key; any other
    // stored type throws ClassCastException.
    setCdInstituicao((Integer) session.getValue(AlratroNetSessionKeys.CD_INSTITUICAO));
    setDtOcupacao((Timestamp) session.getValue(AlratroNetSessionKeys.DT_OCUPACAO));
    setHrInicio((Integer) session.getValue(AlratroNetSessionKeys.HORA_INICIO));
    setDuracao((Integer) session.getValue(AlratroNetSessionKeys.DURACAO));
    setCdTipoOcupacao((Integer)session.getValue(AlratroNetSessionKeys.CD_TIPO_OCUPACAO));
    // The default of 0 means that, without the attribute, the lower limit date is today.
    setOffsetTime(getContext().getDIFRequest().getIntegerAttribute(TEMPO_OFFSET,0));
    return true;
  }
  
  /**
   * Does the same work as horaInicioSeleccionada, but takes its inputs from the fields loaded by
   * init and writes into the context's document.
   */
  private void loadDuracoes()
  {
    // Repeats the checks that run already makes, so the method also behaves when it is called on
    // its own.
    if (getDtOcupacao() == null || getCdInstituicao() == null || getHrInicio() == null) return;
    Document dom = getContext().getXMLDocument();
    try
    {
      AnoLectivoData anoLectivo = CSEFactoryHome.getFactory().getAnoLectivo(getCdInstituicao(), getDtOcupacao());
      if (anoLectivo != null)
      {
        ConfiguracaoInstituicaoData configInst = CSHFactoryHome.getFactory().getConfiguracoesInstituicao(getCdInstituicao(), anoLectivo.getCdLectivo());
        List<Integer> duracoes = ConfiguracaoInstituicaoUtil.calculaDuracoes(getHrInicio(), new Integer(configInst.getDuracaoMinima()), new Integer(configInst.getDuracaoMaxima()), new Integer(configInst.getHoraFinal()));
        Element duracoesElem = dom.createElement(DURACOES_ELEM);
        for(Integer duracao : duracoes)
        {
          Element listElem = dom.createElement(LIST_ELEM);
          listElem.setAttribute(CD_DURACOES_ATTR, (duracao + ""));
          listElem.setAttribute(DS_DURACOES_ATTR, TimeConverter.minutesToHoursString(duracao.intValue()));
          duracoesElem.appendChild(listElem);
        }
        dom.getDocumentElement().appendChild(duracoesElem);        
      }
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      throw new TaskException("Error loading durations: " + e.getMessage());
    }
  }

  /**
   * Unlike loadInstituicoes, any failure here is rethrown as a TaskException and ends the request.
   */
  private void loadHorasInicio()
  {
    if (getDtOcupacao() == null || getCdInstituicao() == null) return;
    try
    {
      AnoLectivoData anoLectivo = CSEFactoryHome.getFactory().getAnoLectivo(getCdInstituicao(), getDtOcupacao());
      Document dom = getContext().getXMLDocument();
      if (anoLectivo != null)
      {
        ArrayList<ConfiguracaoHorarioData> horas = CSHFactoryHome.getFactory().getHoras(getCdInstituicao(), anoLectivo.getCdLectivo());
        Element horasElem = dom.createElement(HORAS_ELEM);
        for(ConfiguracaoHorarioData hora : horas)
        {
          Element listElem = dom.createElement(LIST_ELEM);
          listElem.setAttribute(CD_HORA_ATTR, hora.getHoraInicio());
          listElem.setAttribute(DS_HORA_ATTR, TimeConverter.minutesToHoursString(hora.getHoraInicio()));
          horasElem.appendChild(listElem);
        }
        dom.getDocumentElement().appendChild(horasElem);
      }      
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new TaskException("Error loading start hours: " + e.getMessage());
    }
  }

  /**
   * Failures are printed and swallowed, so the page still renders; if loading fails before the
   * append, the Instituicoes element is simply missing.
   */
  private void loadInstituicoes()
  {
    try
    {
      Document dom = getContext().getXMLDocument();
      Element instituicsElem = dom.createElement(INSTITUICOES_ELEM);
      ArrayList<InstituicaoData> instituics = ALRATROFactoryHome.getFactory().getAllInstituic();
      for(InstituicaoData instituic : instituics)
      {
        Element listElem = dom.createElement(LIST_ELEM);
        listElem.setAttribute(CD_INSTIUICOES_ATTR, instituic.getCdInstituic());
        listElem.setAttribute(DS_INSTIUICOES_ATTR, instituic.getDsInstituic());
        instituicsElem.appendChild(listElem);
      }
      dom.getDocumentElement().appendChild(instituicsElem);
    }
    catch (Exception e){e.printStackTrace();}
  }
  
  private void loadTiposOcupacao()
  {
    try
    {
      Document dom = getContext().getXMLDocument();
      Element tiposOcupacaoElem = dom.createElement(TIPOS_OCUPACAO_ELEM);
      // Only the types that getTipoOcupaByTipo returns for the code "O" are offered.
      ArrayList<TipoOcupacaoData> tiposOcupacao = CSHFactoryHome.getFactory().getTipoOcupaByTipo("O", null);
      for(TipoOcupacaoData tipoOcupacao : tiposOcupacao)
      {
        Element listElem = dom.createElement(LIST_ELEM);
        listElem.setAttribute(CD_TIPO_OCUPACAO_ATTR, tipoOcupacao.getCdTipoOcup());
        listElem.setAttribute(DS_TIPO_OCUPACAO_ATTR, tipoOcupacao.getDsTipoOcup());
        tiposOcupacaoElem.appendChild(listElem);
      }
      dom.getDocumentElement().appendChild(tiposOcupacaoElem);
    }
    catch (Exception e){e.printStackTrace();}
  }

  /**
   * Institutions and types are always listed. Start hours need both an institution and a date, and
   * durations also need a start hour, which mirrors how the form fills in step by step. setValues
   * runs last and always appends its element.
   */
  public boolean run()
  {
    loadInstituicoes();
    loadTiposOcupacao();
    if (getCdInstituicao() != null && getDtOcupacao() != null)
    {
      loadHorasInicio();
      if (getHrInicio() != null) loadDuracoes();
    }
    setValues();
    return true;
  }

  public void setCdInstituicao(Integer cdInstituicao)
  {
    this.cdInstituicao = cdInstituicao;
  }

  public void setCdTipoOcupacao(Integer cdTipoOcupacao)
  {
    this.cdTipoOcupacao = cdTipoOcupacao;
  }

  public void setCodFuncionario(Integer codFuncionario)
  {
    this.codFuncionario = codFuncionario;
  }

  public void setDtOcupacao(Timestamp dtOcupacao)
  {
    this.dtOcupacao = dtOcupacao;
  }

  public void setDuracao(Integer duracao)
  {
    this.duracao = duracao;
  }

  public void setHrInicio(Integer hrInicio)
  {
    this.hrInicio = hrInicio;
  }

  
  private void setOffsetTime(Integer offsetTime)
  {
    this.offsetTime = offsetTime;
  }

  /**
   * Echoes the values read straight from the session rather than the fields, writing an empty
   * string for each missing one so every attribute is always present.
   */
  private void setValues()
  {
    
    DIFSession session = getContext().getDIFSession();
    
    Document dom = getContext().getXMLDocument();
    Element vals = dom.createElement(VALORES_SELECCIONADOS);
    Integer cdInst = (Integer) session.getValue(AlratroNetSessionKeys.CD_INSTITUICAO);
    
    // When no institution is in the session, the employee's own institution is used. For example,
    // an employee code "12" gives cdInstituic="12". A database error leaves the attribute empty,
    // and a non-numeric code throws NumberFormatException.
    if(cdInst == null)
    {
      try
      {
        FuncionarioData funcData = CSPFactoryHome.getFactory().getInstituicao(getCodFuncionario());
        if(funcData != null && funcData.getCodInstituicao() != null && !funcData.getCodInstituicao().equals(""))
        {
          cdInst = new Integer(funcData.getCodInstituicao());
        }
      }
      catch (SQLException e)
      {
      }
    }
    
    vals.setAttribute("cdInstituic", (cdInst != null? cdInst.toString():""));
    
    Timestamp dtOcupa = (Timestamp) session.getValue(AlratroNetSessionKeys.DT_OCUPACAO);
    // The date is sent as dd-MM-yyyy, the same pattern used for lowerLimitDate below.
    vals.setAttribute("dtOcupacao", (dtOcupa != null? DateConverter.timestampToString(dtOcupa, "dd-MM-yyyy") :""));
    
    Integer tiposOcupacao =  (Integer) session.getValue(AlratroNetSessionKeys.CD_TIPO_OCUPACAO);
    vals.setAttribute("cdTipoOcupacao", (tiposOcupacao != null? tiposOcupacao.toString() : ""));
    
    Integer hrInit =  (Integer) session.getValue(AlratroNetSessionKeys.HORA_INICIO);
    vals.setAttribute("hrInicio", (hrInit != null? hrInit.toString() : ""));
    
    Integer duracao = (Integer) session.getValue(AlratroNetSessionKeys.DURACAO);
    vals.setAttribute("duracao", (duracao != null? duracao.toString() : ""));
    

    java.util.Date today = new java.util.Date();
    // With an offset of 2 and today being the 10th of a month, the limit is the 12th. A null
    // offset is passed to addDays unchanged.
    java.util.Date todayMore = DateConverter.addDays(today, offsetTime);
    // Goes into the response values, not into the XML document.
    this.getContext().putResponse("lowerLimitDate", DateConverter.dateToString(todayMore, "dd-MM-yyyy"));
    
    dom.getDocumentElement().appendChild(vals);
  }
  
  /**
   * Runs with the fields loaded by init, so a missing or non-numeric employee code stops the task
   * here.
   */
  @Override
  public void validator() throws TaskException
  {
    if (getCodFuncionario() == null)
      throw new TaskException("Attributo 'cd_funcionario' n\u00ef\u00bf\u00bdo est\u00ef\u00bf\u00bd definido correctamente.");
  }
  
}
