/*
 * Holds the obtemInscricoes request: codigoCurso, codigoAluno and anoLetivo, written in that
 * order. In ObtemAlunos, by contrast, anoLetivo comes first.
 */
package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "obtemInscricoes", propOrder = {
    "codigoCurso",
    "codigoAluno",
    "anoLetivo"
})
public class ObtemInscricoes {

    // The codes are boxed Longs and anoLetivo is a String, so any of them can be null and is then
    // left out of the message. The accessors below do no checking.
    protected Long codigoCurso;
    protected Long codigoAluno;
    protected String anoLetivo;

    public Long getCodigoCurso() {
        return codigoCurso;
    }

    public void setCodigoCurso(Long value) {
        this.codigoCurso = value;
    }

    public Long getCodigoAluno() {
        return codigoAluno;
    }

    public void setCodigoAluno(Long value) {
        this.codigoAluno = value;
    }

    public String getAnoLetivo() {
        return anoLetivo;
    }

    public void setAnoLetivo(String value) {
        this.anoLetivo = value;
    }

}
