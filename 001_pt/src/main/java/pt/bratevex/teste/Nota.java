package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for nota complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="nota">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:bratevex:alratro}abstractDataContract">
 *       &lt;sequence>
 *         &lt;element name="anoLetivo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="codigoDisciplina" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="curso" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="dataAvaliacao" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="disciplina" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="duracao" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="epocaAvaliacao" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="estadoEpoca" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="nota" type="{http://www.w3.org/2001/XMLSchema}float"/>
 *         &lt;element name="notaFinal" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nota", propOrder = {
    "anoLetivo",
    "codigoDisciplina",
    "curso",
    "dataAvaliacao",
    "disciplina",
    "duracao",
    "epocaAvaliacao",
    "estadoEpoca",
    "nota",
    "notaFinal"
})
public class Nota
    extends AbstractDataContract
{

    // This class extends AbstractDataContract, so the base type's elements come before these.
    // Field names are element names, and propOrder fixes their order.
    protected String anoLetivo;
    // codigoDisciplina is a primitive long because the element is required. It is always written,
    // and it reads as 0 when missing.
    protected long codigoDisciplina;
    protected String curso;
    // dataAvaliacao is a String, not an XMLGregorianCalendar like the dates in Inscricao. No date
    // parsing or format check happens here.
    protected String dataAvaliacao;
    protected String disciplina;
    protected String duracao;
    protected String epocaAvaliacao;
    protected String estadoEpoca;
    // nota is a required float, so it is always sent. A missing value reads as 0.0, the same as a
    // real zero grade.
    protected float nota;
    // notaFinal is a String here but a float in Inscricao. Converting between them means parsing,
    // which can fail on non-numeric text.
    protected String notaFinal;

    /**
     * Gets the value of the anoLetivo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAnoLetivo() {
        // This returns null when the element was absent. The String getters below do the same.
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
     * Gets the value of the codigoDisciplina property.
     * 
     */
    public long getCodigoDisciplina() {
        // This returns 0 when the element was missing or never set.
        return codigoDisciplina;
    }

    /**
     * Sets the value of the codigoDisciplina property.
     * 
     */
    public void setCodigoDisciplina(long value) {
        // Any long is accepted, and 0 is still written out.
        this.codigoDisciplina = value;
    }

    /**
     * Gets the value of the curso property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCurso() {
        return curso;
    }

    /**
     * Sets the value of the curso property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCurso(String value) {
        this.curso = value;
    }

    /**
     * Gets the value of the dataAvaliacao property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataAvaliacao() {
        return dataAvaliacao;
    }

    /**
     * Sets the value of the dataAvaliacao property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataAvaliacao(String value) {
        this.dataAvaliacao = value;
    }

    /**
     * Gets the value of the disciplina property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisciplina() {
        return disciplina;
    }

    /**
     * Sets the value of the disciplina property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisciplina(String value) {
        this.disciplina = value;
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
     * Gets the value of the epocaAvaliacao property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEpocaAvaliacao() {
        return epocaAvaliacao;
    }

    /**
     * Sets the value of the epocaAvaliacao property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEpocaAvaliacao(String value) {
        this.epocaAvaliacao = value;
    }

    /**
     * Gets the value of the estadoEpoca property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEstadoEpoca() {
        return estadoEpoca;
    }

    /**
     * Sets the value of the estadoEpoca property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEstadoEpoca(String value) {
        this.estadoEpoca = value;
    }

    /**
     * Gets the value of the nota property.
     * 
     */
    public float getNota() {
        // This returns 0.0 when unset. Float precision applies to decimal grades.
        return nota;
    }

    /**
     * Sets the value of the nota property.
     * 
     */
    public void setNota(float value) {
        // The value is stored unchecked, so negative or out-of-scale grades are sent as they are.
        this.nota = value;
    }

    /**
     * Gets the value of the notaFinal property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNotaFinal() {
        // This returns the text as received, or null. This class never parses it as a number.
        return notaFinal;
    }

    /**
     * Sets the value of the notaFinal property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNotaFinal(String value) {
        this.notaFinal = value;
    }

}
