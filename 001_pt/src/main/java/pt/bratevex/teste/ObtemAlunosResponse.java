/*
 * Holds the obtemAlunosResponse message: a repeatable aluno element, each occurrence of which
 * becomes one Aluno entry in the list.
 */
package pt.bratevex.teste;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "obtemAlunosResponse", propOrder = {
    "aluno"
})
public class ObtemAlunosResponse {

    protected List<Aluno> aluno;
    
    // An empty list is created the first time this is called, so an answer with no aluno elements
    // reads as empty, not null. Callers edit the returned list directly.
    public List<Aluno> getAluno() {
        if (aluno == null) {
            aluno = new ArrayList<Aluno>();
        }
        return this.aluno;
    }

}
