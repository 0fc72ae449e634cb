package pt.nortenex.ccc.commons.messages.attribute;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PersonalDataType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="PersonalDataType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="NIC" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="ExtraIDList" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}ExtraIDListType" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PersonalDataType", propOrder = {
    "name",
    "nic",
    "extraIDList"
})
public class PersonalDataType {

    // Name and NIC are required. ExtraIDList is optional, and a null field omits it.
    @XmlElement(name = "Name", required = true)
    protected String name;
    // The field is lowercase nic while the element and accessors use NIC. propOrder must list
    // "nic", the field name, or the context fails to build.
    @XmlElement(name = "NIC", required = true)
    protected String nic;
    @XmlElement(name = "ExtraIDList")
    protected ExtraIDListType extraIDList;

    /**
     * Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the nic property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNIC() {
        return nic;
    }

    /**
     * Sets the value of the nic property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNIC(String value) {
        this.nic = value;
    }

    /**
     * Gets the value of the extraIDList property.
     *
     * @return
     *     possible object is
     *     {@link ExtraIDListType }
     *
     */
    public ExtraIDListType getExtraIDList() {
        // Returns null when no ExtraIDList was read or set. The never-null list lives only inside
        // ExtraIDListType.
        return extraIDList;
    }

    /**
     * Sets the value of the extraIDList property.
     *
     * @param value
     *     allowed object is
     *     {@link ExtraIDListType }
     *
     */
    public void setExtraIDList(ExtraIDListType value) {
        this.extraIDList = value;
    }
}
