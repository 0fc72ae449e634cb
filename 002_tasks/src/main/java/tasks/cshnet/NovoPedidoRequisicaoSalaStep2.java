/*
 * Collects the parameters of a room request (institution, occupation type, date, start hour,
 * duration and an overlap flag) and answers with a paginated, sortable table of available rooms
 * plus a summary element describing the search. init reads each value from the request, falls back
 * to the session when it is absent, and builds the sort and paging clause from the request's
 * column parameters. validator rejects the first missing required value with a TaskException and
 * otherwise writes the values into the session, where NovoPedidoRequisicaoSalaStep3.init reads
 * them back. run then fills the "Salas" response with getSalasLista and appends the
 * "DadosContexto" element with setContextData.
 */
package tasks.cshnet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactoryHome;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.SalaData;
import model.csh.dao.TipoOcupacaoData;
import model.alratro.dao.InstituicaoData;
import model.alratro.dao.ALRATROFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.AlratroNetSessionKeys;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.date.AlratroNetDateUtil;
import util.dateutils.DateConverter;
import util.dateutils.TimeConverter;
import util.sql.OrderByClause;

/**
 * Parte 2: Obter dados da sala e validar se a respectida data está associada a
 * um ano letivo da data pretendida
 */
public class NovoPedidoRequisicaoSalaStep2 extends DIFBusinessLogic {
    private static final String ANO_LECTIVO_ATTR = "cdLectivo";

    /** Nome do elemento XML que contem o detalhe do contexto deste pedido */
    private static final String DADOS_CONTEXTO_XML = "DadosContexto";

    private static final String DIA_SEMANA_ATTR = "diaSemana";

    private static final String DT_OCUPACAO_ATTR = "dtOcupacao";

    /** Atributo XML onde a duração da ocupação é colocada */
    private static final String DURACAO_ATTR = "duracao";

    private static final String HEADER_EDIFICIO_ATTR = "edificio";

    private static final String HEADER_LOTACAO_ATTR = "lotacao";

    private static final String HEADER_SALA_DESC_ATTR = "salaDesc";

    private static final String HEADER_SALA_ID_ATTR = "cdSala";

    /** Atributo XML onde a hora de início da ocupação é colocada */
    private static final String HORA_INICIAL_ATTR = "hrInicial";

    private static final String INSTITUICAO_ATTR = "instituicao";

    private static final String SALAS_ELEM = "Salas";

    /**
     * Request attribute name for the overlap flag. Unlike the other parameters, init reads this
     * flag only from the request and never from the session.
     */
    private static final String SALAS_SOBREPOSTAS = "SALAS_SOBREPOSTAS";

    private static final String TIPO_OCUPACAO_ATTR = "tipoOcupacao";

    private Integer cdInstituic;

    private Integer cdTipoOcupacao;

    private Timestamp dtOcupacao;

    private Integer duracao;

    /**
     * Start hour in minutes. setContextData passes it to minutesToHoursString, and getSalasLista
     * uses it as the hour key for the schedule configuration lookup.
     */
    private Integer hrInicial;

    /**
     * Stays null until prepareOrderBy runs from init, so getSalasLista needs init to have run
     * first because it reads the pager from this clause.
     */
    private OrderByClause orderBy = null;

    /**
     * A null value counts as false when rooms are queried.
     */
    private Boolean salasSobrepostas;

    public Integer getCdInstituic() {
        return cdInstituic;
    }

    public Integer getCdTipoOcupacao() {
        return cdTipoOcupacao;
    }

    public Timestamp getDtOcupacao() {
        return dtOcupacao;
    }

    public Integer getDuracao() {
        return duracao;
    }

    public Integer getHrInicial() {
        return hrInicial;
    }

