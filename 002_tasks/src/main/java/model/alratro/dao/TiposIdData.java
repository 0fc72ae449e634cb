package model.alratro.dao;

/**
 * An identification-document type: its code, name and short name, whether it is protected, and
 * whether a document of it needs its issue date, its expiry date and the archive that issued it ("S"
 * or "N").
 */
public class TiposIdData {

	private String tipoId;

	private String dsTipoId;

	private String dsAbrevId;

	private String protegido;

	private String dtEmissaoObr;

	private String dtValidacaoObr;

	private String arquivoIdent;

	public String getTipoId() {
		return this.tipoId;
	}

	public void setTipoId(String tipoId) {
		this.tipoId = tipoId;
	}

	public String getDsTipoId() {
		return this.dsTipoId;
	}

	public void setDsTipoId(String dsTipoId) {
		this.dsTipoId = dsTipoId;
	}

	public String getDsAbrevId() {
		return this.dsAbrevId;
	}

	public void setDsAbrevId(String dsAbrevId) {
		this.dsAbrevId = dsAbrevId;
	}

	public String getProtegido() {
		return this.protegido;
	}

	public void setProtegido(String protegido) {
		this.protegido = protegido;
	}

	public String getDtEmissaoObr() {
		return this.dtEmissaoObr;
	}

	public void setDtEmissaoObr(String dtEmissaoObr) {
		this.dtEmissaoObr = dtEmissaoObr;
	}

	public String getDtValidacaoObr() {
		return this.dtValidacaoObr;
	}

	public void setDtValidacaoObr(String dtValidacaoObr) {
		this.dtValidacaoObr = dtValidacaoObr;
	}

	public String getArquivoIdent() {
		return this.arquivoIdent;
	}

	public void setArquivoIdent(String arquivoIdent) {
		this.arquivoIdent = arquivoIdent;
	}
}
