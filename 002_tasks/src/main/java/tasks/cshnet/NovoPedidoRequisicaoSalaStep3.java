/*
 * Takes the room chosen from the previous step's list and shows a summary of the whole request:
 * institution, occupation type, date, start hour, duration, academic year, weekday and the chosen
 * room. init takes the room code from the request or the session and every other value only from
 * the session saved by NovoPedidoRequisicaoSalaStep2's validator. validator requires all six
 * values. run stores the room code in the session and appends the "DadosContexto" element to the
 * response XML document.
 */
package tasks.cshnet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactoryHome;
import model.csh.dao.CSHFactoryHome;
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

import util.date.AlratroNetDateUtil;
import util.dateutils.DateConverter;
import util.dateutils.TimeConverter;

/**
 * Its summary element has the same name and shared attributes as the previous step's, plus room
 * description and capacity.
 */
public class NovoPedidoRequisicaoSalaStep3 extends DIFBusinessLogic {
    private static final String ANO_LECTIVO_ATTR = "cdLectivo";

    /** Nome do elemento XML que contem o detalhe do contexto deste pedido */
    private static final String DADOS_CONTEXTO_XML = "DadosContexto";

    private static final String DIA_SEMANA_ATTR = "diaSemana";

    private static final String DT_OCUPACAO_ATTR = "dtOcupacao";

    /** Atributo XML onde a duração da ocupação é colocada */
    private static final String DURACAO_ATTR = "duracao";

    private static final String HORA_INICIAL_ATTR = "hrInicial";

    private static final String INSTITUICAO_ATTR = "instituicao";

    private static final String SALA_DESC_ATTR = "dsSala";

    private static final String SALA_LOTACAO_ATTR = "lotacao";

    private static final String TIPO_OCUPACAO_ATTR = "tipoOcupacao";

    private Integer cdInstituic;

    /**
     * Room code picked from the room list; the request attribute "cdSala" matches the row
     * attribute set for each room in the previous step's table.
     */
    private Integer cdSala;

    private Integer cdTipoOcupacao;

    private Timestamp dtOcupacao;

    private Integer duracao;

    private Integer hrInicial;

    public Integer getCdInstituic() {
        return cdInstituic;
    }

    public Integer getCdSala() {
        return cdSala;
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
     * Only the room code may come from the request; the other five values are read from the
     * session alone, so they are null unless an earlier step saved them under these keys. Always
     * returns true and leaves the null checks to validator.
     */
    public boolean init() {
        DIFRequest request = getContext().getDIFRequest();
        DIFSession session = getContext().getDIFSession();

        setCdSala(request.getIntegerAttribute("cdSala"));
        if (getCdSala() == null) {
            setCdSala((Integer) session.getValue(AlratroNetSessionKeys.CD_SALA));
        }

        setCdInstituic((Integer) session
                .getValue(AlratroNetSessionKeys.CD_INSTITUICAO));
        setDtOcupacao((Timestamp) session
                .getValue(AlratroNetSessionKeys.DT_OCUPACAO));
        setDuracao((Integer) session.getValue(AlratroNetSessionKeys.DURACAO));
        setHrInicial((Integer) session
                .getValue(AlratroNetSessionKeys.HORA_INICIO));
        setCdTipoOcupacao((Integer) session.getValue(AlratroNetSessionKeys.CD_TIPO_OCUPACAO));

        return true;
    }

    /**
     * Saving the room code here lets a later request omit "cdSala" and still find it through
     * init's session fallback.
     */
    public boolean run() {
        DIFSession session = getContext().getDIFSession();
        session.putValue(AlratroNetSessionKeys.CD_SALA, getCdSala());
        setContextData();

        return true;
    }

    public void setCdInstituic(Integer cdInstituic) {
        this.cdInstituic = cdInstituic;
    }

    public void setCdSala(Integer cdSala) {
        this.cdSala = cdSala;
    }

    public void setCdTipoOcupacao(Integer cdTipoOcupacao) {
        this.cdTipoOcupacao = cdTipoOcupacao;
    }

    /**
     * Every lookup has its own try and falls back to "N/A", so one failed query does not stop the
     * rest of the summary. The date is formatted day-month-year, and duration and start hour go
     * through the minutes-to-hours conversion.
     */
    public void setContextData() {
        // Construir o cabeçalho que agrega estes dados
        Document document = this.getContext().getXMLDocument();
        Element dadosPesquisaElem = document
                .createElement(DADOS_CONTEXTO_XML);

        try {
            InstituicaoData inst = ALRATROFactoryHome.getFactory()
                    .getInstituicao(getCdInstituic());
            dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep3.INSTITUICAO_ATTR,
                    inst.getDsInstituic());
        } catch (SQLException e1) {
            dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep3.INSTITUICAO_ATTR,
                    "N/A");
        }

