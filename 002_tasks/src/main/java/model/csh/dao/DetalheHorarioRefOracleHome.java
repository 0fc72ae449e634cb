package model.csh.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The weekly reference timetable, in table CSH.T_DETALHE_HORARIO_REF: its lessons, each in a
 * timetable cell and a period of an academic year. The lists hold, by weekday and hour, the lessons
 * of the year (of one period, when given) in the institution's cells (or, with the institutions' base
 * configuration, also those of the institutions of the list, codes "1,2,3"), with the weekdays'
 * names in the language ("en..." English, else Portuguese).
 */
public class DetalheHorarioRefOracleHome extends CSHOracleHome {

	private static final DetalheHorarioRefOracleHome home = new DetalheHorarioRefOracleHome();

	private static final String Q_AULA = "SELECT h.CAMPO_REFERENCIA AS CampoReferencia, h.NR_AULA AS NrAula,"
			+ " h.NR_DETALHE AS NrDetalhe, h.ID_PERIODO AS IdPeriodo, p.DS_PERIODO AS DsPeriodo, h.CD_DOCENTE AS CdDocente,"
			+ " h.CD_SALA AS CdSala, s.DS_SALA AS DsSala, h.CD_DISCIP AS CdDiscip, h.CD_CURSO AS CdCurso, h.CD_TURMA AS CdTurma,"
			+ " h.CD_TIPO_AULA AS CdTipoAula, a.DS_TIPO_AULA AS DsTipoAula, h.DURACAO AS Duracao, c.DIA_SEMANA AS DiaSemana, "
			+ dsDiaSemana() + " AS DsDiaSemana, c.HORA_INICIO AS HoraInicio FROM CSH.T_DETALHE_HORARIO_REF h"
			+ " JOIN CSH.T_CONFIGURACAO_HORARIO c ON c.CAMPO_REFERENCIA = h.CAMPO_REFERENCIA"
			+ " JOIN CSH.T_TBDIA_SEMANA w ON w.CD_DIA_SEMANA = c.DIA_SEMANA"
			+ " LEFT JOIN CSH.T_PERIODO_HORARIO p ON p.CD_INSTITUICAO = c.CD_INSTITUICAO AND p.CD_LECTIVO = c.CD_LECTIVO"
			+ " AND p.ID_PERIODO = h.ID_PERIODO LEFT JOIN CSH.T_TBSALA s ON s.CD_SALA = h.CD_SALA"
			+ " LEFT JOIN CSH.T_TBTIPO_AULA a ON a.CD_TIPO_AULA = h.CD_TIPO_AULA WHERE c.CD_LECTIVO = ?";

	public static DetalheHorarioRefOracleHome getHome() {
		return home;
	}

	/**
	 * @return the lessons of the units and classes of the student's enrolments (table CSE.T_INSCRI)
	 */
	public ArrayList<DetalheHorarioRefData> findByAluno(Integer codInstituicao, String anoLectivo, Integer codCurso,
			Long codAluno, String periodoId, String idioma, Boolean configBaseInstituicao, String instituicoes)
			throws SQLException {
		return aulas(codInstituicao, anoLectivo, periodoId, idioma, configBaseInstituicao, instituicoes,
				" AND EXISTS (SELECT 1 FROM CSE.T_INSCRI i WHERE i.CD_LECTIVO = c.CD_LECTIVO AND i.CD_CURSO = ?"
						+ " AND i.CD_ALUNO = ? AND i.CD_DISCIP = h.CD_DISCIP AND i.CD_TURMA = h.CD_TURMA)",
				codCurso, codAluno);
	}

	/**
	 * @param codCurso the course, or null for any
	 */
	public ArrayList<DetalheHorarioRefData> findByDisciplina(Integer codInstituicao, String anoLectivo, Long codDiscip,
			Integer codCurso, String periodoId, String idioma, Boolean configBaseInstituicao, String instituicoes)
			throws SQLException {
		if (codCurso == null)
			return aulas(codInstituicao, anoLectivo, periodoId, idioma, configBaseInstituicao, instituicoes,
					" AND h.CD_DISCIP = ?", codDiscip);
		return aulas(codInstituicao, anoLectivo, periodoId, idioma, configBaseInstituicao, instituicoes,
				" AND h.CD_DISCIP = ? AND h.CD_CURSO = ?", codDiscip, codCurso);
	}

	public ArrayList<DetalheHorarioRefData> findByDocente(Integer codInstituicao, String anoLectivo, Integer codDocente,
			String idPeriodo, String idioma, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return aulas(codInstituicao, anoLectivo, idPeriodo, idioma, configBaseInstituicao, instituicoes,
				" AND h.CD_DOCENTE = ?", codDocente);
	}

	public ArrayList<DetalheHorarioRefData> findByTurmaUnica(Integer codInstituicao, String anoLectivo, Integer codCurso,
			String turmaUnica, String periodoId, String idioma, Boolean configBaseInstituicao, String instituicoes)
			throws SQLException {
		return aulas(codInstituicao, anoLectivo, periodoId, idioma, configBaseInstituicao, instituicoes,
				" AND h.CD_CURSO = ? AND h.CD_TURMA = ?", codCurso, turmaUnica);
	}

	/**
	 * @param turmasDisciplinas    units and classes, "unit-class" each, as "101-T1,102-T2"
	 * @param turmasSemDisciplinas classes of whatever unit, as "T3,T4"
	 */
	public ArrayList<DetalheHorarioRefData> findByDisciplinasTurmas(Integer codInstituicao, String anoLectivo,
			String turmasDisciplinas, String turmasSemDisciplinas, Integer idPeriodo, String idioma,
			Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return aulas(codInstituicao, anoLectivo, idPeriodo == null ? null : idPeriodo.toString(), idioma,
				configBaseInstituicao, instituicoes,
				" AND (INSTR(',' || ? || ',', ',' || h.CD_DISCIP || '-' || h.CD_TURMA || ',') > 0"
						+ " OR INSTR(',' || ? || ',', ',' || h.CD_TURMA || ',') > 0)",
				turmasDisciplinas == null ? "" : turmasDisciplinas, turmasSemDisciplinas == null ? "" : turmasSemDisciplinas);
	}

	private ArrayList<DetalheHorarioRefData> aulas(Integer cdInstituicao, String cdLectivo, String idPeriodo, String idioma,
			Boolean configBaseInstituicao, String instituicoes, String condicao, Object... condicaoValues)
			throws SQLException {
		StringBuilder sql = new StringBuilder(Q_AULA);
		List<Object> values = new ArrayList<Object>();
		values.add(idioma);
		values.add(cdLectivo);
		instituicoes(sql, values, "c.CD_INSTITUICAO", cdInstituicao, configBaseInstituicao, instituicoes);
		filter(sql, values, "h.ID_PERIODO = ?", idPeriodo);
		sql.append(condicao).append(" ORDER BY c.DIA_SEMANA, c.HORA_INICIO, h.NR_AULA, h.NR_DETALHE");
		for (Object value : condicaoValues)
			values.add(value);
		return findList(sql.toString(), DetalheHorarioRefData.class, values.toArray());
	}
}
