/*
 * Builds each filtered period list through periodos. It starts from the year condition, lets the
 * inherited instituicoes helper add the institution condition, and appends one caller's condition.
 * It then adds the today filter when asked and orders the rows by institution, year and start
 * date. The caller's values are bound after the year and after whatever instituicoes adds, so
 * their order must follow the placeholders in the text. Each Date form runs the same query with
 * the today filter and keeps only the first row.
 */
package model.csh.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The periods of the institutions' timetables (such as semesters), in table CSH.T_PERIODO_HORARIO.
 * The lists "by" a curricular unit, docente, class or student hold the periods in which the weekly
 * reference timetable (CSH.T_DETALHE_HORARIO_REF) has lessons of theirs; each one's "Date" form gives
 * the one of those periods that holds today, or null. With the institutions' base configuration the
 * periods of the institutions of the list (codes "1,2,3") count too.
 */
public class PeriodoHorarioOracleHome extends CSHOracleHome {

	private static final PeriodoHorarioOracleHome home = new PeriodoHorarioOracleHome();

	/**
	 * Dates come back as 'DD-MM-YYYY' text, to fit the string fields of PeriodoHorarioData.
	 */
	private static final String Q_PERIODO = "SELECT p.CD_INSTITUICAO AS CdInstituicao, p.CD_LECTIVO AS CdLectivo,"
			+ " p.ID_PERIODO AS IdPeriodo, p.DS_PERIODO AS DsPeriodo, TO_CHAR(p.DT_INICIO, 'DD-MM-YYYY') AS DtInicio,"
			+ " TO_CHAR(p.DT_FIM, 'DD-MM-YYYY') AS DtFim FROM CSH.T_PERIODO_HORARIO p";

	/**
	 * Groups the rows by institution and year, with the earliest start first. hoje relies on this
	 * order to pick its single result.
	 */
	private static final String ORDEM = " ORDER BY p.CD_INSTITUICAO, p.CD_LECTIVO, p.DT_INICIO";

	/**
	 * TRUNC drops the current time, so a period whose DT_FIM is today at midnight still matches on
	 * its last day.
	 */
	private static final String HOJE = " AND TRUNC(SYSDATE) BETWEEN p.DT_INICIO AND p.DT_FIM";

	/** The reference timetable's lessons of the period p, to which a condition on h is added. */
	private static final String AULAS = " AND EXISTS (SELECT 1 FROM CSH.T_DETALHE_HORARIO_REF h"
			+ " JOIN CSH.T_CONFIGURACAO_HORARIO c ON c.CAMPO_REFERENCIA = h.CAMPO_REFERENCIA WHERE h.ID_PERIODO = p.ID_PERIODO"
			+ " AND c.CD_INSTITUICAO = p.CD_INSTITUICAO AND c.CD_LECTIVO = p.CD_LECTIVO AND ";

	public static PeriodoHorarioOracleHome getHome() {
		return home;
	}

	public ArrayList<PeriodoHorarioData> findAll() throws SQLException {
		// Returns every period of every institution and year, with no lesson or
		// institution-configuration filter.
		return findList(Q_PERIODO + ORDEM, PeriodoHorarioData.class);
	}

	public ArrayList<PeriodoHorarioData> findAllByInstituicaoAno(Integer cdInstituicao, String cdLectivo) throws SQLException {
		// Unlike the lists below, this binds the institution directly and ignores any base
		// configuration.
		return findList(Q_PERIODO + " WHERE p.CD_INSTITUICAO = ? AND p.CD_LECTIVO = ?" + ORDEM, PeriodoHorarioData.class,
				cdInstituicao, cdLectivo);
	}

	/**
	 * @return the period, or null
	 */
	public PeriodoHorarioData findPeriodo(Integer cdInstituicao, String cdLectivo, String periodoId) throws SQLException {
		return findOne(Q_PERIODO + " WHERE p.CD_INSTITUICAO = ? AND p.CD_LECTIVO = ? AND p.ID_PERIODO = ?",
				PeriodoHorarioData.class, cdInstituicao, cdLectivo, periodoId);
	}

	public ArrayList<PeriodoHorarioData> findAllByInstituicaoCdLectivo(Integer cdInstituicao, String cdLectivo,
			Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		// An empty condition keeps every period of the year for the institutions the helper
		// admits.
		return periodos(cdInstituicao, cdLectivo, configBaseInstituicao, instituicoes, "", false);
	}

	public PeriodoHorarioData findAllByInstituicaoCdLectivoDate(Integer cdInstituicao, String cdLectivo,
			Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		// When several periods hold today, the result is the one with the lowest institution code
		// and then the earliest start.
		return hoje(periodos(cdInstituicao, cdLectivo, configBaseInstituicao, instituicoes, "", true));
	}

	public ArrayList<PeriodoHorarioData> findAllByInstituicaoAnoDisciplina(Integer cdInstituicao, String cdLectivo,
			String cdDisciplina, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		// AULAS leaves its EXISTS open, so the condition text closes it with the final
		// parenthesis. The unit code is the one value bound for it.
		return periodos(cdInstituicao, cdLectivo, configBaseInstituicao, instituicoes, AULAS + "h.CD_DISCIP = ?)", false,
				cdDisciplina);
	}

