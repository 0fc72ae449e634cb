package pt.nortenex.ccc.commons.messages.attribute;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SubAttributeListType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="SubAttributeListType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="SubAttribute" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}SubAttributeType" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubAttributeListType", propOrder = {
    "subAttribute"
})
public class SubAttributeListType {

    // Each entry becomes one SubAttribute element, in list order, with no check for repeated
    // AttributeID values.
    @XmlElement(name = "SubAttribute", required = true)
    protected List<SubAttributeType> subAttribute;

    /**
     * Gets the value of the subAttribute property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the subAttribute property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getSubAttribute().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SubAttributeType }
     *
     */
    public List<SubAttributeType> getSubAttribute() {
        // Lazily created, so this never returns null and needs no setter. An empty list still
        // writes no SubAttribute element, though the schema expects at least one.
        if (subAttribute == null) {
            subAttribute = new ArrayList<SubAttributeType>();
        }
        return this.subAttribute;
    }
}
