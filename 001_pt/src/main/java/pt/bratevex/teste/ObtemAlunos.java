/*
 * Holds the three filter values of the obtemAlunos request, which JAXB writes from the fields in
 * the order anoLetivo, codigoCurso, anoCurricular.
 */
package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "obtemAlunos", propOrder = {
    "anoLetivo",
    "codigoCurso",
    "anoCurricular"
})
public class ObtemAlunos {

    protected String anoLetivo;
    // codigoCurso and anoCurricular are boxed Longs, so either can be left null. With the default
    // mapping a null field produces no element at all, rather than an empty one.
    protected Long codigoCurso;
    protected Long anoCurricular;

    public String getAnoLetivo() {
        return anoLetivo;
    }

    public void setAnoLetivo(String value) {
        this.anoLetivo = value;
    }

    public Long getCodigoCurso() {
        return codigoCurso;
    }

    public void setCodigoCurso(Long value) {
        this.codigoCurso = value;
    }

    public Long getAnoCurricular() {
        return anoCurricular;
    }

    public void setAnoCurricular(Long value) {
        this.anoCurricular = value;
    }

}
