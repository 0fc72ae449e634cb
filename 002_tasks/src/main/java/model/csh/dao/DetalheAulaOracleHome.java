package model.csh.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The lessons given, in table CSH.T_DETALHE_AULA: each a detail of a room's occupation (table
 * CSH.T_OCUPACOES) from a timetable cell on a day, with its docente, curricular unit, course, class,
 * kind and number, and its summary (table CSH.T_SUMARIO: launched when the lesson has one, validated
 * when its CD_VALIDADO is "S"), due within the days of the institution's settings. Days given as text
 * are "dd-MM-yyyy". Lists hold, by day and hour, the lessons of the year in the institution's cells
 * (or, with the institutions' base configuration, also those of the institutions of the list, codes
 * "1,2,3"), with the weekdays' names in the language ("en..." English, else Portuguese).
 */
public class DetalheAulaOracleHome extends CSHOracleHome {

	private static final DetalheAulaOracleHome home = new DetalheAulaOracleHome();

	private static final String Q_AULA = "SELECT d.CAMPO_REFERENCIA AS CampoReferencia,"
			+ " TO_CHAR(d.DT_OCUPACAO, 'DD-MM-YYYY') AS DtOcupacao, d.NR_OCUPACAO AS NrOcupacao, d.NR_DETALHE AS NrDetalhe,"
			+ " d.CD_DOCENTE AS CdDocente, d.CD_DISCIP AS CdDiscip, d.CD_CURSO AS CdCurso, d.CD_TURMA AS CdTurma,"
			+ " d.CD_TIPO_AULA AS CdTipoAula, a.DS_TIPO_AULA AS DsTipoAula, d.NR_AULA AS NrAula, d.CD_SUMARIO AS CdSumario,"
			+ " m.DS_SUMARIO AS DsSumario, m.CD_VALIDADO AS CdValidado, o.CD_SALA AS CdSala, s.DS_SALA AS DsSala,"
			+ " c.DIA_SEMANA AS DiaSemana, " + dsDiaSemana() + " AS DsDiaSemana, c.HORA_INICIO AS HoraInicio,"
			+ " o.DURACAO AS Duracao, TO_CHAR(d.DT_OCUPACAO + NVL(ci.PRAZO_SUMARIO, 0), 'DD-MM-YYYY') AS DtExpiracao"
			+ " FROM CSH.T_DETALHE_AULA d JOIN CSH.T_OCUPACOES o ON o.CAMPO_REFERENCIA = d.CAMPO_REFERENCIA"
			+ " AND o.DT_OCUPACAO = d.DT_OCUPACAO AND o.NR_OCUPACAO = d.NR_OCUPACAO"
			+ " JOIN CSH.T_CONFIGURACAO_HORARIO c ON c.CAMPO_REFERENCIA = d.CAMPO_REFERENCIA"
			+ " JOIN CSH.T_TBDIA_SEMANA w ON w.CD_DIA_SEMANA = c.DIA_SEMANA"
			+ " LEFT JOIN CSH.T_CONFIGURACAO_INSTITUICAO ci ON ci.CD_INSTITUICAO = c.CD_INSTITUICAO AND ci.CD_LECTIVO = c.CD_LECTIVO"
			+ " LEFT JOIN CSH.T_TBSALA s ON s.CD_SALA = o.CD_SALA LEFT JOIN CSH.T_TBTIPO_AULA a ON a.CD_TIPO_AULA = d.CD_TIPO_AULA"
			+ " LEFT JOIN CSH.T_SUMARIO m ON m.CD_SUMARIO = d.CD_SUMARIO WHERE 1 = 1";

	private static final String ORDEM = "d.DT_OCUPACAO, c.HORA_INICIO, d.NR_OCUPACAO, d.NR_DETALHE";

	private static final String DIA = "d.DT_OCUPACAO = TO_DATE(?, 'DD-MM-YYYY')";

