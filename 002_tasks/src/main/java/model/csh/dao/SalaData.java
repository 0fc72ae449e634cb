/*
 * Holds one room row as text, filled by RowBeans from the aliases of SalaOracleHome's Q_SALA;
 * dsEdificio comes from the joined building table, not from the room table.
 */
package model.csh.dao;

/**
 * A room: its building and capacity.
 */
public class SalaData {

	private String cdSala;

	private String dsSala;

	private String cdEdificio;

	private String dsEdificio;

	/**
	 * Seat count as text, for example 120 for room 3 of the tests' sample.
	 */
	private String nrLotacao;

	public String getCdSala() {
		return this.cdSala;
	}

	public void setCdSala(String cdSala) {
		this.cdSala = cdSala;
	}

	public String getDsSala() {
		return this.dsSala;
	}

	public void setDsSala(String dsSala) {
		this.dsSala = dsSala;
	}

	public String getCdEdificio() {
		return this.cdEdificio;
	}

	public void setCdEdificio(String cdEdificio) {
		this.cdEdificio = cdEdificio;
	}

	public String getDsEdificio() {
		return this.dsEdificio;
	}

	public void setDsEdificio(String dsEdificio) {
		this.dsEdificio = dsEdificio;
	}

	public String getNrLotacao() {
		return this.nrLotacao;
	}

	public void setNrLotacao(String nrLotacao) {
		this.nrLotacao = nrLotacao;
	}
}
