package pt.nortenex.ccc.commons.messages.attribute;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for AttributeType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="AttributeType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="AttributeSupplier" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}AttributeSupplierType"/&gt;
 *         &lt;element name="Date" type="{http://www.w3.org/2001/XMLSchema}dateTime"/&gt;
 *         &lt;element name="Validity" type="{http://www.w3.org/2001/XMLSchema}dateTime"/&gt;
 *         &lt;element name="PersonalData" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}PersonalDataType"/&gt;
 *         &lt;element name="MainAttribute" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}MainAttributeType"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeType", propOrder = {
    "attributeSupplier",
    "date",
    "validity",
    "personalData",
    "mainAttribute"
})
public class AttributeType {

    // Field access binds these fields directly, so propOrder names fields, not getters. Renaming a
    // field without updating propOrder stops the JAXB context from building. required = true only
    // shapes the schema: a null field is written as no element at all, not rejected.
    @XmlElement(name = "AttributeSupplier", required = true)
    protected AttributeSupplierType attributeSupplier;
    // Date and Validity are both xsd:dateTime held as XMLGregorianCalendar. A value read without a
    // timezone keeps having none when it is written back.
    @XmlElement(name = "Date", required = true)
    protected XMLGregorianCalendar date;
    @XmlElement(name = "Validity", required = true)
    protected XMLGregorianCalendar validity;
    @XmlElement(name = "PersonalData", required = true)
    protected PersonalDataType personalData;
    // All five children are required and written in propOrder sequence. Reordering propOrder
    // changes the element order in the output, which the schema sequence fixes.
    @XmlElement(name = "MainAttribute", required = true)
    protected MainAttributeType mainAttribute;

    /**
     * Gets the value of the attributeSupplier property.
     *
     * @return
     *     possible object is
     *     {@link AttributeSupplierType }
     *
     */
    public AttributeSupplierType getAttributeSupplier() {
        // Returns the stored object itself, so edits made through it show up in this attribute.
        return attributeSupplier;
    }

    /**
     * Sets the value of the attributeSupplier property.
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
     * Gets the value of the date property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getDate() {
        return date;
    }

    /**
     * Sets the value of the date property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

    /**
     * Gets the value of the validity property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getValidity() {
        return validity;
    }

    /**
     * Sets the value of the validity property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setValidity(XMLGregorianCalendar value) {
        this.validity = value;
    }

    /**
     * Gets the value of the personalData property.
     *
     * @return
     *     possible object is
     *     {@link PersonalDataType }
     *
     */
    public PersonalDataType getPersonalData() {
        return personalData;
    }

    /**
     * Sets the value of the personalData property.
     *
     * @param value
     *     allowed object is
     *     {@link PersonalDataType }
     *
     */
    public void setPersonalData(PersonalDataType value) {
        this.personalData = value;
    }

    /**
     * Gets the value of the mainAttribute property.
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
     * Sets the value of the mainAttribute property.
     *
     * @param value
     *     allowed object is
     *     {@link MainAttributeType }
     *
     */
    public void setMainAttribute(MainAttributeType value) {
        this.mainAttribute = value;
    }
}
