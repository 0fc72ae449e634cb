package pt.nortenex.ccc.commons.messages.attribute;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import pt.nortenex.ccc.commons.messages.typesattributemanagment.CrudCodeType;

/**
 * <p>
 * Java class for SubAttributeType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="SubAttributeType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="AttributeID" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="Description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="Value" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="LegalActList" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}LegalActListType" minOccurs="0"/&gt;
 *         &lt;element name="OperationCode" type="{http://www.nortenex.pt/ccc/commons/messages/TypesAttributeManagment}CRUDCodeType" minOccurs="0"/&gt;
 *         &lt;element name="Type" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubAttributeType", propOrder = {
    "attributeID",
    "description",
    "value",
    "legalActList",
    "operationCode",
    "type"
})
public class SubAttributeType {

    // Only AttributeID is required. The other five fields are optional, and leaving one null omits
    // its element.
    @XmlElement(name = "AttributeID", required = true)
    protected String attributeID;
    @XmlElement(name = "Description")
    protected String description;
    // Value and Type are free strings, and nothing here checks one against the other.
    @XmlElement(name = "Value")
    protected String value;
    @XmlElement(name = "LegalActList")
    protected LegalActListType legalActList;
    // OperationCode is typed by CRUDCodeType from the TypesAttributeManagment namespace, bound
    // here to CrudCodeType. The element name itself stays in this Attribute namespace.
    @XmlElement(name = "OperationCode")
    protected CrudCodeType operationCode;
    @XmlElement(name = "Type")
    protected String type;

    /**
     * Gets the value of the attributeID property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAttributeID() {
        return attributeID;
    }

    /**
     * Sets the value of the attributeID property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAttributeID(String value) {
        this.attributeID = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the value property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setValue(String value) {
        // The parameter shadows the field named value. Without this., the assignment would set the
        // parameter to itself and leave the field unchanged.
        this.value = value;
    }

    /**
     * Gets the value of the legalActList property.
     *
     * @return
     *     possible object is
     *     {@link LegalActListType }
     *
     */
    public LegalActListType getLegalActList() {
        return legalActList;
    }

    /**
     * Sets the value of the legalActList property.
     *
     * @param value
     *     allowed object is
     *     {@link LegalActListType }
     *
     */
    public void setLegalActList(LegalActListType value) {
        // Null and an empty LegalActListType differ: null omits the element, an empty one writes
        // it with no children.
        this.legalActList = value;
    }

    /**
     * Gets the value of the operationCode property.
     *
     * @return
     *     possible object is
     *     {@link CrudCodeType }
     *
     */
    public CrudCodeType getOperationCode() {
        return this.operationCode;
    }

    /**
     * Sets the value of the operationCode property.
     *
     * @param value
     *     allowed object is
     *     {@link CrudCodeType }
     *
     */
    public void setOperationCode(CrudCodeType value) {
        this.operationCode = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setType(String value) {
        this.type = value;
    }
}
