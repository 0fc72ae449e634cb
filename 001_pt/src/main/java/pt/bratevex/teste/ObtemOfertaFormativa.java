/*
 * JAXB request type obtemOfertaFormativa whose five inputs are written in propOrder order:
 * cursoAtivo, codigoCurso, codigoInstituicao, codigoLectivo and languageISO. All are boxed types
 * or Strings, so each can be left null.
 */
package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "obtemOfertaFormativa", propOrder = { "cursoAtivo", "codigoCurso", "codigoInstituicao", "codigoLectivo",
		"languageISO" })
public class ObtemOfertaFormativa {

	protected Boolean cursoAtivo;
	protected Long codigoCurso;
	// Integer here, while ObtemOpcoes declares its codigoInstituicao as Long, so a value passed
	// from one to the other needs a conversion.
	protected Integer codigoInstituicao;
	protected String codigoLectivo;
	protected String languageISO;

	// Returns the boxed Boolean, which is null when unset, so unboxing it directly in a condition
	// would throw NullPointerException.
	public Boolean isCursoAtivo() {
		return cursoAtivo;
	}

	public void setCursoAtivo(Boolean value) {
		this.cursoAtivo = value;
	}

	public Long getCodigoCurso() {
		return codigoCurso;
	}

	public void setCodigoCurso(Long value) {
		this.codigoCurso = value;
	}

	public Integer getCodigoInstituicao() {
		return codigoInstituicao;
	}

	public void setCodigoInstituicao(Integer value) {
		this.codigoInstituicao = value;
	}

	public String getCodigoLectivo() {
		return codigoLectivo;
	}

	public void setCodigoLectivo(String value) {
		this.codigoLectivo = value;
	}

	public String getLanguageISO() {
		return languageISO;
	}

	public void setLanguageISO(String value) {
		this.languageISO = value;
	}

}
