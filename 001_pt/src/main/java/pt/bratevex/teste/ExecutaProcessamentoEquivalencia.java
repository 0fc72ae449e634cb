package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for executaProcessamentoEquivalencia complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="executaProcessamentoEquivalencia">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="codigoCurso" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoAluno" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="anoLetivo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="codigoNovoAluno" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoNovoCurso" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoNovoPlano" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoNovoRamo" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoEpocaAvaliacao" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoTipoInscricao" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="tipoArredondamento" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executaProcessamentoEquivalencia", propOrder = {
    "codigoCurso",
    "codigoAluno",
    "anoLetivo",
    "codigoNovoAluno",
    "codigoNovoCurso",
    "codigoNovoPlano",
    "codigoNovoRamo",
    "codigoEpocaAvaliacao",
    "codigoTipoInscricao",
    "tipoArredondamento"
})
public class ExecutaProcessamentoEquivalencia {

    // codigoCurso comes before codigoAluno in this type. propOrder keeps that sequence, and each
    // field name is also its element name.
    protected Long codigoCurso;
    protected Long codigoAluno;
    protected String anoLetivo;
    // Each "Novo" field sits beside the matching field above. All of them are Long, including the
    // plan and branch codes, which are Integer in ExecutaInscricaoAnoLetivo.
    protected Long codigoNovoAluno;
    protected Long codigoNovoCurso;
    protected Long codigoNovoPlano;
    protected Long codigoNovoRamo;
    // Both codes are optional Longs, and null omits them.
    protected Long codigoEpocaAvaliacao;
    protected Long codigoTipoInscricao;
    // tipoArredondamento is a free-form string sent unchecked. The matching element in
    // ExecutaProcessamentoFimCurso is named arredondamento, so the names cannot be swapped between
    // the two types.
    protected String tipoArredondamento;

    /**
     * Gets the value of the codigoCurso property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoCurso() {
        // This returns null when the element was absent. Every getter in this class does the same,
        // so unboxing needs a null check.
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
        // Any value is stored without validation, and null removes the element.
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
     * Gets the value of the codigoNovoAluno property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoNovoAluno() {
        // This returns null when no new student code was sent, so it is not the same as
        // codigoAluno.
        return codigoNovoAluno;
    }

    /**
     * Sets the value of the codigoNovoAluno property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCodigoNovoAluno(Long value) {
        this.codigoNovoAluno = value;
    }

    /**
     * Gets the value of the codigoNovoCurso property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoNovoCurso() {
        return codigoNovoCurso;
    }

    /**
     * Sets the value of the codigoNovoCurso property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCodigoNovoCurso(Long value) {
        this.codigoNovoCurso = value;
    }

    /**
     * Gets the value of the codigoNovoPlano property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoNovoPlano() {
        return codigoNovoPlano;
    }

    /**
     * Sets the value of the codigoNovoPlano property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCodigoNovoPlano(Long value) {
        this.codigoNovoPlano = value;
    }

    /**
     * Gets the value of the codigoNovoRamo property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoNovoRamo() {
        return codigoNovoRamo;
    }

    /**
     * Sets the value of the codigoNovoRamo property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCodigoNovoRamo(Long value) {
        this.codigoNovoRamo = value;
    }

    /**
     * Gets the value of the codigoEpocaAvaliacao property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoEpocaAvaliacao() {
        return codigoEpocaAvaliacao;
    }

    /**
     * Sets the value of the codigoEpocaAvaliacao property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCodigoEpocaAvaliacao(Long value) {
        this.codigoEpocaAvaliacao = value;
    }

    /**
     * Gets the value of the codigoTipoInscricao property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoTipoInscricao() {
        return codigoTipoInscricao;
    }

    /**
     * Sets the value of the codigoTipoInscricao property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCodigoTipoInscricao(Long value) {
        this.codigoTipoInscricao = value;
    }

    /**
     * Gets the value of the tipoArredondamento property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipoArredondamento() {
        // This returns the string exactly as received, or null.
        return tipoArredondamento;
    }

    /**
     * Sets the value of the tipoArredondamento property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipoArredondamento(String value) {
        this.tipoArredondamento = value;
    }

}