    /**
     * Puts the "Salas" table in the response only when an academic year covers the occupation
     * date. With no such year, nothing is added and the caller gets no room list. The schedule
     * configuration for the institution, year, weekday and start hour yields the reference field.
     * That field drives both the count query and the list query, with the same date, duration and
     * overlap arguments, so the page total and the rows come from the same filter.
     */
    protected void getSalasLista() {
        try {
            CSHFactory factory = CSHFactoryHome.getFactory();

            AnoLectivoData anoLectivo = CSEFactoryHome.getFactory()
                    .getAnoLectivo(getCdInstituic(), dtOcupacao);

            if (anoLectivo != null) {

                // Obter campo de referência a partir do dia da semana que
                // intercepta a data da oucpação
                Calendar cal = Calendar.getInstance();
                cal.setTime(getDtOcupacao());
                // Calendar numbers days from Sunday as 1. The value is mapped to AlratroNet
                // numbering before it is used as a key for the schedule configuration.
                Integer diaSemana = AlratroNetDateUtil.getAlratroNetDayOfWeek(cal
                        .get(Calendar.DAY_OF_WEEK));

                // Obter a configuração de horário para o dia e a hora inicial
                ConfiguracaoHorarioData confData = factory
                        .getConfiguracaoHorario(getCdInstituic(), anoLectivo
                                .getCdLectivo(), diaSemana, getHrInicial());

                // Obter as salas disponíveis de acordo com estas condições
                Long campoRef = new Long(confData.getCampoReferencia());

                // Realizar a operação de conta simples
                boolean sobrepostas = Boolean.TRUE.equals(salasSobrepostas);
                // The count feeds the pager's total-page computation below; the list query only
                // fetches the current page through orderBy.
                Long counter = factory.getTotalSalasDisponiveis(campoRef,
                        getDtOcupacao(), duracao, sobrepostas);

                // Realizar a pesquisa efectiva
                List<SalaData> salas = factory.getSalasDisponiveis(campoRef,
                        getDtOcupacao(), duracao, sobrepostas, orderBy);

                // Preparar os headers
                Datatable salasTable = new Datatable();
                // These header keys are the same column names prepareOrderBy appends to its
                // request parameter prefixes, which ties sorting requests to these columns.
                salasTable.addHeader(HEADER_SALA_DESC_ATTR, "DESC_SALA", true);
                salasTable.addHeader(HEADER_EDIFICIO_ATTR, "EDIFICIO", true);
                salasTable.addHeader(HEADER_LOTACAO_ATTR, "LOTACAO", true);

                // Preparar as informações para a paginação
                salasTable.setTotalPages(orderBy.getPagerQuery()
                        .getTotalPages(counter));

                // Colocar a lista de salas aqui...
                int row = 1;
                // Rows get ids numbered from 1 within the current page: with three rooms the ids
                // are "1", "2" and "3". The room code goes in a row attribute rather than a
                // visible column.
                for (SalaData sala : salas) {
                    salasTable.startRow("" + (row++));
                    salasTable.addAttributeToRow(HEADER_SALA_ID_ATTR, sala
                            .getCdSala());
                    salasTable.addColumn(HEADER_SALA_DESC_ATTR, true, sala
                            .getDsSala(), null);
                    salasTable.addColumn(HEADER_EDIFICIO_ATTR, false, sala
                            .getDsEdificio(), null);
                    salasTable.addColumn(HEADER_LOTACAO_ATTR, false, sala
                            .getNrLotacao(), null);
                }

                // Only reached inside the academic-year branch; an SQLException from any of the
                // queries above also leaves the response without this element.
                this.getContext().putResponse(SALAS_ELEM, salasTable);
            }

        } catch (SQLException e) {
            // TODO Substituir a stack trace por mensagem de erro
            e.printStackTrace();
        }
    }

    public Boolean getSalasSobrepostas() {
        return salasSobrepostas;
    }

    /**
     * Each occupation value comes from the request first and then from the session, so a later
     * page load without parameters reuses what validator saved. For example, a request without
     * "duracao" picks up the duration stored earlier under DURACAO. It always returns true;
     * missing values are caught by validator.
     */
    public boolean init() {
        DIFRequest request = getContext().getDIFRequest();
        DIFSession session = getContext().getDIFSession();

        // Procurar atributos no pedido e, em falta, na sessão
        setCdInstituic(request.getIntegerAttribute("cdInstituic"));
        if (getCdInstituic() == null) {
            setCdInstituic((Integer) session
                    .getValue(AlratroNetSessionKeys.CD_INSTITUICAO));
        }

        setCdTipoOcupacao(request.getIntegerAttribute("cdTipoOcupacao"));
        if (getCdTipoOcupacao() == null) {
            setCdTipoOcupacao((Integer) session
                    .getValue(AlratroNetSessionKeys.CD_TIPO_OCUPACAO));
        }

        setDtOcupacao(request.getTimestampAttribute("dtOcupacao"));
        if (getDtOcupacao() == null) {
            setDtOcupacao((Timestamp) session
                    .getValue(AlratroNetSessionKeys.DT_OCUPACAO));
        }

        setDuracao(request.getIntegerAttribute("duracao"));
        if (getDuracao() == null) {
            setDuracao((Integer) session.getValue(AlratroNetSessionKeys.DURACAO));
        }

        // The request parameter is named "hrInicio", while the field and XML attribute use
        // hrInicial.
        setHrInicial(request.getIntegerAttribute("hrInicio"));
        if (getHrInicial() == null) {
            setHrInicial((Integer) session
                    .getValue(AlratroNetSessionKeys.HORA_INICIO));
        }
        setSalasSobrepostas(request
                .getBooleanAttribute(NovoPedidoRequisicaoSalaStep2.SALAS_SOBREPOSTAS));

        // Ordenação
        prepareOrderBy();

        return true;
    }

