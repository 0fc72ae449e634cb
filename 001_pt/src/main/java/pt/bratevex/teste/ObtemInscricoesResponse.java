/*
 * JAXB field-bound wrapper for the obtemInscricoesResponse XML type, holding a repeated list of
 * Inscricao elements.
 */
package pt.bratevex.teste;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "obtemInscricoesResponse", propOrder = { "inscricao" })
public class ObtemInscricoesResponse {

	protected List<Inscricao> inscricao;

	public List<Inscricao> getInscricao() {
		// The list is created on first access, so the getter never returns null; callers add items
		// to this live list.
		if (inscricao == null) {
			inscricao = new ArrayList<Inscricao>();
		}
		return this.inscricao;
	}

}
