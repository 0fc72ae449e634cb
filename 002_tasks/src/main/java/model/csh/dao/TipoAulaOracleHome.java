/*
 * Reads the kinds of lesson through one shared home instance, mapping each row to a TipoAulaData
 * by the aliases of Q_TIPO.
 */
package model.csh.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The kinds of lesson, in table CSH.T_TBTIPO_AULA.
 */
public class TipoAulaOracleHome extends CSHOracleHome {

	private static final TipoAulaOracleHome home = new TipoAulaOracleHome();

	private static final String Q_TIPO = "SELECT a.CD_TIPO_AULA AS CdTipoAula, a.DS_TIPO_AULA AS DsTipoAula FROM CSH.T_TBTIPO_AULA a";

	public static TipoAulaOracleHome getHome() {
		return home;
	}

	public ArrayList<TipoAulaData> findAllTipoAula() throws SQLException {
		// Sorted by code in the SQL itself, with no OrderByClause.
		return findList(Q_TIPO + " ORDER BY a.CD_TIPO_AULA", TipoAulaData.class);
	}

	/**
	 * @return the kind, or null
	 */
	public TipoAulaData findTipoAula(String cdTipoAula) throws SQLException {
		// A code with no row gives null rather than an error, unlike
		// ReservaSalaOracleHome.findReservaSala.
		return findOne(Q_TIPO + " WHERE a.CD_TIPO_AULA = ?", TipoAulaData.class, cdTipoAula);
	}
}
