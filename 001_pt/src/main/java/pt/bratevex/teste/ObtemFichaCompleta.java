/*
 * Holds the obtemFichaCompleta request, the pair codigoAluno and codigoCurso, which JAXB maps
 * through the fields in that order.
 */
package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "obtemFichaCompleta", propOrder = {
    "codigoAluno",
    "codigoCurso"
})
public class ObtemFichaCompleta {

    // Both codes are nullable Longs; a code left unset is omitted from the marshalled request
    // instead of being sent as zero.
    protected Long codigoAluno;
    protected Long codigoCurso;

    public Long getCodigoAluno() {
        return codigoAluno;
    }

    public void setCodigoAluno(Long value) {
        this.codigoAluno = value;
    }

    public Long getCodigoCurso() {
        return codigoCurso;
    }
    
    public void setCodigoCurso(Long value) {
    	this.codigoCurso = value;
    }


}
