package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Classe Java de abstractIndividuo complex type.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * 
 * <pre>
 * &lt;complexType name="abstractIndividuo">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:bratevex:alratro}abstractDataContract">
 *       &lt;sequence>
 *         &lt;element name="abreviaturaTipoID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="codigoPostal" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="dataNascimento" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="email" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="estadoCivil" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="idIndividuo" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="moradaPrincipal" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="moradaSecundaria" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="nacionalidade" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="naturalidade" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="nome" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="nomeAbreviado" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="nomeCompleto" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="numeroCartao" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="numeroContribuinte" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="numeroDocumentoIdentificacao" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="numeroSegurancaSocial" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="numeroTelefone" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="numeroTelefone2" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="numeroTelemovel" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="paisMorada" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sexo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="subCodigoPostal" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="telemovel" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="tipoDocumentoIdentificacao" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "abstractIndividuo", propOrder = {
    "abreviaturaTipoID",
    "codigoPostal",
    "dataNascimento",
    "email",
    "estadoCivil",
    "idIndividuo",
    "moradaPrincipal",
    "moradaSecundaria",
    "nacionalidade",
    "naturalidade",
    "nome",
    "nomeAbreviado",
    "nomeCompleto",
    "numeroCartao",
    "numeroContribuinte",
    "numeroDocumentoIdentificacao",
    "numeroSegurancaSocial",
    "numeroTelefone",
    "numeroTelefone2",
    "numeroTelemovel",
    "paisMorada",
    "sexo",
    "subCodigoPostal",
    "telemovel",
    "tipoDocumentoIdentificacao"
})
@XmlSeeAlso({
    // Listing Aluno lets JAXB bind it from this class. An Aluno held in an AbstractIndividuo field
    // is then written with its own type and its extra elements.
    Aluno.class
})
public class AbstractIndividuo
    extends AbstractDataContract
{

    // FIELD access binds these fields by name. Each must appear in propOrder above, and propOrder
    // must list no other name, or JAXB fails when building its context. Every element is optional
    // (minOccurs 0), hence object types: a null field is left out of the XML.
    protected String abreviaturaTipoID;
    // Integer, so leading zeros are not kept: a code sent as 0123 comes back as 123. Unbox only
    // after a null check.
    protected Integer codigoPostal;
    // Maps to xs:dateTime, so the time of day and any timezone offset are written along with the
    // date.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataNascimento;
    protected String email;
    protected String estadoCivil;
    // Null when the element was absent. Check before unboxing to long.
    protected Long idIndividuo;
    protected String moradaPrincipal;
    protected String moradaSecundaria;
    protected String nacionalidade;
    protected String naturalidade;
    // nome, nomeAbreviado and nomeCompleto are separate elements, and setting one does not fill
    // the others.
    protected String nome;
    protected String nomeAbreviado;
    protected String nomeCompleto;
    // Identification numbers are kept as String, so leading zeros and letters survive unchanged.
    protected String numeroCartao;
    protected String numeroContribuinte;
    protected String numeroDocumentoIdentificacao;
    protected String numeroSegurancaSocial;
    // numeroTelefone, numeroTelefone2, numeroTelemovel and telemovel are four independent
    // elements. None is derived from another here.
    protected String numeroTelefone;
    protected String numeroTelefone2;
    protected String numeroTelemovel;
    protected String paisMorada;
    protected String sexo;
    // A separate Integer element from codigoPostal. Like it, it drops leading zeros, so 050 is
    // read back as 50.
    protected Integer subCodigoPostal;
    protected String telemovel;
    // Last in propOrder, so it is the final element of the base type and precedes any subclass
    // elements.
    protected String tipoDocumentoIdentificacao;

    /**
     * Obtém o valor da propriedade abreviaturaTipoID.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAbreviaturaTipoID() {
        return abreviaturaTipoID;
    }

    /**
     * Define o valor da propriedade abreviaturaTipoID.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAbreviaturaTipoID(String value) {
        // Accepts null, which leaves the element out when marshalling.
        this.abreviaturaTipoID = value;
    }

    /**
     * Obtém o valor da propriedade codigoPostal.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCodigoPostal() {
        // May return null when the element was absent. Assigning that to an int throws
        // NullPointerException.
        return codigoPostal;
    }

    /**
     * Define o valor da propriedade codigoPostal.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCodigoPostal(Integer value) {
        this.codigoPostal = value;
    }

    /**
     * Obtém o valor da propriedade dataNascimento.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getDataNascimento() {
        // Returns the stored calendar itself. XMLGregorianCalendar is mutable, so changing the
        // returned object changes this bean.
        return dataNascimento;
    }

    /**
     * Define o valor da propriedade dataNascimento.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setDataNascimento(XMLGregorianCalendar value) {
        // Keeps the reference passed in, so later changes to that calendar show in this bean.
        this.dataNascimento = value;
    }

    /**
     * Obtém o valor da propriedade email.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEmail() {
        return email;
    }

    /**
     * Define o valor da propriedade email.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEmail(String value) {
        this.email = value;
    }

    /**
     * Obtém o valor da propriedade estadoCivil.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEstadoCivil() {
        return estadoCivil;
    }

    /**
     * Define o valor da propriedade estadoCivil.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEstadoCivil(String value) {
        this.estadoCivil = value;
    }

    /**
     * Obtém o valor da propriedade idIndividuo.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getIdIndividuo() {
        // The same null rule applies: unboxing a missing id throws NullPointerException.
        return idIndividuo;
    }

    /**
     * Define o valor da propriedade idIndividuo.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setIdIndividuo(Long value) {
        this.idIndividuo = value;
    }

    /**
     * Obtém o valor da propriedade moradaPrincipal.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMoradaPrincipal() {
        return moradaPrincipal;
    }

    /**
     * Define o valor da propriedade moradaPrincipal.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMoradaPrincipal(String value) {
        this.moradaPrincipal = value;
    }

    /**
     * Obtém o valor da propriedade moradaSecundaria.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMoradaSecundaria() {
        return moradaSecundaria;
    }

    /**
     * Define o valor da propriedade moradaSecundaria.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMoradaSecundaria(String value) {
        this.moradaSecundaria = value;
    }

    /**
     * Obtém o valor da propriedade nacionalidade.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNacionalidade() {
        return nacionalidade;
    }

    /**
     * Define o valor da propriedade nacionalidade.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNacionalidade(String value) {
        this.nacionalidade = value;
    }

    /**
     * Obtém o valor da propriedade naturalidade.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNaturalidade() {
        return naturalidade;
    }

    /**
     * Define o valor da propriedade naturalidade.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNaturalidade(String value) {
        this.naturalidade = value;
    }

    /**
     * Obtém o valor da propriedade nome.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNome() {
        return nome;
    }

    /**
     * Define o valor da propriedade nome.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNome(String value) {
        this.nome = value;
    }

    /**
     * Obtém o valor da propriedade nomeAbreviado.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNomeAbreviado() {
        return nomeAbreviado;
    }

    /**
     * Define o valor da propriedade nomeAbreviado.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNomeAbreviado(String value) {
        this.nomeAbreviado = value;
    }

    /**
     * Obtém o valor da propriedade nomeCompleto.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNomeCompleto() {
        return nomeCompleto;
    }

    /**
     * Define o valor da propriedade nomeCompleto.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNomeCompleto(String value) {
        this.nomeCompleto = value;
    }

    /**
     * Obtém o valor da propriedade numeroCartao.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumeroCartao() {
        return numeroCartao;
    }

    /**
     * Define o valor da propriedade numeroCartao.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumeroCartao(String value) {
        this.numeroCartao = value;
    }

    /**
     * Obtém o valor da propriedade numeroContribuinte.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumeroContribuinte() {
        return numeroContribuinte;
    }

    /**
     * Define o valor da propriedade numeroContribuinte.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumeroContribuinte(String value) {
        this.numeroContribuinte = value;
    }

    /**
     * Obtém o valor da propriedade numeroDocumentoIdentificacao.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumeroDocumentoIdentificacao() {
        return numeroDocumentoIdentificacao;
    }

    /**
     * Define o valor da propriedade numeroDocumentoIdentificacao.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumeroDocumentoIdentificacao(String value) {
        this.numeroDocumentoIdentificacao = value;
    }

    /**
     * Obtém o valor da propriedade numeroSegurancaSocial.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumeroSegurancaSocial() {
        return numeroSegurancaSocial;
    }

    /**
     * Define o valor da propriedade numeroSegurancaSocial.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumeroSegurancaSocial(String value) {
        this.numeroSegurancaSocial = value;
    }

    /**
     * Obtém o valor da propriedade numeroTelefone.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumeroTelefone() {
        return numeroTelefone;
    }

    /**
     * Define o valor da propriedade numeroTelefone.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumeroTelefone(String value) {
        this.numeroTelefone = value;
    }

    /**
     * Obtém o valor da propriedade numeroTelefone2.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumeroTelefone2() {
        return numeroTelefone2;
    }

    /**
     * Define o valor da propriedade numeroTelefone2.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumeroTelefone2(String value) {
        this.numeroTelefone2 = value;
    }

    /**
     * Obtém o valor da propriedade numeroTelemovel.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumeroTelemovel() {
        return numeroTelemovel;
    }

    /**
     * Define o valor da propriedade numeroTelemovel.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumeroTelemovel(String value) {
        this.numeroTelemovel = value;
    }

    /**
     * Obtém o valor da propriedade paisMorada.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPaisMorada() {
        return paisMorada;
    }

    /**
     * Define o valor da propriedade paisMorada.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPaisMorada(String value) {
        this.paisMorada = value;
    }

    /**
     * Obtém o valor da propriedade sexo.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSexo() {
        return sexo;
    }

    /**
     * Define o valor da propriedade sexo.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSexo(String value) {
        this.sexo = value;
    }

    /**
     * Obtém o valor da propriedade subCodigoPostal.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getSubCodigoPostal() {
        // May be null independently of getCodigoPostal; one being set does not imply the other is
        // set.
        return subCodigoPostal;
    }

    /**
     * Define o valor da propriedade subCodigoPostal.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setSubCodigoPostal(Integer value) {
        this.subCodigoPostal = value;
    }

    /**
     * Obtém o valor da propriedade telemovel.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTelemovel() {
        return telemovel;
    }

    /**
     * Define o valor da propriedade telemovel.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTelemovel(String value) {
        this.telemovel = value;
    }

    /**
     * Obtém o valor da propriedade tipoDocumentoIdentificacao.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipoDocumentoIdentificacao() {
        return tipoDocumentoIdentificacao;
    }

    /**
     * Define o valor da propriedade tipoDocumentoIdentificacao.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipoDocumentoIdentificacao(String value) {
        this.tipoDocumentoIdentificacao = value;
    }

}
