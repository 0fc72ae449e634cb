/*
 * JAXB request type obtemNotas with three nullable inputs, codigoCurso, codigoAluno and anoLetivo,
 * written in that element order; fields are bound directly, so the plain getters and setters only
 * serve Java callers.
 */
package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "obtemNotas", propOrder = { "codigoCurso", "codigoAluno", "anoLetivo" })
public class ObtemNotas {

	// Boxed types let an unset value stay null instead of 0.
	protected Long codigoCurso;
	protected Long codigoAluno;
	protected String anoLetivo;

	public Long getCodigoCurso() {
		return codigoCurso;
	}

	public void setCodigoCurso(Long value) {
		this.codigoCurso = value;
	}

	public Long getCodigoAluno() {
		return codigoAluno;
	}

	public void setCodigoAluno(Long value) {
		this.codigoAluno = value;
	}

	public String getAnoLetivo() {
		return anoLetivo;
	}

	public void setAnoLetivo(String value) {
		this.anoLetivo = value;
	}

}
