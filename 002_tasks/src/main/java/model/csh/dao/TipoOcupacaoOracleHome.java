package model.csh.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import util.sql.OrderByClause;

/**
 * The kinds of occupation of a room, in table CSH.T_TBTIPO_OCUPACAO; sort properties CdTipoOcup,
 * DsTipoOcup and Tipo.
 */
public class TipoOcupacaoOracleHome extends CSHOracleHome {

	private static final TipoOcupacaoOracleHome home = new TipoOcupacaoOracleHome();

	private static final String Q_TIPO = "SELECT t.CD_TIPO_OCUP AS CdTipoOcup, t.DS_TIPO_OCUP AS DsTipoOcup, t.TIPO AS Tipo"
			+ " FROM CSH.T_TBTIPO_OCUPACAO t";

	public static TipoOcupacaoOracleHome getHome() {
		return home;
	}

	/**
	 * @param tipo    "O" for the bookings people ask for, "A" for lessons
	 * @param orderBy the sort and page, or null for every kind by code
	 */
	public ArrayList<TipoOcupacaoData> findTipoOcupaByTipo(String tipo, OrderByClause orderBy) throws SQLException {
		return findPage(Q_TIPO + " WHERE t.TIPO = ?", "CdTipoOcup", orderBy, TipoOcupacaoData.class, tipo);
	}

	/**
	 * @param orderBy unused: one kind is found
	 * @return the kind, or null
	 */
	public TipoOcupacaoData findTipoOcupaById(String cdTipoOcupacao, OrderByClause orderBy) throws SQLException {
		return findOne(Q_TIPO + " WHERE t.CD_TIPO_OCUP = ?", TipoOcupacaoData.class, cdTipoOcupacao);
	}

	/**
	 * @param orderBy the sort and page, or null for every kind by code
	 */
	public ArrayList<TipoOcupacaoData> findAll(OrderByClause orderBy) throws SQLException {
		return findPage(Q_TIPO, "CdTipoOcup", orderBy, TipoOcupacaoData.class);
	}
}
