package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for executaAnulacaoInscricao complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="executaAnulacaoInscricao">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="codigoAluno" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoCurso" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoDisciplina" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="anoLetivo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="duracao" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executaAnulacaoInscricao", propOrder = {
    "codigoAluno",
    "codigoCurso",
    "codigoDisciplina",
    "anoLetivo",
    "duracao"
})
public class ExecutaAnulacaoInscricao {

    // Access is by field, so each field name is also its XML element name. propOrder lists those
    // same names, so a rename must be made in both places or JAXB rejects the class. Every field
    // is a wrapper type, so null means the element is left out (minOccurs="0").
    protected Long codigoAluno;
    protected Long codigoCurso;
    protected Long codigoDisciplina;
    // Both values stay strings with no format check, so whatever the caller sets is sent as it is.
    protected String anoLetivo;
    protected String duracao;

    /**
     * Gets the value of the codigoAluno property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoAluno() {
        // This is null when the element was absent, and unboxing it into a long throws
        // NullPointerException. The other getters here behave the same way.
        return codigoAluno;
    }

    /**
     * Sets the value of the codigoAluno property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCodigoAluno(Long value) {
        // Nothing is checked; null removes the element from the request. The other setters behave
        // the same way.
        this.codigoAluno = value;
    }

    /**
     * Gets the value of the codigoCurso property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoCurso() {
        return codigoCurso;
    }

    /**
     * Sets the value of the codigoCurso property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCodigoCurso(Long value) {
        this.codigoCurso = value;
    }

    /**
     * Gets the value of the codigoDisciplina property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoDisciplina() {
        return codigoDisciplina;
    }

    /**
     * Sets the value of the codigoDisciplina property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCodigoDisciplina(Long value) {
        this.codigoDisciplina = value;
    }

    /**
     * Gets the value of the anoLetivo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAnoLetivo() {
        return anoLetivo;
    }

    /**
     * Sets the value of the anoLetivo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAnoLetivo(String value) {
        this.anoLetivo = value;
    }

    /**
     * Gets the value of the duracao property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDuracao() {
        return duracao;
    }

    /**
     * Sets the value of the duracao property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDuracao(String value) {
        this.duracao = value;
    }

}