	public PeriodoHorarioData findAllByInstituicaoAnoDisciplinaDate(Integer cdInstituicao, String cdLectivo,
			String cdDisciplina, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return hoje(periodos(cdInstituicao, cdLectivo, configBaseInstituicao, instituicoes, AULAS + "h.CD_DISCIP = ?)", true,
				cdDisciplina));
	}

	public ArrayList<PeriodoHorarioData> findAllByInstituicaoAnoDocente(Integer cdInstituicao, String cdLectivo,
			String cdDocente, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return periodos(cdInstituicao, cdLectivo, configBaseInstituicao, instituicoes, AULAS + "h.CD_DOCENTE = ?)", false,
				cdDocente);
	}

	public PeriodoHorarioData findAllByInstituicaoAnoDocenteDate(Integer cdInstituicao, String cdLectivo, String cdDocente,
			Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return hoje(periodos(cdInstituicao, cdLectivo, configBaseInstituicao, instituicoes, AULAS + "h.CD_DOCENTE = ?)", true,
				cdDocente));
	}

	public ArrayList<PeriodoHorarioData> findAllByInstituicaoAnoTurma(Integer cdInstituicao, String cdLectivo,
			String codCurso, String codTurma, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		// Course and class are bound in this order to match the two placeholders.
		return periodos(cdInstituicao, cdLectivo, configBaseInstituicao, instituicoes,
				AULAS + "h.CD_CURSO = ? AND h.CD_TURMA = ?)", false, codCurso, codTurma);
	}

	public PeriodoHorarioData findAllByInstituicaoAnoTurmaDate(Integer cdInstituicao, String cdLectivo, String codCurso,
			String codTurma, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return hoje(periodos(cdInstituicao, cdLectivo, configBaseInstituicao, instituicoes,
				AULAS + "h.CD_CURSO = ? AND h.CD_TURMA = ?)", true, codCurso, codTurma));
	}

	/**
	 * @return the periods with lessons of the units and classes of the student's enrolments (table
	 *         CSE.T_INSCRI) of the year
	 */
	public ArrayList<PeriodoHorarioData> findByInscricoesAluno(Integer codInstituicao, String anoLectivo, Integer codCurso,
			Long codAluno) throws SQLException {
		// Base configuration is off here, so only the given institution's periods count. The
		// enrolment match is by year, course and student, with the course bound first. Two closing
		// parentheses end the nested EXISTS and then AULAS.
		return periodos(codInstituicao, anoLectivo, Boolean.FALSE, null, AULAS + "EXISTS (SELECT 1 FROM CSE.T_INSCRI i"
				+ " WHERE i.CD_LECTIVO = p.CD_LECTIVO AND i.CD_CURSO = ? AND i.CD_ALUNO = ? AND i.CD_DISCIP = h.CD_DISCIP"
				+ " AND i.CD_TURMA = h.CD_TURMA))", false, codCurso, codAluno);
	}

	/**
	 * @param turmasDisciplinas the units and classes, "unit-class" each, as "101-T1,102-T2"
	 */
	public ArrayList<PeriodoHorarioData> findByInstituicaoAnoDisciplinasTurmas(Integer cdInstituicao, String cdLectivo,
			String turmasDisciplinas) throws SQLException {
		// Wrapping both the list and the pair in commas makes the match whole-item. With
		// "101-T1,102-T2", unit 101 class T1 gives ",101-T1,", which is found, while unit 10 class
		// T1 gives ",10-T1,", which is not. A null list becomes empty, and the resulting ",,"
		// holds no pair.
		return periodos(cdInstituicao, cdLectivo, Boolean.FALSE, null,
				AULAS + "INSTR(',' || ? || ',', ',' || h.CD_DISCIP || '-' || h.CD_TURMA || ',') > 0)", false,
				turmasDisciplinas == null ? "" : turmasDisciplinas);
	}

	private ArrayList<PeriodoHorarioData> periodos(Integer cdInstituicao, String cdLectivo, Boolean configBaseInstituicao,
			String instituicoes, String condicao, boolean hoje, Object... condicaoValues) throws SQLException {
		// The year is the first placeholder, so it is the first value added.
		StringBuilder sql = new StringBuilder(Q_PERIODO + " WHERE p.CD_LECTIVO = ?");
		List<Object> values = new ArrayList<Object>();
		values.add(cdLectivo);
		// Any values for the placeholders this helper appends go into the list here, between the
		// year and the caller's values.
		instituicoes(sql, values, "p.CD_INSTITUICAO", cdInstituicao, configBaseInstituicao, instituicoes);
		// The today filter has no placeholder, so it leaves the value order unchanged. ORDEM has
		// to stay last.
		sql.append(condicao).append(hoje ? HOJE : "").append(ORDEM);
		for (Object value : condicaoValues)
			values.add(value);
		return findList(sql.toString(), PeriodoHorarioData.class, values.toArray());
	}

	/**
	 * Returns the first period of the ordered list, or null when there is none. Any further
	 * matches are dropped.
	 */
	private static PeriodoHorarioData hoje(ArrayList<PeriodoHorarioData> periodos) {
		return periodos.isEmpty() ? null : periodos.get(0);
	}
}
