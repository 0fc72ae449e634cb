package model.csh.dao;

/**
 * A kind of occupation of a room; its type is "O" for the bookings people ask for and "A" for
 * lessons.
 */
public class TipoOcupacaoData {

	private String cdTipoOcup;

	private String dsTipoOcup;

	private String tipo;

	public String getCdTipoOcup() {
		return this.cdTipoOcup;
	}

	public void setCdTipoOcup(String cdTipoOcup) {
		this.cdTipoOcup = cdTipoOcup;
	}

	public String getDsTipoOcup() {
		return this.dsTipoOcup;
	}

	public void setDsTipoOcup(String dsTipoOcup) {
		this.dsTipoOcup = dsTipoOcup;
	}

	public String getTipo() {
		return this.tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
}
