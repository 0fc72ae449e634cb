/*
 * Holds the two values of the obtemAlumins request, anoLetivoConclusao as text and codigoCurso as
 * a number; JAXB reads and writes them directly from the fields.
 */
package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB use the fields rather than the accessors, and propOrder fixes the child
 * order. Renaming a field without updating this list makes JAXBContext creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "obtemAlumins", propOrder = {
    "anoLetivoConclusao",
    "codigoCurso"
})
public class ObtemAlumins {

    protected String anoLetivoConclusao;
    // codigoCurso is a boxed Long so it can be left null; no codigoCurso element is then written.
    protected Long codigoCurso;

    public String getAnoLetivoConclusao() {
        return anoLetivoConclusao;
    }

    public void setAnoLetivoConclusao(String value) {
        this.anoLetivoConclusao = value;
    }

    public Long getCodigoCurso() {
        return codigoCurso;
    }
    public void setCodigoCurso(Long value) {
        this.codigoCurso = value;
    }

}