	/** The key of a lesson: its cell, day, occupation and detail. */
	private static final String CHAVE = " WHERE CAMPO_REFERENCIA = ? AND DT_OCUPACAO = TO_DATE(?, 'DD-MM-YYYY')"
			+ " AND NR_OCUPACAO = ? AND NR_DETALHE = ?";

	private static final String LANCADO = " AND d.CD_SUMARIO IS NOT NULL";

	private static final String POR_VALIDAR = " AND m.CD_VALIDADO = 'N'";

	private static final String VALIDADO = " AND m.CD_VALIDADO = 'S'";

	public static DetalheAulaOracleHome getHome() {
		return home;
	}

	/**
	 * @return the page of the filter's lessons
	 */
	public ArrayList<DetalheAulaData> findDetalheAula(SumariosDataFilter sumFilter) throws SQLException {
		return pagina(sumFilter, "");
	}

	public int countDetalheAula(SumariosDataFilter sumFilter) throws SQLException {
		return (int) conta(sumFilter, "");
	}

	/**
	 * @return the page of the filter's lessons with a summary
	 */
	public ArrayList<DetalheAulaData> findDetalheSumLancado(SumariosDataFilter sumFilter) throws SQLException {
		return pagina(sumFilter, LANCADO);
	}

	public int countDetalheSumLancado(SumariosDataFilter sumFilter) throws SQLException {
		return (int) conta(sumFilter, LANCADO);
	}

	/**
	 * @return the page of the filter's lessons whose summary waits to be validated
	 */
	public ArrayList<DetalheAulaData> findDetalheSumariosValidacao(SumariosDataFilter sumFilter) throws SQLException {
		return pagina(sumFilter, POR_VALIDAR);
	}

	public long countDetalheSumariosValidacao(SumariosDataFilter sumFilter) throws SQLException {
		return conta(sumFilter, POR_VALIDAR);
	}

	/**
	 * @return the page of the filter's lessons whose summary was validated, to print
	 */
	public ArrayList<DetalheAulaData> findDetalheSumarioToPrint(SumariosDataFilter sumFilter) throws SQLException {
		return pagina(sumFilter, VALIDADO);
	}

	public long countDetalheSumarioToPrint(SumariosDataFilter sumFilter) throws SQLException {
		return conta(sumFilter, VALIDADO);
	}

	public ArrayList<DetalheAulaData> findBySumario(Integer codSumario) throws SQLException {
		return findList(Q_AULA + " AND d.CD_SUMARIO = ? ORDER BY " + ORDEM, DetalheAulaData.class, null, codSumario);
	}

	/**
	 * @return the lessons of the units and classes of the student's enrolments (table CSE.T_INSCRI),
	 *         between the days when given
	 */
	public ArrayList<DetalheAulaData> findByAluno(Integer codInstituicao, String anoLectivo, Integer codCurso, Long codAluno,
			String dtInicial, String dtFinal, String idioma, Boolean configBaseInstituicao, String instituicoes)
			throws SQLException {
		StringBuilder sql = new StringBuilder(Q_AULA);
		List<Object> values = doAno(sql, idioma, codInstituicao, anoLectivo, configBaseInstituicao, instituicoes, dtInicial,
				dtFinal);
		sql.append(" AND EXISTS (SELECT 1 FROM CSE.T_INSCRI i WHERE i.CD_LECTIVO = c.CD_LECTIVO AND i.CD_CURSO = ?"
				+ " AND i.CD_ALUNO = ? AND i.CD_DISCIP = d.CD_DISCIP AND i.CD_TURMA = d.CD_TURMA)");
		values.add(codCurso);
		values.add(codAluno);
		return findList(sql + " ORDER BY " + ORDEM, DetalheAulaData.class, values.toArray());
	}

