package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de aluno complex type.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * 
 * <pre>
 * &lt;complexType name="aluno">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:bratevex:alratro}abstractIndividuo">
 *       &lt;sequence>
 *         &lt;element name="codigoAluno" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="codigoCurso" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="nomeCurso" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "aluno", propOrder = {
    "codigoAluno",
    "codigoCurso",
    "nomeCurso"
})
public class Aluno
    extends AbstractIndividuo
{

    // These elements come after all inherited AbstractIndividuo elements, because the schema
    // extends that type. propOrder here orders only these three. They are Long, so null when
    // absent; check before unboxing.
    protected Long codigoAluno;
    protected Long codigoCurso;
    protected String nomeCurso;

    /**
     * Obtém o valor da propriedade codigoAluno.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCodigoAluno() {
        // May return null when the element was not sent.
        return codigoAluno;
    }

    /**
     * Define o valor da propriedade codigoAluno.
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
     * Obtém o valor da propriedade codigoCurso.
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
     * Define o valor da propriedade codigoCurso.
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
     * Obtém o valor da propriedade nomeCurso.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNomeCurso() {
        return nomeCurso;
    }

    /**
     * Define o valor da propriedade nomeCurso.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNomeCurso(String value) {
        this.nomeCurso = value;
    }

}
