package model.csh.dao;

/**
 * The states of a room-booking request.
 */
public abstract class EstadoReservaHome extends CSHOracleHome {

	/** A new request, waiting for its answer. */
	public static final Integer ESTADO_EM_APRECIACAO = Integer.valueOf(1);
}
