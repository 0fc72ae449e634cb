package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for executaInscricaoDisciplina complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="executaInscricaoDisciplina">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="anoLetivo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="duracao" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="codigoCurso" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoAluno" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoDisciplina" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="grupoAvaliacao" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoDisciplinaOpcao" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="turma" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="codigoCursoDisciplina" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoPlanoDisciplina" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoRamoDisciplina" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executaInscricaoDisciplina", propOrder = {
    "anoLetivo",
    "duracao",
    "codigoCurso",
    "codigoAluno",
    "codigoDisciplina",
    "grupoAvaliacao",
    "codigoDisciplinaOpcao",
    "turma",
    "codigoCursoDisciplina",
    "codigoPlanoDisciplina",
    "codigoRamoDisciplina"
})
public class ExecutaInscricaoDisciplina {

    // Here anoLetivo and duracao come first, ahead of the codigo fields. That differs from the
    // other request types. propOrder fixes this sequence, so do not reorder it to match the other
    // classes.
    protected String anoLetivo;
    protected String duracao;
    protected Long codigoCurso;
    protected Long codigoAluno;
    protected Long codigoDisciplina;
    protected Long grupoAvaliacao;
    // Like every field in this class it is optional. Null leaves the element out of the request.
    protected Long codigoDisciplinaOpcao;
    // turma is a plain string with no check on its content.
    protected String turma;
    // These three codes are Long (xs:long). The plan and branch codes in ExecutaInscricaoAnoLetivo
    // are Integer, so copying values between the two types needs conversion, and going from here
    // to there needs a range check.
    protected Long codigoCursoDisciplina;
    protected Long codigoPlanoDisciplina;
    protected Long codigoRamoDisciplina;

    /**
     * Gets the value of the anoLetivo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAnoLetivo() {
        // This returns null when the element was absent. Each getter below does the same.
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
        // No validation is done, and null drops the element.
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
     * Gets the value of the codigoAluno property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoAluno() {
        // In this type codigoAluno comes after codigoCurso on the wire. The order is set by
        // propOrder, not by these accessors.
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
     * Gets the value of the grupoAvaliacao property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getGrupoAvaliacao() {
        return grupoAvaliacao;
    }

    /**
     * Sets the value of the grupoAvaliacao property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setGrupoAvaliacao(Long value) {
        this.grupoAvaliacao = value;
    }

    /**
     * Gets the value of the codigoDisciplinaOpcao property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoDisciplinaOpcao() {
        return codigoDisciplinaOpcao;
    }

    /**
     * Sets the value of the codigoDisciplinaOpcao property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCodigoDisciplinaOpcao(Long value) {
        this.codigoDisciplinaOpcao = value;
    }

    /**
     * Gets the value of the turma property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTurma() {
        return turma;
    }

    /**
     * Sets the value of the turma property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTurma(String value) {
        this.turma = value;
    }

    /**
     * Gets the value of the codigoCursoDisciplina property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoCursoDisciplina() {
        // This returns null if unset. Unboxing without a check throws NullPointerException.
        return codigoCursoDisciplina;
    }

    /**
     * Sets the value of the codigoCursoDisciplina property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCodigoCursoDisciplina(Long value) {
        this.codigoCursoDisciplina = value;
    }

    /**
     * Gets the value of the codigoPlanoDisciplina property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoPlanoDisciplina() {
        return codigoPlanoDisciplina;
    }

    /**
     * Sets the value of the codigoPlanoDisciplina property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCodigoPlanoDisciplina(Long value) {
        this.codigoPlanoDisciplina = value;
    }

    /**
     * Gets the value of the codigoRamoDisciplina property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoRamoDisciplina() {
        return codigoRamoDisciplina;
    }

    /**
     * Sets the value of the codigoRamoDisciplina property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCodigoRamoDisciplina(Long value) {
        this.codigoRamoDisciplina = value;
    }

}