    /**
     * Hook for subclasses: returning false here removes the requirement that a duration be given,
     * because validator checks it before throwing.
     */
    protected boolean isDuracaoValid() {
        return true;
    }

    /**
     * Hook for subclasses: returning false lets a null start hour pass validator.
     */
    protected boolean isHoraInicialValid() {
        return true;
    }

    /**
     * Reads a sort mode and a sort index for each of the three columns from request parameters
     * named prefix plus header key. For the description column these are "Salas_FORM_salaDesc" and
     * "Salas_FORM_IND_salaDesc".
     */
    private void prepareOrderBy() {
        DIFRequest req = getContext().getDIFRequest();

        final String FORM_NAME = "Salas_";
        // +nome da coluna
        final String ORDER_PARAM_PREFIX = FORM_NAME + "FORM_";
        // +nome da coluna
        final String ORDER_PARAM_INDEX_PREFIX = FORM_NAME + "FORM_IND_";
        String salaMode = req.getStringAttribute(ORDER_PARAM_PREFIX
                + HEADER_SALA_DESC_ATTR);
        String salaInd = req.getStringAttribute(ORDER_PARAM_INDEX_PREFIX
                + HEADER_SALA_DESC_ATTR);

        String edificMode = req.getStringAttribute(ORDER_PARAM_PREFIX
                + HEADER_EDIFICIO_ATTR);
        String edificInd = req.getStringAttribute(ORDER_PARAM_INDEX_PREFIX
                + HEADER_EDIFICIO_ATTR);

        String lotacaoMode = req.getStringAttribute(ORDER_PARAM_PREFIX
                + HEADER_LOTACAO_ATTR);
        String lotacaoInd = req.getStringAttribute(ORDER_PARAM_INDEX_PREFIX
                + HEADER_LOTACAO_ATTR);

        // The page number parameter is "Salas_pageCounter" and defaults to 1. The page size comes
        // from the unprefixed "NUM_PAGS" and defaults to 30 rows.
        Integer pageCounter = req.getIntegerAttribute(FORM_NAME
                + "pageCounter", Integer.valueOf(1));
        Integer numRowsPages = req.getIntegerAttribute("NUM_PAGS", Integer.valueOf(
                30));

        // Aplicar a ordenação à pesquisa
        orderBy = CSHFactoryHome.getFactory().getNewOrderByClause(3);
        orderBy.setNumPages(pageCounter.intValue());
        orderBy.setRowsPerPage(numRowsPages.intValue());

        // Properties are added in the order description, building, capacity, each with whatever
        // mode and index the request supplied, which may be null.
        orderBy
                .addProperty("DsSala", salaMode, salaInd);
        orderBy.addProperty("CdEdificio", edificMode,
                edificInd);
        orderBy.addProperty("NrLotacao", lotacaoMode,
                lotacaoInd);
    }

    /**
     * Builds the room list before the context element; both write into the same response context.
     */
    public boolean run() {
        getSalasLista(); // preparar salas
        setContextData(); // preparar informações de contexto

        return true;
    }

    public void setCdInstituic(Integer cdInstituic) {
        this.cdInstituic = cdInstituic;
    }

    public void setCdTipoOcupacao(Integer cdTipoOcupacao) {
        this.cdTipoOcupacao = cdTipoOcupacao;
    }

