package model.csh.dao;

import java.sql.SQLException;
import java.util.List;

/**
 * The weekdays, in table CSH.T_TBDIA_SEMANA, with their Portuguese names.
 */
public class DiaSemanaOracleHome extends CSHOracleHome {

	private static final DiaSemanaOracleHome home = new DiaSemanaOracleHome();

	private static final String Q_DIA = "SELECT w.CD_DIA_SEMANA AS CdDiaSemana, w.DS_DIA_SEMANA AS DsDiaSemana FROM CSH.T_TBDIA_SEMANA w";

	public static DiaSemanaOracleHome getHome() {
		return home;
	}

	/**
	 * @param cdDiaSemana from Monday, 1, to Sunday, 7
	 * @return the weekday, or null
	 */
	public DiaSemanaData findById(int cdDiaSemana) throws SQLException {
		return findOne(Q_DIA + " WHERE w.CD_DIA_SEMANA = ?", DiaSemanaData.class, Integer.valueOf(cdDiaSemana));
	}

	public List<DiaSemanaData> findAll() throws SQLException {
		return findList(Q_DIA + " ORDER BY w.CD_DIA_SEMANA", DiaSemanaData.class);
	}
}
