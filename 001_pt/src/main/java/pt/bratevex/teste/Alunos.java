/*
 * Declares the thirteen operations of a JAX-WS endpoint interface. Each takes one request wrapper
 * object and the tokenSeguranca string, returns a matching response wrapper, and can fail with
 * WSException_Exception. The SOAP action, body element and part names are fixed in the
 * annotations, so renaming a Java method or parameter does not change them on the wire.
 * ObjectFactory is named in @XmlSeeAlso so the types it registers join the JAXB context.
 */
package pt.bratevex.teste;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * SOAP service contract in namespace urn:bratevex:alratro. BARE style puts the request object
 * directly in the body as the single part, so its element name identifies the call. Every
 * operation also takes tokenSeguranca as a SOAP header.
 */
@WebService(targetNamespace = "urn:bratevex:alratro", name = "Alunos")
@XmlSeeAlso({ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface Alunos {

    // The request goes in the body as element executaAnulacaoInscricao, and the reply is read from
    // element executaAnulacaoInscricaoResponse; both are in urn:bratevex:alratro, the same
    // namespace as the tokenSeguranca header.
    @WebMethod(action = "executaAnulacaoInscricao")
    @WebResult(name = "executaAnulacaoInscricaoResponse", targetNamespace = "urn:bratevex:alratro", partName = "executaAnulacaoInscricaoResponse")
    public ExecutaAnulacaoInscricaoResponse executaAnulacaoInscricao(
        @WebParam(partName = "executaAnulacaoInscricao", name = "executaAnulacaoInscricao", targetNamespace = "urn:bratevex:alratro")
        ExecutaAnulacaoInscricao executaAnulacaoInscricao,
        @WebParam(partName = "tokenSeguranca", name = "tokenSeguranca", targetNamespace = "urn:bratevex:alratro", header = true)
        String tokenSeguranca
    ) throws WSException_Exception;

    // The SOAPAction and the body element are both executaInscricaoAnoLetivo, so routing by either
    // one reaches this operation; change them together to keep them in agreement.
    @WebMethod(action = "executaInscricaoAnoLetivo")
    @WebResult(name = "executaInscricaoAnoLetivoResponse", targetNamespace = "urn:bratevex:alratro", partName = "executaInscricaoAnoLetivoResponse")
    public ExecutaInscricaoAnoLetivoResponse executaInscricaoAnoLetivo(
        @WebParam(partName = "executaInscricaoAnoLetivo", name = "executaInscricaoAnoLetivo", targetNamespace = "urn:bratevex:alratro")
        ExecutaInscricaoAnoLetivo executaInscricaoAnoLetivo,
        @WebParam(partName = "tokenSeguranca", name = "tokenSeguranca", targetNamespace = "urn:bratevex:alratro", header = true)
        String tokenSeguranca
    ) throws WSException_Exception;

    // WSException_Exception is a checked exception, so any caller of executaInscricaoDisciplina
    // must catch or declare it.
    @WebMethod(action = "executaInscricaoDisciplina")
    @WebResult(name = "executaInscricaoDisciplinaResponse", targetNamespace = "urn:bratevex:alratro", partName = "executaInscricaoDisciplinaResponse")
    public ExecutaInscricaoDisciplinaResponse executaInscricaoDisciplina(
        @WebParam(partName = "executaInscricaoDisciplina", name = "executaInscricaoDisciplina", targetNamespace = "urn:bratevex:alratro")
        ExecutaInscricaoDisciplina executaInscricaoDisciplina,
        @WebParam(partName = "tokenSeguranca", name = "tokenSeguranca", targetNamespace = "urn:bratevex:alratro", header = true)
        String tokenSeguranca
    ) throws WSException_Exception;

    // The second argument is bound with header = true, so tokenSeguranca is written to the SOAP
    // header and never beside executaProcessamentoEquivalencia in the body.
    @WebMethod(action = "executaProcessamentoEquivalencia")
    @WebResult(name = "executaProcessamentoEquivalenciaResponse", targetNamespace = "urn:bratevex:alratro", partName = "executaProcessamentoEquivalenciaResponse")
    public ExecutaProcessamentoEquivalenciaResponse executaProcessamentoEquivalencia(
        @WebParam(partName = "executaProcessamentoEquivalencia", name = "executaProcessamentoEquivalencia", targetNamespace = "urn:bratevex:alratro")
        ExecutaProcessamentoEquivalencia executaProcessamentoEquivalencia,
        @WebParam(partName = "tokenSeguranca", name = "tokenSeguranca", targetNamespace = "urn:bratevex:alratro", header = true)
        String tokenSeguranca
    ) throws WSException_Exception;

    // Under BARE style the body holds only this one executaProcessamentoFimCurso element; any
    // further non-header parameter would break that rule for this operation.
    @WebMethod(action = "executaProcessamentoFimCurso")
    @WebResult(name = "executaProcessamentoFimCursoResponse", targetNamespace = "urn:bratevex:alratro", partName = "executaProcessamentoFimCursoResponse")
    public ExecutaProcessamentoFimCursoResponse executaProcessamentoFimCurso(
        @WebParam(partName = "executaProcessamentoFimCurso", name = "executaProcessamentoFimCurso", targetNamespace = "urn:bratevex:alratro")
        ExecutaProcessamentoFimCurso executaProcessamentoFimCurso,
        @WebParam(partName = "tokenSeguranca", name = "tokenSeguranca", targetNamespace = "urn:bratevex:alratro", header = true)
        String tokenSeguranca
    ) throws WSException_Exception;

    // @WebMethod sets no operationName, so the method name obtemAlumins is the operation name,
    // while the action and element names are spelled out and must keep matching it.
    @WebMethod(action = "obtemAlumins")
    @WebResult(name = "obtemAluminsResponse", targetNamespace = "urn:bratevex:alratro", partName = "obtemAluminsResponse")
    public ObtemAluminsResponse obtemAlumins(
        @WebParam(partName = "obtemAlumins", name = "obtemAlumins", targetNamespace = "urn:bratevex:alratro")
        ObtemAlumins obtemAlumins,
        @WebParam(partName = "tokenSeguranca", name = "tokenSeguranca", targetNamespace = "urn:bratevex:alratro", header = true)
        String tokenSeguranca
    ) throws WSException_Exception;

    // The element names obtemAlunos and obtemAlunosResponse must stay unique among the operations,
    // because a BARE endpoint can pick the operation from the body element alone.
    @WebMethod(action = "obtemAlunos")
    @WebResult(name = "obtemAlunosResponse", targetNamespace = "urn:bratevex:alratro", partName = "obtemAlunosResponse")
    public ObtemAlunosResponse obtemAlunos(
        @WebParam(partName = "obtemAlunos", name = "obtemAlunos", targetNamespace = "urn:bratevex:alratro")
        ObtemAlunos obtemAlunos,
        @WebParam(partName = "tokenSeguranca", name = "tokenSeguranca", targetNamespace = "urn:bratevex:alratro", header = true)
        String tokenSeguranca
    ) throws WSException_Exception;

    // The partName values name the WSDL message parts; they equal the element names here, so the
    // message parts read obtemFichaCompleta in and obtemFichaCompletaResponse out.
    @WebMethod(action = "obtemFichaCompleta")
    @WebResult(name = "obtemFichaCompletaResponse", targetNamespace = "urn:bratevex:alratro", partName = "obtemFichaCompletaResponse")
    public ObtemFichaCompletaResponse obtemFichaCompleta(
        @WebParam(partName = "obtemFichaCompleta", name = "obtemFichaCompleta", targetNamespace = "urn:bratevex:alratro")
        ObtemFichaCompleta obtemFichaCompleta,
        @WebParam(partName = "tokenSeguranca", name = "tokenSeguranca", targetNamespace = "urn:bratevex:alratro", header = true)
        String tokenSeguranca
    ) throws WSException_Exception;

    // Returns the ObtemInscricoesResponse read from the reply body; no header is bound on the
    // result, so the token travels on the request only.
    @WebMethod(action = "obtemInscricoes")
    @WebResult(name = "obtemInscricoesResponse", targetNamespace = "urn:bratevex:alratro", partName = "obtemInscricoesResponse")
    public ObtemInscricoesResponse obtemInscricoes(
        @WebParam(partName = "obtemInscricoes", name = "obtemInscricoes", targetNamespace = "urn:bratevex:alratro")
        ObtemInscricoes obtemInscricoes,
        @WebParam(partName = "tokenSeguranca", name = "tokenSeguranca", targetNamespace = "urn:bratevex:alratro", header = true)
        String tokenSeguranca
    ) throws WSException_Exception;

    // ObtemNotas and ObtemNotasResponse appear in the signature, so JAX-WS adds them to the JAXB
    // context along with the types reached through ObjectFactory.
    @WebMethod(action = "obtemNotas")
    @WebResult(name = "obtemNotasResponse", targetNamespace = "urn:bratevex:alratro", partName = "obtemNotasResponse")
    public ObtemNotasResponse obtemNotas(
        @WebParam(partName = "obtemNotas", name = "obtemNotas", targetNamespace = "urn:bratevex:alratro")
        ObtemNotas obtemNotas,
        @WebParam(partName = "tokenSeguranca", name = "tokenSeguranca", targetNamespace = "urn:bratevex:alratro", header = true)
        String tokenSeguranca
    ) throws WSException_Exception;

    // Every annotation here uses urn:bratevex:alratro as targetNamespace; changing it on only one
    // of the request, result or header annotations moves that element into a different namespace
    // from the others.
    @WebMethod(action = "obtemOfertaFormativa")
    @WebResult(name = "obtemOfertaFormativaResponse", targetNamespace = "urn:bratevex:alratro", partName = "obtemOfertaFormativaResponse")
    public ObtemOfertaFormativaResponse obtemOfertaFormativa(
        @WebParam(partName = "obtemOfertaFormativa", name = "obtemOfertaFormativa", targetNamespace = "urn:bratevex:alratro")
        ObtemOfertaFormativa obtemOfertaFormativa,
        @WebParam(partName = "tokenSeguranca", name = "tokenSeguranca", targetNamespace = "urn:bratevex:alratro", header = true)
        String tokenSeguranca
    ) throws WSException_Exception;

    // The action obtemOpcoes is sent as the SOAPAction, and the obtemOpcoes request element
    // carries every input except the token.
    @WebMethod(action = "obtemOpcoes")
    @WebResult(name = "obtemOpcoesResponse", targetNamespace = "urn:bratevex:alratro", partName = "obtemOpcoesResponse")
    public ObtemOpcoesResponse obtemOpcoes(
        @WebParam(partName = "obtemOpcoes", name = "obtemOpcoes", targetNamespace = "urn:bratevex:alratro")
        ObtemOpcoes obtemOpcoes,
        @WebParam(partName = "tokenSeguranca", name = "tokenSeguranca", targetNamespace = "urn:bratevex:alratro", header = true)
        String tokenSeguranca
    ) throws WSException_Exception;

    // This is the last of the thirteen operations; any operation added later needs its own
    // distinct request and response element names to keep BARE dispatch unambiguous.
    @WebMethod(action = "obtemTurmas")
    @WebResult(name = "obtemTurmasResponse", targetNamespace = "urn:bratevex:alratro", partName = "obtemTurmasResponse")
    public ObtemTurmasResponse obtemTurmas(
        @WebParam(partName = "obtemTurmas", name = "obtemTurmas", targetNamespace = "urn:bratevex:alratro")
        ObtemTurmas obtemTurmas,
        @WebParam(partName = "tokenSeguranca", name = "tokenSeguranca", targetNamespace = "urn:bratevex:alratro", header = true)
        String tokenSeguranca
    ) throws WSException_Exception;
}
