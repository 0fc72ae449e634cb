/*
 * Holds one booking-request state of CSH.T_TBESTADO_RESERVA as text. Its code and description come
 * from the aliases CdEstado and DsEstado.
 */
package model.csh.dao;

/**
 * A state of a room-booking request.
 */
public class EstadoReservaData {

	private String cdEstado;

	private String dsEstado;

	public String getCdEstado() {
		return this.cdEstado;
	}

	public void setCdEstado(String cdEstado) {
		this.cdEstado = cdEstado;
	}

	public String getDsEstado() {
		return this.dsEstado;
	}

	public void setDsEstado(String dsEstado) {
		this.dsEstado = dsEstado;
	}
}
