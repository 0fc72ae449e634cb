/*
 * Holds the obtemAluminsResponse message, a list of Aluno entries that JAXB fills from repeated
 * aluno elements.
 */
package pt.bratevex.teste;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "obtemAluminsResponse", propOrder = {
    "aluno"
})
public class ObtemAluminsResponse {

    protected List<Aluno> aluno;

    // Creates the list on the first call, so callers never get null. The returned list is the
    // field itself, and since there is no setter, entries are added through it.
    public List<Aluno> getAluno() {
        if (aluno == null) {
            aluno = new ArrayList<Aluno>();
        }
        return this.aluno;
    }

}