	/**
	 * @param validarSumario true for only the lessons whose summary waits to be validated
	 * @return the docente's lessons, between the days when given
	 */
	public ArrayList<DetalheAulaData> findByDocente(Integer codInstituicao, String anoLectivo, Integer codDocente,
			String dtInicial, String dtFinal, Boolean validarSumario, String idioma, Boolean configBaseInstituicao,
			String instituicoes) throws SQLException {
		StringBuilder sql = new StringBuilder(Q_AULA);
		List<Object> values = doAno(sql, idioma, codInstituicao, anoLectivo, configBaseInstituicao, instituicoes, dtInicial,
				dtFinal);
		sql.append(" AND d.CD_DOCENTE = ?").append(Boolean.TRUE.equals(validarSumario) ? POR_VALIDAR : "");
		values.add(codDocente);
		return findList(sql + " ORDER BY " + ORDEM, DetalheAulaData.class, values.toArray());
	}

	/**
	 * @param validaSumario true for only the lessons whose summary waits to be validated
	 * @param cdDocente     the docente, or null for any
	 * @return the lessons of the course's class, between the days when given
	 */
	public ArrayList<DetalheAulaData> findByTurmaUnica(Integer codInstituicao, String anoLectivo, Integer codCurso,
			String turmaUnica, String dtInicial, String dtFinal, Boolean validaSumario, Long cdDocente, String idioma,
			Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		StringBuilder sql = new StringBuilder(Q_AULA);
		List<Object> values = doAno(sql, idioma, codInstituicao, anoLectivo, configBaseInstituicao, instituicoes, dtInicial,
				dtFinal);
		sql.append(" AND d.CD_CURSO = ? AND d.CD_TURMA = ?").append(Boolean.TRUE.equals(validaSumario) ? POR_VALIDAR : "");
		values.add(codCurso);
		values.add(turmaUnica);
		filter(sql, values, "d.CD_DOCENTE = ?", cdDocente);
		return findList(sql + " ORDER BY " + ORDEM, DetalheAulaData.class, values.toArray());
	}

	/**
	 * @param codDocente the docente, or null for any
	 * @return the first and last day with lessons of the year (as DtInicial and DtFinal)
	 */
	public DetalheAulaData findDatasOcupacao(Integer codInstituicao, String anoLectivo, Integer codDocente,
			Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		StringBuilder sql = new StringBuilder("SELECT TO_CHAR(MIN(d.DT_OCUPACAO), 'DD-MM-YYYY') AS DtInicial,"
				+ " TO_CHAR(MAX(d.DT_OCUPACAO), 'DD-MM-YYYY') AS DtFinal FROM CSH.T_DETALHE_AULA d"
				+ " JOIN CSH.T_CONFIGURACAO_HORARIO c ON c.CAMPO_REFERENCIA = d.CAMPO_REFERENCIA WHERE c.CD_LECTIVO = ?");
		List<Object> values = new ArrayList<Object>();
		values.add(anoLectivo);
		instituicoes(sql, values, "c.CD_INSTITUICAO", codInstituicao, configBaseInstituicao, instituicoes);
		filter(sql, values, "d.CD_DOCENTE = ?", codDocente);
		return findOne(sql.toString(), DetalheAulaData.class, values.toArray());
	}

	/**
	 * @return the docente's lesson of the unit and class in the cell on the day, or null
	 */
	public DetalheAulaData findDetalheAula(Integer codDocente, Integer campoReferencia, String dtOcupacao, Long cdDiscip,
			String turma) throws SQLException {
		return findOne(Q_AULA + " AND d.CD_DOCENTE = ? AND d.CAMPO_REFERENCIA = ? AND " + DIA
				+ " AND d.CD_DISCIP = ? AND d.CD_TURMA = ? ORDER BY " + ORDEM, DetalheAulaData.class, null, codDocente,
				campoReferencia, dtOcupacao, cdDiscip, turma);
	}

