package model.csh.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The cells of the institutions' timetable configurations, in table CSH.T_CONFIGURACAO_HORARIO: one
 * for each weekday and start hour of an institution's academic year, keyed by its reference field.
 */
public class ConfiguracaoHorarioOracleHome extends CSHOracleHome {

	private static final ConfiguracaoHorarioOracleHome home = new ConfiguracaoHorarioOracleHome();

	private static final String Q_CELULA = "SELECT c.CAMPO_REFERENCIA AS CampoReferencia, c.CD_INSTITUICAO AS CdInstituicao,"
			+ " c.CD_LECTIVO AS CdLectivo, c.DIA_SEMANA AS DiaSemana, c.HORA_INICIO AS HoraInicio,"
			+ " c.DURACAO_CELULA AS DuracaoCelula FROM CSH.T_CONFIGURACAO_HORARIO c";

	public static ConfiguracaoHorarioOracleHome getHome() {
		return home;
	}

	/**
	 * @return the cell of the institution's academic year, weekday and start hour
	 * @throws SQLException when there is no such cell
	 */
	public ConfiguracaoHorarioData findPrimaryKey(Integer cdInstituicao, String cdLectivo, Integer diaSemana,
			Integer horaInicio) throws SQLException {
		ConfiguracaoHorarioData celula = findOne(Q_CELULA
				+ " WHERE c.CD_INSTITUICAO = ? AND c.CD_LECTIVO = ? AND c.DIA_SEMANA = ? AND c.HORA_INICIO = ?",
				ConfiguracaoHorarioData.class, cdInstituicao, cdLectivo, diaSemana, horaInicio);
		if (celula == null)
			throw new SQLException("No timetable cell of institution " + cdInstituicao + ", year " + cdLectivo
					+ ", weekday " + diaSemana + " at minute " + horaInicio);
		return celula;
	}

	/**
	 * @return the cell, or null
	 */
	public ConfiguracaoHorarioData findConfiguracaoHorario(Integer campoReferencia) throws SQLException {
		return findOne(Q_CELULA + " WHERE c.CAMPO_REFERENCIA = ?", ConfiguracaoHorarioData.class, campoReferencia);
	}

	/**
	 * @return the start hours of the institution's academic year, each once, in order
	 */
	public ArrayList<ConfiguracaoHorarioData> findHoras(Integer cdInstituicao, String cdLectivo) throws SQLException {
		return findList("SELECT DISTINCT c.HORA_INICIO AS HoraInicio FROM CSH.T_CONFIGURACAO_HORARIO c"
				+ " WHERE c.CD_INSTITUICAO = ? AND c.CD_LECTIVO = ? ORDER BY HoraInicio", ConfiguracaoHorarioData.class,
				cdInstituicao, cdLectivo);
	}

	/**
	 * @return the cells of the institution's academic year, by weekday and hour
	 */
	public ArrayList<ConfiguracaoHorarioData> findConfiguracoes(Integer cdInstituicao, String cdLectivo)
			throws SQLException {
		return findList(Q_CELULA + " WHERE c.CD_INSTITUICAO = ? AND c.CD_LECTIVO = ? ORDER BY c.DIA_SEMANA, c.HORA_INICIO",
				ConfiguracaoHorarioData.class, cdInstituicao, cdLectivo);
	}

	/**
	 * @param language "en..." for the English names, else Portuguese
	 * @return the weekdays of the institution's academic year, each once, in order, with their names
	 */
	public ArrayList<ConfiguracaoHorarioData> findDiasSemana(Integer cdInstituicao, String cdLectivo, String language)
			throws SQLException {
		return findList("SELECT DISTINCT c.DIA_SEMANA AS DiaSemana, " + dsDiaSemana() + " AS DsDiaSemana"
				+ " FROM CSH.T_CONFIGURACAO_HORARIO c JOIN CSH.T_TBDIA_SEMANA w ON w.CD_DIA_SEMANA = c.DIA_SEMANA"
				+ " WHERE c.CD_INSTITUICAO = ? AND c.CD_LECTIVO = ? ORDER BY DiaSemana", ConfiguracaoHorarioData.class,
				language, cdInstituicao, cdLectivo);
	}
}
