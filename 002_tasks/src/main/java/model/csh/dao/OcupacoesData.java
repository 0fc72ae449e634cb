package model.csh.dao;

/**
 * An occupation of a room from a timetable cell on a day ("dd-MM-yyyy"): its number among the
 * cell's occupations of the day, its kind, who is responsible, its duration and cells, and its
 * situation ("M" marked, "O" occupied).
 */
public class OcupacoesData {

	private String rowId;

	private String campoReferencia;

	private String dtOcupacao;

	private String nrOcupacao;

	private String cdSala;

	private String cdTipoOcup;

	private String cdFuncResp;

	private String duracao;

	private String nrCelulas;

	private String cdSituacao;

	public String getRowId() {
		return this.rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getCampoReferencia() {
		return this.campoReferencia;
	}

	public void setCampoReferencia(String campoReferencia) {
		this.campoReferencia = campoReferencia;
	}

	public String getDtOcupacao() {
		return this.dtOcupacao;
	}

	public void setDtOcupacao(String dtOcupacao) {
		this.dtOcupacao = dtOcupacao;
	}

	public String getNrOcupacao() {
		return this.nrOcupacao;
	}

	public void setNrOcupacao(String nrOcupacao) {
		this.nrOcupacao = nrOcupacao;
	}

	public String getCdSala() {
		return this.cdSala;
	}

	public void setCdSala(String cdSala) {
		this.cdSala = cdSala;
	}

	public String getCdTipoOcup() {
		return this.cdTipoOcup;
	}

	public void setCdTipoOcup(String cdTipoOcup) {
		this.cdTipoOcup = cdTipoOcup;
	}

	public String getCdFuncResp() {
		return this.cdFuncResp;
	}

	public void setCdFuncResp(String cdFuncResp) {
		this.cdFuncResp = cdFuncResp;
	}

	public String getDuracao() {
		return this.duracao;
	}

	public void setDuracao(String duracao) {
		this.duracao = duracao;
	}

	public String getNrCelulas() {
		return this.nrCelulas;
	}

	public void setNrCelulas(String nrCelulas) {
		this.nrCelulas = nrCelulas;
	}

	public String getCdSituacao() {
		return this.cdSituacao;
	}

	public void setCdSituacao(String cdSituacao) {
		this.cdSituacao = cdSituacao;
	}
}
