package pt.nortenex.ccc.commons.messages.attribute;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for MainAttributeType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="MainAttributeType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="AttributeID" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="Description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="LegalActList" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}LegalActListType" minOccurs="0"/&gt;
 *         &lt;element name="SubAttributeList" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}SubAttributeListType" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MainAttributeType", propOrder = {
    "attributeID",
    "description",
    "legalActList",
    "subAttributeList"
})
public class MainAttributeType {

    // Only AttributeID is required. Description, LegalActList and SubAttributeList are minOccurs
    // 0, and a null field leaves that element out of the output.
    @XmlElement(name = "AttributeID", required = true)
    protected String attributeID;
    @XmlElement(name = "Description")
    protected String description;
    // Null and empty differ here. Null omits LegalActList entirely, while an empty wrapper object
    // writes an empty LegalActList element with no LegalAct children.
    @XmlElement(name = "LegalActList")
    protected LegalActListType legalActList;
    @XmlElement(name = "SubAttributeList")
    protected SubAttributeListType subAttributeList;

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
     * Gets the value of the legalActList property.
     *
     * @return
     *     possible object is
     *     {@link LegalActListType }
     *
     */
    public LegalActListType getLegalActList() {
        // Unlike the list getters, this returns null when the element is absent. Check it before
        // calling getLegalAct on the result.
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
        this.legalActList = value;
    }

    /**
     * Gets the value of the subAttributeList property.
     *
     * @return
     *     possible object is
     *     {@link SubAttributeListType }
     *
     */
    public SubAttributeListType getSubAttributeList() {
        // Also null when SubAttributeList is absent; nothing is created on read here.
        return subAttributeList;
    }

    /**
     * Sets the value of the subAttributeList property.
     *
     * @param value
     *     allowed object is
     *     {@link SubAttributeListType }
     *
     */
    public void setSubAttributeList(SubAttributeListType value) {
        this.subAttributeList = value;
    }
}
