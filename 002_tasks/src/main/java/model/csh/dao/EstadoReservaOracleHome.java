/*
 * Reads the booking-request states through one shared instance. Both queries extend the same
 * select of code and description: one narrows it to a single code, and the other returns every
 * state in code order.
 */
package model.csh.dao;

import java.sql.SQLException;
import java.util.List;

/**
 * The states of a room-booking request, in table CSH.T_TBESTADO_RESERVA.
 */
public class EstadoReservaOracleHome extends EstadoReservaHome {

	private static final EstadoReservaOracleHome home = new EstadoReservaOracleHome();

	private static final String Q_ESTADO = "SELECT e.CD_ESTADO AS CdEstado, e.DS_ESTADO AS DsEstado FROM CSH.T_TBESTADO_RESERVA e";

	public static EstadoReservaOracleHome getHome() {
		return home;
	}

	/**
	 * @return the state, or null
	 */
	public EstadoReservaData findById(Integer cdEstado) throws SQLException {
		return findOne(Q_ESTADO + " WHERE e.CD_ESTADO = ?", EstadoReservaData.class, cdEstado);
	}

	public List<EstadoReservaData> findAll() throws SQLException {
		return findList(Q_ESTADO + " ORDER BY e.CD_ESTADO", EstadoReservaData.class);
	}
}
