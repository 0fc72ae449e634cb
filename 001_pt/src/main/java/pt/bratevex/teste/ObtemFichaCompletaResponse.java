/*
 * Holds the obtemFichaCompletaResponse message, whose content is a list of Aluno entries under
 * repeated return elements.
 */
package pt.bratevex.teste;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "obtemFichaCompletaResponse", propOrder = {
    "_return"
})
public class ObtemFichaCompletaResponse {

    // return is a Java keyword, so the field is named _return and @XmlElement restores the XML
    // name. propOrder must list the Java name _return, not return.
    @XmlElement(name = "return")
    protected List<Aluno> _return;

    // Creates the list lazily, so an answer with no return element gives an empty list rather than
    // null. Changes are made through the returned list.
    public List<Aluno> getReturn() {
        if (_return == null) {
            _return = new ArrayList<Aluno>();
        }
        return this._return;
    }

}
