/*
 * Declares the room-booking model's data access as one interface of finders, counters and
 * updaters; every method except getNewOrderByClause is declared to throw SQLException. Several
 * list finders that take an OrderByClause have a count beside them that takes the same filters
 * without it, so a page and its total can be asked with the same arguments. Several lookups come
 * in overloads that differ only in whether the occupation date is a String or a Timestamp.
 */
package model.csh.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import util.sql.OrderByClause;

/**
 * The room-booking model (CSH): the timetable configuration, rooms, occupations and booking requests,
 * and the lessons with their summaries. {@link CSHFactoryHome} gives its implementation.
 */
public interface CSHFactory {

	/**
	 * Like getReservaSala and updateReservaSala, it is keyed by the request number nrPedido.
	 */
	public void apagarReservaSala(Long nrPedido) throws SQLException;

	/**
	 * The date is passed as a String here, while getOcupacao takes the same reference and date as
	 * a Timestamp.
	 */
	public void associarSituacaoMarcacao(Long campoReferencia, String dtOcupacao, Long nrOcupacao,
			String situacao) throws SQLException;

	/**
	 * Takes the same filters as the four-filter getAllReservaSala, without the ordering.
	 */
	public Long countAllReservaSala(Integer cdSituacao, Timestamp dtInit, Timestamp dtFim,
			Integer cdFunc) throws SQLException;

	/**
	 * Takes the same eight filters, in the same order, as the longer getAllReservaSala, without
	 * the ordering.
	 */
	public Long countAllReservaSala(Integer cdSituacao, Timestamp dtPedidoInit, Timestamp dtPedidoFim,
			Timestamp dtOcupacaoInit, Timestamp dtOcupacaoFim, Integer cdSala, Integer cdFunc,
			Integer currentFunc) throws SQLException;

	/**
	 * Takes the same filter as getDetalhesAula(SumariosDataFilter), but answers an int where the
	 * other summary counts answer a long.
	 */
	public int countDetalheAula(SumariosDataFilter sumFilter) throws SQLException;

	/**
	 * The count for findDetalheSumarioToPrint, with the same filter.
	 */
	public long countDetalheSumarioToPrint(SumariosDataFilter sumFilter) throws SQLException;

	/**
	 * The count for getDetalheSumLancado, with the same filter.
	 */
	public int countDetalheSumLancado(SumariosDataFilter sumFilter) throws SQLException;

	/**
	 * The count for getDetalheSumValidacao, with the same filter.
	 */
	public long countDetalheSumValidacao(SumariosDataFilter sumFilter) throws SQLException;

	/**
	 * The count for getSalas with the same description.
	 */
	public long countSalas(String descricao) throws SQLException;

	/**
	 * Returns nothing, so the new request number is not available from this call.
	 */
	public void criarReservaSala(Integer cdInstituic, String cdLectivo, Integer diaSemana, Integer hrInicio,
			Timestamp dtOcupacao, Integer totalCelulas, Integer duracao, Integer cdFuncResp, Integer cdSala,
			String observacoes, Integer cdTipoAlocacao) throws SQLException;

	public ArrayList<DetalheAulaData> findDetalheSumarioToPrint(SumariosDataFilter sumFilter) throws SQLException;