        try {
            TipoOcupacaoData tipoOcupacao = CSHFactoryHome.getFactory()
                    .getTipoOcupaById(getCdTipoOcupacao().toString(),
                            null);
            dadosPesquisaElem
                    .setAttribute(NovoPedidoRequisicaoSalaStep3.TIPO_OCUPACAO_ATTR,
                            tipoOcupacao
                                    .getDsTipoOcup());
        } catch (SQLException e1) {
            dadosPesquisaElem
                    .setAttribute(NovoPedidoRequisicaoSalaStep3.TIPO_OCUPACAO_ATTR,
                            "N/A");
        }

        dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep3.DT_OCUPACAO_ATTR, DateConverter
                .timestampToString(getDtOcupacao(),
                        "dd-MM-yyyy"));
        dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep3.DURACAO_ATTR, TimeConverter
                .minutesToHoursString(getDuracao().intValue()));
        dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep3.HORA_INICIAL_ATTR,
                TimeConverter
                        .minutesToHoursString(getHrInicial()
                                .intValue()));

        // anos lectivos
        try {
            AnoLectivoData anoLectivo = CSEFactoryHome.getFactory()
                    .getAnoLectivo(getCdInstituic(), getDtOcupacao());
            if (anoLectivo != null) {
                dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep3.ANO_LECTIVO_ATTR,
                        anoLectivo.getCdLectivoForm());
            } else {
                dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep3.ANO_LECTIVO_ATTR,
                        "N/A");
            }
        } catch (SQLException e) {
            dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep3.ANO_LECTIVO_ATTR,
                    "N/A");
            // TODO gerar erro
            e.printStackTrace();
        }

        // dia da semana
        Calendar cal = Calendar.getInstance();
        cal.setTime(getDtOcupacao());
        Integer diaSemana = AlratroNetDateUtil.getAlratroNetDayOfWeek(cal
                .get(Calendar.DAY_OF_WEEK));
        try {
            // Any Exception here, not only SQLException, yields "N/A" for the weekday.
            dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep3.DIA_SEMANA_ATTR, CSHFactoryHome.getFactory().getDiaSemana(diaSemana).getDsDiaSemana());
        } catch (Exception e) {
            dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep3.DIA_SEMANA_ATTR, "N/A");
        }

        // nome da sala
        try {
            // Both room attributes fall back to "N/A" together when no room is found or the query
            // throws SQLException.
            SalaData sala = CSHFactoryHome.getFactory().getSala(getCdSala());
            if (sala != null) {
                dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep3.SALA_DESC_ATTR, sala.getDsSala());
                dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep3.SALA_LOTACAO_ATTR, sala.getNrLotacao());
            } else {
                dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep3.SALA_DESC_ATTR, "N/A");
                dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep3.SALA_LOTACAO_ATTR, "N/A");
            }
        } catch (SQLException e) {
            dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep3.SALA_DESC_ATTR, "N/A");
            dadosPesquisaElem.setAttribute(NovoPedidoRequisicaoSalaStep3.SALA_LOTACAO_ATTR, "N/A");

            // TODO gerar erro
            e.printStackTrace();
        }

        // Appended to the root of the response document, as in the previous step.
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

    /**
     * Checks room, institution, date, start hour, duration and type in that order, throwing on the
     * first null. Unlike the previous step, it has no overridable hooks and writes nothing to the
     * session.
     */
    @Override
    public void validator() throws TaskException {
        // FIXME Verificar a necessidade da data de pedido?

        if (getCdSala() == null) {
            throw new TaskException(
                    "O parametro 'cdSala' nï¿½o estï¿½ indicado.");
        }

        if (getCdInstituic() == null) {
            // FIXME traduzir
            throw new TaskException(
                    "O parametro 'cdInstituic' nï¿½o estï¿½ indicado.");
        }

        if (getDtOcupacao() == null) {
            // FIXME traduzir
            throw new TaskException(
                    "O parametro 'dtOcupacao' nï¿½o estï¿½ indicado.");
        }

        if (getHrInicial() == null) {
            throw new TaskException(
                    "O parametro 'hrInicio' nï¿½o estï¿½ indicado.");
        }

        if (getDuracao() == null) {
            throw new TaskException("O parametro 'duracao' nï¿½o estï¿½ indicado.");
        }
        if (getCdTipoOcupacao() == null) {
            // FIXME traduzir
            throw new TaskException(
                    "O parametro 'cdTipoOcupacao' n&atilde;o est&aacute; indicado.");
        }
    }
}
