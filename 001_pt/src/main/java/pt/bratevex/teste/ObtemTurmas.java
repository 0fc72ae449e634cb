/*
 * JAXB request type obtemTurmas whose single input is the anoLetivo string, null when unset.
 */
package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "obtemTurmas", propOrder = { "anoLetivo" })
public class ObtemTurmas {

	protected String anoLetivo;

	public String getAnoLetivo() {
		return anoLetivo;
	}

	public void setAnoLetivo(String value) {
		this.anoLetivo = value;
	}

}
