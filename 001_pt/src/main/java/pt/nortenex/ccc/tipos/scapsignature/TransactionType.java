package pt.nortenex.ccc.tipos.scapsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de TransactionType complex type.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * 
 * <pre>
 * &lt;complexType name="TransactionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="TransactionId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AttributeSupplier" type="{http://nortenex.pt/ccc/tipos/scapSignature}AttributeSupplierType"/>
 *         &lt;element name="MainAttribute" type="{http://nortenex.pt/ccc/tipos/scapSignature}MainAttributeType"/>
 *         &lt;element name="AttributeSupplierCertificateChain" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionType", propOrder = {
    "transactionId",
    "attributeSupplier",
    "mainAttribute",
    "attributeSupplierCertificateChain"
})
public class TransactionType {

    // With FIELD access JAXB binds these fields directly, so the getters and setters play no part
    // in marshalling. Element order comes from propOrder, which follows the schema sequence; keep
    // the two in step when adding or renaming a field.
    @XmlElement(name = "TransactionId", required = true)
    protected String transactionId;
    @XmlElement(name = "AttributeSupplier", required = true)
    protected AttributeSupplierType attributeSupplier;
    @XmlElement(name = "MainAttribute", required = true)
    protected MainAttributeType mainAttribute;
    // The certificate chain is carried as plain text. Nothing in this class parses or checks it.
    @XmlElement(name = "AttributeSupplierCertificateChain", required = true)
    protected String attributeSupplierCertificateChain;

    /**
     * Obtém o valor da propriedade transactionId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransactionId() {
        // Returns null until the value is set or unmarshalled. required = true shapes the
        // generated schema but does not stop a null field being marshalled. A null field's element
        // is simply left out of the output.
        return transactionId;
    }

    /**
     * Define o valor da propriedade transactionId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransactionId(String value) {
        this.transactionId = value;
    }

    /**
     * Obtém o valor da propriedade attributeSupplier.
     * 
     * @return
     *     possible object is
     *     {@link AttributeSupplierType }
     *     
     */
    public AttributeSupplierType getAttributeSupplier() {
        return attributeSupplier;
    }

    /**
     * Define o valor da propriedade attributeSupplier.
     * 
     * @param value
     *     allowed object is
     *     {@link AttributeSupplierType }
     *     
     */
    public void setAttributeSupplier(AttributeSupplierType value) {
        this.attributeSupplier = value;
    }

    /**
     * Obtém o valor da propriedade mainAttribute.
     * 
     * @return
     *     possible object is
     *     {@link MainAttributeType }
     *     
     */
    public MainAttributeType getMainAttribute() {
        return mainAttribute;
    }

    /**
     * Define o valor da propriedade mainAttribute.
     * 
     * @param value
     *     allowed object is
     *     {@link MainAttributeType }
     *     
     */
    public void setMainAttribute(MainAttributeType value) {
        this.mainAttribute = value;
    }

    /**
     * Obtém o valor da propriedade attributeSupplierCertificateChain.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAttributeSupplierCertificateChain() {
        return attributeSupplierCertificateChain;
    }

    /**
     * Define o valor da propriedade attributeSupplierCertificateChain.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAttributeSupplierCertificateChain(String value) {
        this.attributeSupplierCertificateChain = value;
    }

}
