/*
 * JAXB wrapper for the obtemTurmasResponse XML type, holding a repeated list of Turma elements.
 */
package pt.bratevex.teste;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "obtemTurmasResponse", propOrder = { "turma" })
public class ObtemTurmasResponse {

	protected List<Turma> turma;

	public List<Turma> getTurma() {
		// Created on first access, so callers always get a list they can read or add to.
		if (turma == null) {
			turma = new ArrayList<Turma>();
		}
		return this.turma;
	}

}
