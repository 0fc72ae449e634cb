package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for executaInscricaoAnoLetivo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="executaInscricaoAnoLetivo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="codigoAluno" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoCurso" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoPlano" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="codigoRamo" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="anoLetivo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="anoSemestre" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="ciclo" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executaInscricaoAnoLetivo", propOrder = {
    "codigoAluno",
    "codigoCurso",
    "codigoPlano",
    "codigoRamo",
    "anoLetivo",
    "anoSemestre",
    "ciclo"
})
public class ExecutaInscricaoAnoLetivo {

    // Field names are the element names, and propOrder fixes their order on the wire. Adding,
    // removing or renaming a field means changing propOrder to match.
    protected Long codigoAluno;
    protected Long codigoCurso;
    // codigoPlano, codigoRamo, anoSemestre and ciclo are Integer (xs:int), whereas the two codigo
    // fields above are Long. A value outside the int range has to be narrowed before it can be set
    // here.
    protected Integer codigoPlano;
    protected Integer codigoRamo;
    // anoLetivo is a free-form string. This class neither parses nor checks its format.
    protected String anoLetivo;
    protected Integer anoSemestre;
    protected Integer ciclo;

    /**
     * Gets the value of the codigoAluno property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoAluno() {
        // This is null whenever the element was absent. Code that unboxes it must check for null
        // first. The same holds for every getter in this class.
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
        // Any value is taken as given, and null means the element is omitted.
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
     * Gets the value of the codigoPlano property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCodigoPlano() {
        // This is an Integer, not a Long. Assigning it to a long widens safely, but going the
        // other way needs a range check.
        return codigoPlano;
    }

    /**
     * Sets the value of the codigoPlano property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCodigoPlano(Integer value) {
        this.codigoPlano = value;
    }

    /**
     * Gets the value of the codigoRamo property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCodigoRamo() {
        return codigoRamo;
    }

    /**
     * Sets the value of the codigoRamo property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCodigoRamo(Integer value) {
        this.codigoRamo = value;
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
     * Gets the value of the anoSemestre property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getAnoSemestre() {
        return anoSemestre;
    }

    /**
     * Sets the value of the anoSemestre property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setAnoSemestre(Integer value) {
        this.anoSemestre = value;
    }

    /**
     * Gets the value of the ciclo property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCiclo() {
        return ciclo;
    }

    /**
     * Sets the value of the ciclo property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCiclo(Integer value) {
        this.ciclo = value;
    }

}
