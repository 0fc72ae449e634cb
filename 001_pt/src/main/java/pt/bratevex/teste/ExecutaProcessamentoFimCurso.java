package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for executaProcessamentoFimCurso complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="executaProcessamentoFimCurso">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="codigoCurso" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoAluno" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="momento" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="tipoNota" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="arredondamento" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executaProcessamentoFimCurso", propOrder = {
    "codigoCurso",
    "codigoAluno",
    "momento",
    "tipoNota",
    "arredondamento"
})
public class ExecutaProcessamentoFimCurso {

    // Access is by field, so field names are element names, and propOrder lists them in this
    // order. A rename must be made in both places.
    protected Long codigoCurso;
    protected Long codigoAluno;
    // momento and tipoNota are free-form strings that this class never checks.
    protected String momento;
    protected String tipoNota;
    // This element is named arredondamento, while ExecutaProcessamentoEquivalencia uses
    // tipoArredondamento. Keep each name as it is.
    protected String arredondamento;

    /**
     * Gets the value of the codigoCurso property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoCurso() {
        // This returns null when absent. All the getters here do the same.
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
        // No validation is done, and null leaves the element out.
        this.codigoCurso = value;
    }

    /**
     * Gets the value of the codigoAluno property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoAluno() {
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
        this.codigoAluno = value;
    }

    /**
     * Gets the value of the momento property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMomento() {
        return momento;
    }

    /**
     * Sets the value of the momento property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMomento(String value) {
        this.momento = value;
    }

    /**
     * Gets the value of the tipoNota property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipoNota() {
        return tipoNota;
    }

    /**
     * Sets the value of the tipoNota property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipoNota(String value) {
        this.tipoNota = value;
    }

    /**
     * Gets the value of the arredondamento property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArredondamento() {
        return arredondamento;
    }

    /**
     * Sets the value of the arredondamento property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArredondamento(String value) {
        this.arredondamento = value;
    }

}
