/*
 * JAXB wrapper for the obtemOfertaFormativaResponse XML type, holding a repeated list of
 * OfertaFormativa elements.
 */
package pt.bratevex.teste;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "obtemOfertaFormativaResponse", propOrder = { "ofertaFormativa" })
public class ObtemOfertaFormativaResponse {

	protected List<OfertaFormativa> ofertaFormativa;

	public List<OfertaFormativa> getOfertaFormativa() {
		// Created on first access, so the getter never returns null; there is no setter, so items
		// are added to this list.
		if (ofertaFormativa == null) {
			ofertaFormativa = new ArrayList<OfertaFormativa>();
		}
		return this.ofertaFormativa;
	}

}