	/**
	 * @return the docente's lesson of the unit and class, of the detail and occupation, in the cell on
	 *         the day, or null
	 */
	public DetalheAulaData findDetalheAula(Integer codDocente, Integer campoReferencia, String dtOcupacao,
			Long codDiciplina, String codTurma, Integer nrDetalhe, Integer nrOcupacao) throws SQLException {
		return findOne(Q_AULA + " AND d.CD_DOCENTE = ? AND d.CAMPO_REFERENCIA = ? AND " + DIA
				+ " AND d.CD_DISCIP = ? AND d.CD_TURMA = ? AND d.NR_DETALHE = ? AND d.NR_OCUPACAO = ?", DetalheAulaData.class,
				null, codDocente, campoReferencia, dtOcupacao, codDiciplina, codTurma, nrDetalhe, nrOcupacao);
	}

	/**
	 * @return the lesson of the key, or null
	 */
	public DetalheAulaData findDetalheAula(Integer campoReferencia, String dtOcupacao, Integer nrOcupacao, Integer nrDetalhe)
			throws SQLException {
		return findOne(Q_AULA + " AND d.CAMPO_REFERENCIA = ? AND " + DIA + " AND d.NR_OCUPACAO = ? AND d.NR_DETALHE = ?",
				DetalheAulaData.class, null, campoReferencia, dtOcupacao, nrOcupacao, nrDetalhe);
	}

	/**
	 * @return the docente's lesson of the unit and class in the occupation, with the day its summary is
	 *         due (DtExpiracao), or null
	 */
	public DetalheAulaData findDetalheAulaWithExpiracao(Integer codDocente, Integer campoReferencia, String dtOcupacao,
			Long codDiciplina, String codTurma, Integer nrOcupacao) throws SQLException {
		return findOne(Q_AULA + " AND d.CD_DOCENTE = ? AND d.CAMPO_REFERENCIA = ? AND " + DIA
				+ " AND d.CD_DISCIP = ? AND d.CD_TURMA = ? AND d.NR_OCUPACAO = ? ORDER BY " + ORDEM, DetalheAulaData.class,
				null, codDocente, campoReferencia, dtOcupacao, codDiciplina, codTurma, nrOcupacao);
	}

	/**
	 * @param cdDuracao the period (such as "S1") whose days hold the lessons
	 * @return the institution's lessons of the year, each other filter when set
	 */
	public ArrayList<DetalheAulaData> findDetalhesAula(String cdLectivo, Integer cdInstituicao, Integer horaInicio,
			String dtOcupacao, String cdDuracao, Long cdDocente, Integer nrOcupacao, Integer campoReferencia)
			throws SQLException {
		StringBuilder sql = new StringBuilder(Q_AULA + " AND c.CD_LECTIVO = ? AND c.CD_INSTITUICAO = ?");
		List<Object> values = new ArrayList<Object>();
		values.add(null);
		values.add(cdLectivo);
		values.add(cdInstituicao);
		filter(sql, values, "c.HORA_INICIO = ?", horaInicio);
		filter(sql, values, DIA, dtOcupacao);
		filter(sql, values, "EXISTS (SELECT 1 FROM CSH.T_PERIODO_HORARIO p WHERE p.CD_INSTITUICAO = c.CD_INSTITUICAO"
				+ " AND p.CD_LECTIVO = c.CD_LECTIVO AND p.ID_PERIODO = ? AND d.DT_OCUPACAO BETWEEN p.DT_INICIO AND p.DT_FIM)",
				cdDuracao);
		filter(sql, values, "d.CD_DOCENTE = ?", cdDocente);
		filter(sql, values, "d.NR_OCUPACAO = ?", nrOcupacao);
		filter(sql, values, "d.CAMPO_REFERENCIA = ?", campoReferencia);
		return findList(sql + " ORDER BY " + ORDEM, DetalheAulaData.class, values.toArray());
	}

