/*
 * JAXB request type obtemOpcoes carrying seven nullable inputs in the element order given by
 * propOrder, beginning with languageISO and ending with codigoLectivo. The flag-like opcaoPublica,
 * opcaoAtiva, disciplinaAtiva and disciplinaPublica are plain Strings, not Booleans, so whatever
 * text is set is sent unchanged. Fields are bound directly by JAXB, so the accessors only matter
 * to Java callers.
 */
package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "obtemOpcoes", propOrder = { "languageISO", "codigoInstituicao", "opcaoPublica", "opcaoAtiva",
		"disciplinaAtiva", "disciplinaPublica", "codigoLectivo" })
public class ObtemOpcoes {

	protected String languageISO;
	// Long here, whereas ObtemOfertaFormativa holds codigoInstituicao as Integer.
	protected Long codigoInstituicao;
	// Free text, not a Boolean: nothing here limits the accepted values for this or the next three
	// fields.
	protected String opcaoPublica;
	protected String opcaoAtiva;
	protected String disciplinaAtiva;
	protected String disciplinaPublica;
	protected String codigoLectivo;

	public String getLanguageISO() {
		return languageISO;
	}

	public void setLanguageISO(String value) {
		this.languageISO = value;
	}

	public Long getCodigoInstituicao() {
		return codigoInstituicao;
	}

	public void setCodigoInstituicao(Long value) {
		this.codigoInstituicao = value;
	}

	public String getOpcaoPublica() {
		return opcaoPublica;
	}

	public void setOpcaoPublica(String value) {
		this.opcaoPublica = value;
	}

	public String getOpcaoAtiva() {
		return opcaoAtiva;
	}

	public void setOpcaoAtiva(String value) {
		this.opcaoAtiva = value;
	}

	public String getDisciplinaAtiva() {
		return disciplinaAtiva;
	}

	public void setDisciplinaAtiva(String value) {
		this.disciplinaAtiva = value;
	}

	public String getDisciplinaPublica() {
		return disciplinaPublica;
	}

	public void setDisciplinaPublica(String value) {
		this.disciplinaPublica = value;
	}

	public String getCodigoLectivo() {
		return codigoLectivo;
	}

	public void setCodigoLectivo(String value) {
		this.codigoLectivo = value;
	}

}