    /**
     * Builds the search summary as attributes of one element appended to the root of the response
     * XML document. Each database lookup has its own try, so a failure in one writes "N/A" for
     * that attribute only and the rest are still filled.
     */
    protected void setContextData() {
        // Construir o cabeçalho que agrega estes dados
        Document document = this.getContext().getXMLDocument();
        Element dadosPesquisaElem = document
                .createElement(DADOS_CONTEXTO_XML);

        try {
            InstituicaoData inst = ALRATROFactoryHome.getFactory()
                    .getInstituicao(getCdInstituic());
            dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep2.INSTITUICAO_ATTR,
                    inst.getDsInstituic());
        } catch (SQLException e1) {
            dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep2.INSTITUICAO_ATTR,
                    "N/A");
        }

        // The type id is passed to the lookup as a string, converted from the Integer field.
        try {
            TipoOcupacaoData tipoOcupacao = CSHFactoryHome.getFactory()
                    .getTipoOcupaById(getCdTipoOcupacao().toString(),
                            null);
            dadosPesquisaElem
                    .setAttribute(NovoPedidoRequisicaoSalaStep2.TIPO_OCUPACAO_ATTR,
                            tipoOcupacao
                                    .getDsTipoOcup());
        } catch (SQLException e1) {
            dadosPesquisaElem
                    .setAttribute(NovoPedidoRequisicaoSalaStep2.TIPO_OCUPACAO_ATTR,
                            "N/A");
        }

        // The date uses a day-month-year pattern, e.g. "05-03-2024". Duration and start hour are
        // both treated as minute counts.
        dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep2.DT_OCUPACAO_ATTR, DateConverter
                .timestampToString(getDtOcupacao(),
                        "dd-MM-yyyy"));
        dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep2.DURACAO_ATTR, TimeConverter
                .minutesToHoursString(getDuracao().intValue()));
        dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep2.HORA_INICIAL_ATTR,
                TimeConverter
                        .minutesToHoursString(getHrInicial()
                                .intValue()));

        // anos lectivos
        try {
            // Repeats the academic-year lookup from getSalasLista; a missing year and a query
            // failure both give "N/A".
            AnoLectivoData anoLectivo = CSEFactoryHome.getFactory()
                    .getAnoLectivo(getCdInstituic(), getDtOcupacao());
            if (anoLectivo != null) {
                dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep2.ANO_LECTIVO_ATTR,
                        anoLectivo.getCdLectivoForm());
            } else {
                dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep2.ANO_LECTIVO_ATTR,
                        "N/A");
            }
        } catch (SQLException e) {
            dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep2.ANO_LECTIVO_ATTR,
                    "N/A");
            // TODO gerar erro
            e.printStackTrace();
        }

        // dia da semana
        Calendar cal = Calendar.getInstance();
        cal.setTime(getDtOcupacao());
        // Same weekday mapping as in getSalasLista. This catch covers any Exception, not only
        // SQLException, so any failure while fetching the day's description also yields "N/A".
        Integer diaSemana = AlratroNetDateUtil.getAlratroNetDayOfWeek(cal
                .get(Calendar.DAY_OF_WEEK));
        try {
            dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep2.DIA_SEMANA_ATTR, CSHFactoryHome.getFactory().getDiaSemana(diaSemana).getDsDiaSemana());
        } catch (Exception e) {
            dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep2.DIA_SEMANA_ATTR, "N/A");
        }

        // The element is appended to the document root, alongside the response data put by
        // getSalasLista.
        document.getDocumentElement().appendChild(dadosPesquisaElem);
    }

    public void setDtOcupacao(Timestamp dtOcupacao) {
        this.dtOcupacao = dtOcupacao;
    }

    public void setDuracao(Integer duracao) {
        this.duracao = duracao;
    }

    public void setHrInicial(Integer hrInicial) {
        this.hrInicial = hrInicial;
    }

    public void setSalasSobrepostas(Boolean salasSobrepostas) {
        this.salasSobrepostas = salasSobrepostas;
    }

    /**
     * Checks run in the order institution, date, start hour, duration, type, and the first missing
     * one throws, so each message names only one parameter. The session is written only after all
     * checks pass, which means a failed request leaves earlier session values unchanged.
     */
    @Override
    public void validator() throws TaskException {
        // FIXME Verificar a necessidade da data de pedido?

        if (getCdInstituic() == null) {
            throw new TaskException(
                    "O parametro 'cdInstituic' n&atilde;o est&aacute; indicado.");
        }

        if (getDtOcupacao() == null) {
            // FIXME traduzir
            throw new TaskException(
                    "O parametro 'dtOcupacao' nï¿½o estï¿½ indicado.");
        }

        if ((getHrInicial() == null) && (isHoraInicialValid())) {
            throw new TaskException("O parametro 'hrInicio' nï¿½o estï¿½ indicado.");
        }

        if ((getDuracao() == null) && (isDuracaoValid())) {
            throw new TaskException("O parametro 'duracao' nï¿½o estï¿½ indicado.");
        }
        if (getCdTipoOcupacao() == null) {
            // FIXME traduzir
            throw new TaskException(
                    "O parametro 'cdTipoOcupacao' n&atilde;o est&aacute; indicado.");
        }

        // Colocar informações na sessão
        DIFSession session = this.getContext().getDIFSession();
        // These session keys are the ones init falls back to here and the ones
        // NovoPedidoRequisicaoSalaStep3.init reads. The overlap flag is not saved.
        session.putValue(AlratroNetSessionKeys.CD_INSTITUICAO, getCdInstituic());
        session
                .putValue(AlratroNetSessionKeys.CD_TIPO_OCUPACAO, getCdTipoOcupacao());
        session.putValue(AlratroNetSessionKeys.DT_OCUPACAO, getDtOcupacao());
        session.putValue(AlratroNetSessionKeys.HORA_INICIO, getHrInicial());
        session.putValue(AlratroNetSessionKeys.DURACAO, getDuracao());

    }
}