	/**
	 * @param sumMustNotExist true for only the lessons with no summary
	 * @return the docente's lessons (their units and classes) in the cell on the day
	 */
	public ArrayList<DetalheAulaData> findDisciplinaTurma(Integer campoRef, String dtOcupacao, Integer codDocente,
			boolean sumMustNotExist) throws SQLException {
		return findList(Q_AULA + " AND d.CAMPO_REFERENCIA = ? AND " + DIA + " AND d.CD_DOCENTE = ?"
				+ (sumMustNotExist ? " AND d.CD_SUMARIO IS NULL" : "") + " ORDER BY " + ORDEM, DetalheAulaData.class, null,
				campoRef, dtOcupacao, codDocente);
	}

	/**
	 * @return the docente's lessons of the summary in the cell on the day
	 */
	public ArrayList<DetalheAulaData> findDisciplinaTurma(Integer campoRef, String dtOcupacao, Integer codSumario,
			Integer codDocente) throws SQLException {
		return findList(Q_AULA + " AND d.CAMPO_REFERENCIA = ? AND " + DIA + " AND d.CD_SUMARIO = ? AND d.CD_DOCENTE = ?"
				+ " ORDER BY " + ORDEM, DetalheAulaData.class, null, campoRef, dtOcupacao, codSumario, codDocente);
	}

	/**
	 * @param periodo  the period whose days count
	 * @param hrInicio the lesson's start hour, in minutes
	 * @return the number of the lesson of the day and hour among the docente's lessons of the unit and
	 *         class in the period: those before it, and itself
	 */
	public int getNumeroAula(Integer codDocente, String anoLect, String periodo, String cdTurma, Long cdDiscip,
			String dtOcupacao, String hrInicio) throws SQLException {
		return (int) count("SELECT COUNT(*) FROM CSH.T_DETALHE_AULA d"
				+ " JOIN CSH.T_CONFIGURACAO_HORARIO c ON c.CAMPO_REFERENCIA = d.CAMPO_REFERENCIA"
				+ " JOIN CSH.T_PERIODO_HORARIO p ON p.CD_INSTITUICAO = c.CD_INSTITUICAO AND p.CD_LECTIVO = c.CD_LECTIVO"
				+ " AND d.DT_OCUPACAO BETWEEN p.DT_INICIO AND p.DT_FIM"
				+ " WHERE d.CD_DOCENTE = ? AND c.CD_LECTIVO = ? AND p.ID_PERIODO = ? AND d.CD_TURMA = ? AND d.CD_DISCIP = ?"
				+ " AND (d.DT_OCUPACAO < TO_DATE(?, 'DD-MM-YYYY') OR (" + DIA + " AND c.HORA_INICIO <= ?))", codDocente,
				anoLect, periodo, cdTurma, cdDiscip, dtOcupacao, dtOcupacao, Integer.valueOf(hrInicio.trim()));
	}

	/**
	 * @param cdDuracao the period
	 * @return the units, courses and classes the reference timetable gives the docente for the unit in
	 *         the institution's period
	 */
	public ArrayList<DetalheAulaData> findTurmas(Integer cdDocente, String anoLect, String cdDuracao, Long cdDiscip,
			Integer cdInstituic) throws SQLException {
		return findList("SELECT DISTINCT h.CD_DISCIP AS CdDiscip, h.CD_CURSO AS CdCurso, h.CD_TURMA AS CdTurma"
				+ " FROM CSH.T_DETALHE_HORARIO_REF h JOIN CSH.T_CONFIGURACAO_HORARIO c ON c.CAMPO_REFERENCIA = h.CAMPO_REFERENCIA"
				+ " WHERE h.CD_DOCENTE = ? AND c.CD_LECTIVO = ? AND h.ID_PERIODO = ? AND h.CD_DISCIP = ? AND c.CD_INSTITUICAO = ?"
				+ " ORDER BY CdCurso, CdTurma", DetalheAulaData.class, cdDocente, anoLect, cdDuracao, cdDiscip, cdInstituic);
	}