	/**
	 * Returns a list; the method of the same name ending in Date takes identical parameters but
	 * returns a single PeriodoHorarioData. The same pairing holds for the Docente, Turma and
	 * CdLectivo variants.
	 */
	public ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoDisciplina(Integer cdInstituicao, String cdLectivo,
			String cdDisciplina, Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	public PeriodoHorarioData getAllByInstituicaoAnoDisciplinaDate(Integer cdInstituicao, String cdLectivo,
			String cdDisciplina, Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	public ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoDocente(Integer cdInstituicao, String cdLectivo,
			String cdDocente, Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	public PeriodoHorarioData getAllByInstituicaoAnoDocenteDate(Integer cdInstituicao, String cdLectivo,
			String cdDocente, Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	public ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoTurma(Integer cdInstituicao, String cdLectivo,
			String codCurso, String codTurma, Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	public PeriodoHorarioData getAllByInstituicaoAnoTurmaDate(Integer cdInstituicao, String cdLectivo,
			String codCurso, String codTurma, Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	public ArrayList<PeriodoHorarioData> getAllByInstituicaoCdLectivo(Integer cdInstituicao, String cdLectivo,
			Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	public PeriodoHorarioData getAllByInstituicaoCdLectivoDate(Integer cdInstituicao, String cdLectivo,
			Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	public ArrayList<PeriodoHorarioData> getAllPeriodoHorarioByInstituicaoAno(Integer cdInstituicao,
			String cdLectivo) throws SQLException;

	public ArrayList<PeriodoHorarioData> getAllPeriodosHorario() throws SQLException;

	public List<ReservaSalaData> getAllReservaSala(Integer cdSituacao, Timestamp dtInit, Timestamp dtFim,
			Integer cdFunc, OrderByClause orderBy) throws SQLException;

	public List<ReservaSalaData> getAllReservaSala(Integer cdSituacao, Timestamp dtPedidoInit,
			Timestamp dtPedidoFim, Timestamp dtOcupacaoInit, Timestamp dtOcupacaoFim, Integer cdSala, Integer cdFunc,
			Integer currentFunc, OrderByClause orderBy) throws SQLException;

	public ArrayList<TipoAulaData> getAllTipoAula() throws SQLException;

	public ArrayList<TipoOcupacaoData> getAllTipoOcupacao(OrderByClause orderBy) throws SQLException;

	/**
	 * The overloads of getAulasByAluno differ by their extra arguments: none or a period id
	 * returns DetalheHorarioRefData rows, while a start and end date given as Strings returns
	 * DetalheAulaData rows. getAulasByDocente and getAulasByTurmaUnica split the same way.
	 */
	public ArrayList<DetalheHorarioRefData> getAulasByAluno(Integer codInstituicao, String anoLectivo,
			Integer codCurso, Long codAluno, String idioma, Boolean configBaseInstituicao,
			String instituicoes) throws SQLException;

	public ArrayList<DetalheHorarioRefData> getAulasByAluno(Integer codInstituicao, String anoLectivo,
			Integer codCurso, Long codAluno, String periodoId, String idioma, Boolean configBaseInstituicao,
			String instituicoes) throws SQLException;

	public ArrayList<DetalheAulaData> getAulasByAluno(Integer codInstituicao, String anoLectivo, Integer codCurso,
			Long codAluno, String dtInicial, String dtFinal, String idioma, Boolean configBaseInstituicao,
			String instituicoes) throws SQLException;

	public ArrayList<DetalheHorarioRefData> getAulasByDisciplina(Integer codInstituicao, String anoLectivo,
			Long codDiscip, Integer codCurso, String periodoId, String idioma, Boolean configBaseInstituicao,
			String instituicoes) throws SQLException;

	/**
	 * The period id is named idPeriodo here but periodoId in the other overloads; both are
	 * Strings.
	 */
	public ArrayList<DetalheHorarioRefData> getAulasByDocente(Integer codInstituicao, String anoLectivo,
			Integer codDocente, String idPeriodo, String idioma, Boolean configBaseInstituicao,
			String instituicoes) throws SQLException;

	public ArrayList<DetalheAulaData> getAulasByDocente(Integer codInstituicao, String anoLectivo,
			Integer codDocente, String dtInicial, String dtFinal, Boolean validarSumario, String idioma,
			Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	public ArrayList<DetalheAulaData> getAulasBySumario(Integer codSumario) throws SQLException;

	public ArrayList<DetalheAulaData> getAulasByTurmaUnica(Integer codInstituicao, String anoLectivo,
			Integer codCurso, String turmaUnica, String dtInicial, String dtFinal, Boolean validaSumario, Long cdDocente,
			String idioma, Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	public ArrayList<DetalheHorarioRefData> getAulasByTurmaUnica(Integer codInstituicao, String anoLectivo,
			Integer codCurso, String turmaUnica, String periodoId, String idioma, Boolean configBaseInstituicao,
			String instituicoes) throws SQLException;

	public OcupacoesData getByRowId(String rowId) throws SQLException;

	public ConfiguracaoHorarioData getConfiguracaoHorario(Integer campoReferencia) throws SQLException;

	public ConfiguracaoHorarioData getConfiguracaoHorario(Integer cdInstituic, String cdLectivo,
			Integer cdDiaSemana, Integer horaInicio) throws SQLException;

	public ArrayList<ConfiguracaoHorarioData> getConfiguracoes(Integer codInstituicao,
			String anoLectivo) throws SQLException;

	public ConfiguracaoInstituicaoData getConfiguracoesInstituicao(Integer codInstituicao,
			String anoLectivo) throws SQLException;

	public DetalheAulaData getDatasOcupacao(Integer codInstituicao, String anoLectivo,
			Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	public DetalheAulaData getDatasOcupacaoDocente(Integer codInstituicao, String anoLectivo, Integer codDocente,
			Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	/**
	 * The five- and seven-argument overloads start with the teacher code, while the four-argument
	 * ones start with the reference field.
	 */
	public DetalheAulaData getDetalheAula(Integer codDocente, Integer campoReferencia, String dtOcupacao,
			Long cdDiscip, String turma) throws SQLException;

	public DetalheAulaData getDetalheAula(Integer codDocente, Integer campoReferencia, String dtOcupacao,
			Long codDiciplina, String codTurma, Integer nrDetalhe, Integer nrOcupacao) throws SQLException;

	/**
	 * A literal null for the date matches both this and the Timestamp overload, which is a compile
	 * error; a cast picks one.
	 */
	public DetalheAulaData getDetalheAula(Integer campoReferencia, String dtOcupacao, Integer nrOcupacao,
			Integer nrDetalhe) throws SQLException;

	public DetalheAulaData getDetalheAula(Integer campoReferencia, Timestamp dtOcupacao, Integer nrOcupacao,
			Integer nrDetalhe) throws SQLException;

	public DetalheAulaData getDetalheAulaWithExpiracao(Integer codDocente, Integer campoReferencia,
			String dtOcupacao, Long codDiciplina, String codTurma, Integer nrOcupacao) throws SQLException;

	public ArrayList<DetalheAulaData> getDetalhesAula(String cdLectivo, Integer cdInstituicao, Integer horaInicio,
			String dtOcupacao, String cdDuracao, Long cdDocente, Integer nrOcupacao,
			Integer campoReferencia) throws SQLException;

	public ArrayList<DetalheAulaData> getDetalhesAula(SumariosDataFilter sumFilter) throws SQLException;

	public ArrayList<DetalheAulaData> getDetalheSumLancado(SumariosDataFilter sumFilter) throws SQLException;

	public ArrayList<DetalheAulaData> getDetalheSumValidacao(SumariosDataFilter sumFilter) throws SQLException;

	/**
	 * Takes a primitive int, so a null weekday code cannot be passed.
	 */
	public DiaSemanaData getDiaSemana(int cdDiaSemana) throws SQLException;

	public ArrayList<ConfiguracaoHorarioData> getDiasSemana(Integer codInstituicao, String anoLectivo,
			String language) throws SQLException;

	/**
	 * The third argument is the teacher code here but the summary code in the next two overloads;
	 * the type of the last argument, boolean or Integer, decides which one is called.
	 */
	public ArrayList<DetalheAulaData> getDisciplinaTurma(Integer campoRef, String dtOcupacao, Integer codDocente,
			boolean sumMustNotExist) throws SQLException;

	/**
	 * As with getDetalheAula, a literal null date matches both this and the Timestamp overload and
	 * needs a cast.
	 */
	public ArrayList<DetalheAulaData> getDisciplinaTurma(Integer campoRef, String dtOcupacao, Integer codSumario,
			Integer codDocente) throws SQLException;

	public ArrayList<DetalheAulaData> getDisciplinaTurma(Integer campoRef, Timestamp dtOcupacao, Integer codSumario,
			Integer codDocente) throws SQLException;

	public EstadoReservaData getEstadoReserva(Integer estadoId) throws SQLException;

	public List<EstadoReservaData> getEstadoReservas() throws SQLException;

	public ArrayList<ConfiguracaoHorarioData> getHoras(Integer codInstituicao, String anoLectivo) throws SQLException;

	/**
	 * The period id is an Integer here, unlike the String period ids of the other finders.
	 */
	public ArrayList<DetalheHorarioRefData> getHorasByDisciplinasTurmas(Integer codInstituicao, String anoLectivo,
			String turmasDisciplinas, String turmasSemDisciplinas, Integer idPeriodo, String idioma,
			Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	/**
	 * The only method not declared to throw SQLException.
	 */
	public OrderByClause getNewOrderByClause(int numProps);

	public int getNumeroAula(Integer _codDocente, String _anoLect, String _periodo, String _cdTurma, Long _cdDiscip,
			String _dtOcupacao, String _hrInicio) throws SQLException;

	/**
	 * The no-argument overload returns weekday rows, not occupations.
	 */
	public List<DiaSemanaData> getOcupacao() throws SQLException;

	public OcupacoesData getOcupacao(Long campoReferencia, Timestamp dtOcupacao,
			Integer nrOcupacacao) throws SQLException;

	public PeriodoHorarioData getPeriodo(Integer cdInstituicao, String cdLectivo,
			String periodoId) throws SQLException;

	public ArrayList<PeriodoHorarioData> getPeriodoHorarioByInscricoesAluno (Integer codInstituicao,
			String anoLectivo, Integer codCurso, Long codAluno) throws SQLException;

	public ArrayList<PeriodoHorarioData> getPeriodoHorarioByInstituicaoAnoDisciplinasTurmas(Integer cdInstituicao,
			String cdLectivo, String turmasDisciplinas) throws SQLException;

	public ReservaSalaData getReservaSala(Long nrPedido) throws SQLException;

	public SalaData getSala(Integer cdSala) throws SQLException;

	/**
	 * Takes the same three keys as getOcupacao(Long, Timestamp, Integer).
	 */
	public SalaData getSalaOcupada(Long campoReferencia, Timestamp dtOcupacao,
			Integer nrOcupacacao) throws SQLException;

	/**
	 * The list for countSalas, with an ordering added.
	 */
	public List<SalaData> getSalas(String descricao, OrderByClause orderBy) throws SQLException;

	public List<SalaData> getSalasDisponiveis(Integer cdInstituicao, String cdLectivo, Integer horaInicio,
			Timestamp dia, Integer duracao, OrderByClause orderBy) throws SQLException;

	/**
	 * The list for getTotalSalasDisponiveis, with an ordering added; the first overload instead
	 * looks up the slot by institution, year and start hour.
	 */
	public List<SalaData> getSalasDisponiveis(Long campoReferencia, Timestamp dia, Integer duracao,
			boolean aulasSobrepostas, OrderByClause orderBy) throws SQLException;

	public TipoAulaData getTipoAula(String codTipoAula) throws SQLException;

	/**
	 * Takes an OrderByClause although it returns a single type.
	 */
	public TipoOcupacaoData getTipoOcupaById(String cdTipoOCupacao, OrderByClause orderBy) throws SQLException;

	public ArrayList<TipoOcupacaoData> getTipoOcupaByTipo(String tipo, OrderByClause orderBy) throws SQLException;

	public Long getTotalSalasDisponiveis(Long campoReferencia, Timestamp dia, Integer duracao,
			boolean aulasSobrepostas) throws SQLException;

	public ArrayList<DetalheAulaData> getTurmas(Integer cdDocente, String anoLect, String cdDuracao, Long cdDiscip,
			Integer cdInstituic) throws SQLException;

	public void removeAssocSumario(Integer codSumario) throws SQLException;

	public void updateDetalheAula(DetalheAulaData dAula) throws SQLException;

	public void updateDisciplinaTurma(DetalheAulaData dAula) throws SQLException;

	/**
	 * Keyed by nrPedido, like getReservaSala and apagarReservaSala.
	 */
	public void updateReservaSala(Long nrPedido, Integer cdSituacao, Integer cdFunc,
			String resposta) throws SQLException;
}
