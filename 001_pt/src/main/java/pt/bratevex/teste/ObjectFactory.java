/*
 * Tells JAXB how to build the service's request, response and data beans, and how to wrap the
 * top-level ones as named XML elements in one namespace. The no-argument methods return empty
 * beans. Each one-argument overload with the same name puts a bean, together with one of the QName
 * constants, into a JAXBElement, so the bean can be written or read as a root element under that
 * name. The class keeps no mutable state: the QName constants are static final and every method
 * returns a new object. A JAXBContext created for this package finds the class and its element
 * declarations through the @XmlRegistry and @XmlElementDecl annotations.
 */
package pt.bratevex.teste;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	private final static QName _ObtemOfertaFormativa_QNAME = new QName("urn:bratevex:alratro", "obtemOfertaFormativa");
	private final static QName _ObtemFichaCompleta_QNAME = new QName("urn:bratevex:alratro", "obtemFichaCompleta");
	private final static QName _ExecutaInscricaoAnoLetivoResponse_QNAME = new QName("urn:bratevex:alratro", "executaInscricaoAnoLetivoResponse");
	private final static QName _ObtemAlunosResponse_QNAME = new QName("urn:bratevex:alratro", "obtemAlunosResponse");
	private final static QName _ExecutaProcessamentoEquivalenciaResponse_QNAME = new QName("urn:bratevex:alratro", "executaProcessamentoEquivalenciaResponse");
	private final static QName _ExecutaInscricaoDisciplina_QNAME = new QName("urn:bratevex:alratro", "executaInscricaoDisciplina");
	private final static QName _ObtemAlunos_QNAME = new QName("urn:bratevex:alratro", "obtemAlunos");
	private final static QName _ObtemOpcoes_QNAME = new QName("urn:bratevex:alratro", "obtemOpcoes");
	private final static QName _ObtemAluminsResponse_QNAME = new QName("urn:bratevex:alratro", "obtemAluminsResponse");
	private final static QName _ExecutaAnulacaoInscricao_QNAME = new QName("urn:bratevex:alratro", "executaAnulacaoInscricao");
	private final static QName _ObtemTurmas_QNAME = new QName("urn:bratevex:alratro", "obtemTurmas");
	/**
	 * This local part starts with a capital letter, unlike the other names. QName matching is
	 * case-sensitive, so the spelling must stay identical in this constant and in its annotation.
	 */
	private final static QName _WSException_QNAME = new QName("urn:bratevex:alratro", "WSException");
	/**
	 * Unlike the other names, this one is bound to a plain String rather than a bean; see
	 * createTokenSeguranca below.
	 */
	private final static QName _TokenSeguranca_QNAME = new QName("urn:bratevex:alratro", "tokenSeguranca");
	private final static QName _ExecutaInscricaoAnoLetivo_QNAME = new QName("urn:bratevex:alratro", "executaInscricaoAnoLetivo");
	private final static QName _ExecutaInscricaoDisciplinaResponse_QNAME = new QName("urn:bratevex:alratro", "executaInscricaoDisciplinaResponse");
	private final static QName _ExecutaProcessamentoFimCurso_QNAME = new QName("urn:bratevex:alratro", "executaProcessamentoFimCurso");
	private final static QName _ObtemTurmasResponse_QNAME = new QName("urn:bratevex:alratro", "obtemTurmasResponse");
	private final static QName _ObtemInscricoes_QNAME = new QName("urn:bratevex:alratro", "obtemInscricoes");
	private final static QName _ObtemFichaCompletaResponse_QNAME = new QName("urn:bratevex:alratro", "obtemFichaCompletaResponse");
	private final static QName _ObtemNotasResponse_QNAME = new QName("urn:bratevex:alratro", "obtemNotasResponse");
	private final static QName _ExecutaProcessamentoEquivalencia_QNAME = new QName("urn:bratevex:alratro", "executaProcessamentoEquivalencia");
	private final static QName _ObtemInscricoesResponse_QNAME = new QName("urn:bratevex:alratro", "obtemInscricoesResponse");
	private final static QName _ObtemOpcoesResponse_QNAME = new QName("urn:bratevex:alratro", "obtemOpcoesResponse");
	private final static QName _ExecutaAnulacaoInscricaoResponse_QNAME = new QName("urn:bratevex:alratro", "executaAnulacaoInscricaoResponse");
	private final static QName _ObtemOfertaFormativaResponse_QNAME = new QName("urn:bratevex:alratro", "obtemOfertaFormativaResponse");
	private final static QName _ObtemAlumins_QNAME = new QName("urn:bratevex:alratro", "obtemAlumins");
	private final static QName _ExecutaProcessamentoFimCursoResponse_QNAME = new QName("urn:bratevex:alratro", "executaProcessamentoFimCursoResponse");
	private final static QName _ObtemNotas_QNAME = new QName("urn:bratevex:alratro", "obtemNotas");

	/**
	 * Each no-argument factory only calls the bean's constructor, so the bean comes back with its
	 * fields unset: null references, and lists created lazily by their getters. Any defaults a
	 * bean needs must therefore live in the bean class, not here.
	 */
	public ObtemFichaCompleta createObtemFichaCompleta() {
		return new ObtemFichaCompleta();
	}

	public ObtemOfertaFormativa createObtemOfertaFormativa() {
		return new ObtemOfertaFormativa();
	}

	public ExecutaInscricaoAnoLetivoResponse createExecutaInscricaoAnoLetivoResponse() {
		return new ExecutaInscricaoAnoLetivoResponse();
	}

	public ExecutaInscricaoDisciplina createExecutaInscricaoDisciplina() {
		return new ExecutaInscricaoDisciplina();
	}

	public ObtemOpcoes createObtemOpcoes() {
		return new ObtemOpcoes();
	}

	public ObtemAlunos createObtemAlunos() {
		return new ObtemAlunos();
	}

	public ObtemAlunosResponse createObtemAlunosResponse() {
		return new ObtemAlunosResponse();
	}

	public ExecutaProcessamentoEquivalenciaResponse createExecutaProcessamentoEquivalenciaResponse() {
		return new ExecutaProcessamentoEquivalenciaResponse();
	}

	public ExecutaAnulacaoInscricao createExecutaAnulacaoInscricao() {
		return new ExecutaAnulacaoInscricao();
	}

	public ObtemTurmas createObtemTurmas() {
		return new ObtemTurmas();
	}

	public ObtemAluminsResponse createObtemAluminsResponse() {
		return new ObtemAluminsResponse();
	}

	public WSException createWSException() {
		return new WSException();
	}

	public ExecutaInscricaoAnoLetivo createExecutaInscricaoAnoLetivo() {
		return new ExecutaInscricaoAnoLetivo();
	}

	public ExecutaInscricaoDisciplinaResponse createExecutaInscricaoDisciplinaResponse() {
		return new ExecutaInscricaoDisciplinaResponse();
	}

	public ObtemInscricoes createObtemInscricoes() {
		return new ObtemInscricoes();
	}

	public ObtemTurmasResponse createObtemTurmasResponse() {
		return new ObtemTurmasResponse();
	}

	public ObtemFichaCompletaResponse createObtemFichaCompletaResponse() {
		return new ObtemFichaCompletaResponse();
	}

	public ObtemNotasResponse createObtemNotasResponse() {
		return new ObtemNotasResponse();
	}

	public ExecutaProcessamentoFimCurso createExecutaProcessamentoFimCurso() {
		return new ExecutaProcessamentoFimCurso();
	}

	public ExecutaAnulacaoInscricaoResponse createExecutaAnulacaoInscricaoResponse() {
		return new ExecutaAnulacaoInscricaoResponse();
	}

	public ExecutaProcessamentoEquivalencia createExecutaProcessamentoEquivalencia() {
		return new ExecutaProcessamentoEquivalencia();
	}

	public ObtemInscricoesResponse createObtemInscricoesResponse() {
		return new ObtemInscricoesResponse();
	}

	public ObtemOpcoesResponse createObtemOpcoesResponse() {
		return new ObtemOpcoesResponse();
	}

	public ExecutaProcessamentoFimCursoResponse createExecutaProcessamentoFimCursoResponse() {
		return new ExecutaProcessamentoFimCursoResponse();
	}

	public ObtemNotas createObtemNotas() {
		return new ObtemNotas();
	}

	public ObtemAlumins createObtemAlumins() {
		return new ObtemAlumins();
	}

	public ObtemOfertaFormativaResponse createObtemOfertaFormativaResponse() {
		return new ObtemOfertaFormativaResponse();
	}

	/**
	 * From here the factories build the data types nested inside messages. None of these types has
	 * an element declaration in this class, so this factory never turns them into a root element;
	 * they appear only as children of a message.
	 */
	public Opcao createOpcao() {
		return new Opcao();
	}

	public Inscricao createInscricao() {
		return new Inscricao();
	}

	/**
	 * AbstractIndividuo, like AbstractDataContract below, is created here with new despite its
	 * name. It must therefore stay a concrete class, or this method stops compiling.
	 */
	public AbstractIndividuo createAbstractIndividuo() {
		return new AbstractIndividuo();
	}

	public WsResult createWsResult() {
		return new WsResult();
	}

	public Nota createNota() {
		return new Nota();
	}

	public Aluno createAluno() {
		return new Aluno();
	}

	public AbstractDataContract createAbstractDataContract() {
		return new AbstractDataContract();
	}

	public Turma createTurma() {
		return new Turma();
	}

	public OfertaFormativa createOfertaFormativa() {
		return new OfertaFormativa();
	}

	/**
	 * Each one-argument overload wraps the given bean in a JAXBElement named by its QName
	 * constant, which lets a Marshaller write the bean as a root element. Passing the result of
	 * this method to Marshaller.marshal writes an obtemOfertaFormativa element in the service
	 * namespace, with the bean's content inside it.
	 */
	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "obtemOfertaFormativa")
	public JAXBElement<ObtemOfertaFormativa> createObtemOfertaFormativa(ObtemOfertaFormativa value) {
		// The null third argument is the scope. Null marks a global element declaration, which
		// matches the @XmlElementDecl above because it sets no scope attribute.
		return new JAXBElement<ObtemOfertaFormativa>(_ObtemOfertaFormativa_QNAME, ObtemOfertaFormativa.class, null,
				value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "obtemFichaCompleta")
	public JAXBElement<ObtemFichaCompleta> createObtemFichaCompleta(ObtemFichaCompleta value) {
		return new JAXBElement<ObtemFichaCompleta>(_ObtemFichaCompleta_QNAME, ObtemFichaCompleta.class, null, value);
	}

	/**
	 * Every declaration ending in Response has a counterpart with the same stem and no suffix,
	 * such as executaInscricaoAnoLetivo further down. JAXB keys each method by its annotation, so
	 * the order of the methods in this class does not matter.
	 */
	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "executaInscricaoAnoLetivoResponse")
	public JAXBElement<ExecutaInscricaoAnoLetivoResponse> createExecutaInscricaoAnoLetivoResponse(
			ExecutaInscricaoAnoLetivoResponse value) {
		return new JAXBElement<ExecutaInscricaoAnoLetivoResponse>(_ExecutaInscricaoAnoLetivoResponse_QNAME,
				ExecutaInscricaoAnoLetivoResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "obtemAlunosResponse")
	public JAXBElement<ObtemAlunosResponse> createObtemAlunosResponse(ObtemAlunosResponse value) {
		return new JAXBElement<ObtemAlunosResponse>(_ObtemAlunosResponse_QNAME, ObtemAlunosResponse.class, null,
				value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "executaProcessamentoEquivalenciaResponse")
	public JAXBElement<ExecutaProcessamentoEquivalenciaResponse> createExecutaProcessamentoEquivalenciaResponse(
			ExecutaProcessamentoEquivalenciaResponse value) {
		return new JAXBElement<ExecutaProcessamentoEquivalenciaResponse>(_ExecutaProcessamentoEquivalenciaResponse_QNAME,
				ExecutaProcessamentoEquivalenciaResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "executaInscricaoDisciplina")
	public JAXBElement<ExecutaInscricaoDisciplina> createExecutaInscricaoDisciplina(ExecutaInscricaoDisciplina value) {
		return new JAXBElement<ExecutaInscricaoDisciplina>(_ExecutaInscricaoDisciplina_QNAME,
				ExecutaInscricaoDisciplina.class, null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "obtemAlunos")
	public JAXBElement<ObtemAlunos> createObtemAlunos(ObtemAlunos value) {
		return new JAXBElement<ObtemAlunos>(_ObtemAlunos_QNAME, ObtemAlunos.class, null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "obtemOpcoes")
	public JAXBElement<ObtemOpcoes> createObtemOpcoes(ObtemOpcoes value) {
		return new JAXBElement<ObtemOpcoes>(_ObtemOpcoes_QNAME, ObtemOpcoes.class, null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "obtemAluminsResponse")
	public JAXBElement<ObtemAluminsResponse> createObtemAluminsResponse(ObtemAluminsResponse value) {
		return new JAXBElement<ObtemAluminsResponse>(_ObtemAluminsResponse_QNAME, ObtemAluminsResponse.class, null,
				value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "executaAnulacaoInscricao")
	public JAXBElement<ExecutaAnulacaoInscricao> createExecutaAnulacaoInscricao(ExecutaAnulacaoInscricao value) {
		return new JAXBElement<ExecutaAnulacaoInscricao>(_ExecutaAnulacaoInscricao_QNAME,
				ExecutaAnulacaoInscricao.class, null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "obtemTurmas")
	public JAXBElement<ObtemTurmas> createObtemTurmas(ObtemTurmas value) {
		return new JAXBElement<ObtemTurmas>(_ObtemTurmas_QNAME, ObtemTurmas.class, null, value);
	}

	/**
	 * This declaration gives WSException an element name of its own, so it can be written as a
	 * root element separately from the request and response pairs.
	 */
	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "WSException")
	public JAXBElement<WSException> createWSException(WSException value) {
		return new JAXBElement<WSException>(_WSException_QNAME, WSException.class, null, value);
	}

	/**
	 * When this element is unmarshalled, JAXB returns a JAXBElement<String> rather than a bean, so
	 * the token text comes from getValue().
	 */
	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "tokenSeguranca")
	public JAXBElement<String> createTokenSeguranca(String value) {
		// The declared type String.class means the element holds only the token text. A null value
		// still produces a JAXBElement, and its isNil() then reports true.
		return new JAXBElement<String>(_TokenSeguranca_QNAME, String.class, null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "executaInscricaoAnoLetivo")
	public JAXBElement<ExecutaInscricaoAnoLetivo> createExecutaInscricaoAnoLetivo(ExecutaInscricaoAnoLetivo value) {
		return new JAXBElement<ExecutaInscricaoAnoLetivo>(_ExecutaInscricaoAnoLetivo_QNAME,
				ExecutaInscricaoAnoLetivo.class, null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "executaInscricaoDisciplinaResponse")
	public JAXBElement<ExecutaInscricaoDisciplinaResponse> createExecutaInscricaoDisciplinaResponse(
			ExecutaInscricaoDisciplinaResponse value) {
		return new JAXBElement<ExecutaInscricaoDisciplinaResponse>(_ExecutaInscricaoDisciplinaResponse_QNAME,
				ExecutaInscricaoDisciplinaResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "executaProcessamentoFimCurso")
	public JAXBElement<ExecutaProcessamentoFimCurso> createExecutaProcessamentoFimCurso(
			ExecutaProcessamentoFimCurso value) {
		return new JAXBElement<ExecutaProcessamentoFimCurso>(_ExecutaProcessamentoFimCurso_QNAME,
				ExecutaProcessamentoFimCurso.class, null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "obtemTurmasResponse")
	public JAXBElement<ObtemTurmasResponse> createObtemTurmasResponse(ObtemTurmasResponse value) {
		return new JAXBElement<ObtemTurmasResponse>(_ObtemTurmasResponse_QNAME, ObtemTurmasResponse.class, null,
				value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "obtemInscricoes")
	public JAXBElement<ObtemInscricoes> createObtemInscricoes(ObtemInscricoes value) {
		return new JAXBElement<ObtemInscricoes>(_ObtemInscricoes_QNAME, ObtemInscricoes.class, null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "obtemFichaCompletaResponse")
	public JAXBElement<ObtemFichaCompletaResponse> createObtemFichaCompletaResponse(ObtemFichaCompletaResponse value) {
		return new JAXBElement<ObtemFichaCompletaResponse>(_ObtemFichaCompletaResponse_QNAME,
				ObtemFichaCompletaResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "obtemNotasResponse")
	public JAXBElement<ObtemNotasResponse> createObtemNotasResponse(ObtemNotasResponse value) {
		return new JAXBElement<ObtemNotasResponse>(_ObtemNotasResponse_QNAME, ObtemNotasResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "executaProcessamentoEquivalencia")
	public JAXBElement<ExecutaProcessamentoEquivalencia> createExecutaProcessamentoEquivalencia(
			ExecutaProcessamentoEquivalencia value) {
		return new JAXBElement<ExecutaProcessamentoEquivalencia>(_ExecutaProcessamentoEquivalencia_QNAME,
				ExecutaProcessamentoEquivalencia.class, null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "obtemInscricoesResponse")
	public JAXBElement<ObtemInscricoesResponse> createObtemInscricoesResponse(ObtemInscricoesResponse value) {
		return new JAXBElement<ObtemInscricoesResponse>(_ObtemInscricoesResponse_QNAME, ObtemInscricoesResponse.class,
				null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "obtemOpcoesResponse")
	public JAXBElement<ObtemOpcoesResponse> createObtemOpcoesResponse(ObtemOpcoesResponse value) {
		return new JAXBElement<ObtemOpcoesResponse>(_ObtemOpcoesResponse_QNAME, ObtemOpcoesResponse.class, null,
				value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "executaAnulacaoInscricaoResponse")
	public JAXBElement<ExecutaAnulacaoInscricaoResponse> createExecutaAnulacaoInscricaoResponse(
			ExecutaAnulacaoInscricaoResponse value) {
		return new JAXBElement<ExecutaAnulacaoInscricaoResponse>(_ExecutaAnulacaoInscricaoResponse_QNAME,
				ExecutaAnulacaoInscricaoResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "obtemOfertaFormativaResponse")
	public JAXBElement<ObtemOfertaFormativaResponse> createObtemOfertaFormativaResponse(
			ObtemOfertaFormativaResponse value) {
		return new JAXBElement<ObtemOfertaFormativaResponse>(_ObtemOfertaFormativaResponse_QNAME,
				ObtemOfertaFormativaResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "obtemAlumins")
	public JAXBElement<ObtemAlumins> createObtemAlumins(ObtemAlumins value) {
		return new JAXBElement<ObtemAlumins>(_ObtemAlumins_QNAME, ObtemAlumins.class, null, value);
	}

	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "executaProcessamentoFimCursoResponse")
	public JAXBElement<ExecutaProcessamentoFimCursoResponse> createExecutaProcessamentoFimCursoResponse(
			ExecutaProcessamentoFimCursoResponse value) {
		return new JAXBElement<ExecutaProcessamentoFimCursoResponse>(_ExecutaProcessamentoFimCursoResponse_QNAME,
				ExecutaProcessamentoFimCursoResponse.class, null, value);
	}

	/**
	 * The last declaration follows the same pattern as all the others. Any new message type needs
	 * both a QName constant and a matching annotated method like this one, or JAXB cannot read or
	 * write it as a root element.
	 */
	@XmlElementDecl(namespace = "urn:bratevex:alratro", name = "obtemNotas")
	public JAXBElement<ObtemNotas> createObtemNotas(ObtemNotas value) {
		return new JAXBElement<ObtemNotas>(_ObtemNotas_QNAME, ObtemNotas.class, null, value);
	}

}
