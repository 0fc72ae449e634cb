/*
 * JAXB wrapper for the obtemNotasResponse XML type, holding a repeated list of Nota elements.
 */
package pt.bratevex.teste;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "obtemNotasResponse", propOrder = { "nota" })
public class ObtemNotasResponse {

	protected List<Nota> nota;

	public List<Nota> getNota() {
		// Lazy creation means the getter never returns null; fill the result by adding to this
		// returned list.
		if (nota == null) {
			nota = new ArrayList<Nota>();
		}
		return this.nota;
	}

}
