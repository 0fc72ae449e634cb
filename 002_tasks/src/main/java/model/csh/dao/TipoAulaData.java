/*
 * Holds one row of CSH.T_TBTIPO_AULA as text, filled by RowBeans through the setters that match
 * the aliases CdTipoAula and DsTipoAula.
 */
package model.csh.dao;

/**
 * A kind of lesson.
 */
public class TipoAulaData {

	private String cdTipoAula;

	private String dsTipoAula;

	public String getCdTipoAula() {
		return this.cdTipoAula;
	}

	public void setCdTipoAula(String cdTipoAula) {
		this.cdTipoAula = cdTipoAula;
	}

	public String getDsTipoAula() {
		return this.dsTipoAula;
	}

	public void setDsTipoAula(String dsTipoAula) {
		this.dsTipoAula = dsTipoAula;
	}
}