	/**
	 * Leaves the summary's lessons without one.
	 */
	public void removeAssocSumario(Integer codSumario) throws SQLException {
		update("UPDATE CSH.T_DETALHE_AULA SET CD_SUMARIO = NULL WHERE CD_SUMARIO = ?", codSumario);
	}

	/**
	 * Writes the lesson's docente, kind, number and summary.
	 */
	public void update(DetalheAulaData dAula) throws SQLException {
		update("UPDATE CSH.T_DETALHE_AULA SET CD_DOCENTE = ?, CD_TIPO_AULA = ?, NR_AULA = ?, CD_SUMARIO = ?" + CHAVE,
				dAula.getCdDocente(), dAula.getCdTipoAula(), dAula.getNrAula(), dAula.getCdSumario(),
				dAula.getCampoReferencia(), dAula.getDtOcupacao(), dAula.getNrOcupacao(), dAula.getNrDetalhe());
	}

	/**
	 * Writes the lesson's unit, course and class.
	 */
	public void updateDisciplinaTurma(DetalheAulaData dAula) throws SQLException {
		update("UPDATE CSH.T_DETALHE_AULA SET CD_DISCIP = ?, CD_CURSO = ?, CD_TURMA = ?" + CHAVE, dAula.getCdDiscip(),
				dAula.getCdCurso(), dAula.getCdTurma(), dAula.getCampoReferencia(), dAula.getDtOcupacao(),
				dAula.getNrOcupacao(), dAula.getNrDetalhe());
	}

	/**
	 * @return the values of the year's lessons in the institutions' cells, between the days when given
	 */
	private static List<Object> doAno(StringBuilder sql, String idioma, Integer cdInstituicao, String cdLectivo,
			Boolean configBaseInstituicao, String instituicoes, String dtInicial, String dtFinal) {
		List<Object> values = new ArrayList<Object>();
		values.add(idioma);
		sql.append(" AND c.CD_LECTIVO = ?");
		values.add(cdLectivo);
		instituicoes(sql, values, "c.CD_INSTITUICAO", cdInstituicao, configBaseInstituicao, instituicoes);
		filter(sql, values, "d.DT_OCUPACAO >= TO_DATE(?, 'DD-MM-YYYY')", dtInicial);
		filter(sql, values, "d.DT_OCUPACAO <= TO_DATE(?, 'DD-MM-YYYY')", dtFinal);
		return values;
	}

	/**
	 * @return the filter's conditions, each when set, with their values after the language's
	 */
	private static String filtro(SumariosDataFilter f, String condicao, List<Object> values) {
		StringBuilder sql = new StringBuilder(Q_AULA);
		values.add(null);
		filter(sql, values, "c.CD_INSTITUICAO = ?", f.getCdInstituicao());
		filter(sql, values, "c.CD_LECTIVO = ?", f.getCdLectivo());
		filter(sql, values, "d.CD_DOCENTE = ?", f.getCdDocente());
		filter(sql, values, "d.CD_DISCIP = ?", f.getCdDiscip());
		filter(sql, values, "d.CD_TURMA = ?", f.getCdTurma());
		filter(sql, values, "d.DT_OCUPACAO >= TO_DATE(?, 'DD-MM-YYYY')", f.getDtInicial());
		filter(sql, values, "d.DT_OCUPACAO <= TO_DATE(?, 'DD-MM-YYYY')", f.getDtFinal());
		return sql.append(condicao).toString();
	}

	private ArrayList<DetalheAulaData> pagina(SumariosDataFilter f, String condicao) throws SQLException {
		List<Object> values = new ArrayList<Object>();
		String sql = filtro(f, condicao, values);
		return findPage(sql, ORDEM, f.getOrderBy(), DetalheAulaData.class, values.toArray());
	}

	private long conta(SumariosDataFilter f, String condicao) throws SQLException {
		List<Object> values = new ArrayList<Object>();
		String sql = filtro(f, condicao, values);
		return count("SELECT COUNT(*) FROM (" + sql + ")", values.toArray());
	}
}
