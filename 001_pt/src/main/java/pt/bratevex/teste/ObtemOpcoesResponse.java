/*
 * JAXB wrapper for the obtemOpcoesResponse XML type, holding a repeated list of Opcao elements.
 */
package pt.bratevex.teste;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "obtemOpcoesResponse", propOrder = { "opcao" })
public class ObtemOpcoesResponse {

	protected List<Opcao> opcao;

	public List<Opcao> getOpcao() {
		// Lazy creation keeps the result non-null; add entries through the returned list, as there
		// is no setter.
		if (opcao == null) {
			opcao = new ArrayList<Opcao>();
		}
		return this.opcao;
	}

}
