package pt.nortenex.ccc.commons.messages.attribute;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ExtraIDListType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="ExtraIDListType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="ExtraID" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}ExtraIDType" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExtraIDListType", propOrder = {
    "extraID"
})
public class ExtraIDListType {

    // Stays null until first read, so callers never see a difference between an absent list and an
    // empty one.
    @XmlElement(name = "ExtraID", required = true)
    protected List<ExtraIDType> extraID;

    /**
     * Gets the value of the extraID property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the extraID property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getExtraID().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExtraIDType }
     *
     */
    public List<ExtraIDType> getExtraID() {
        // Creating the list here means this getter never returns null and is the only way to fill
        // it, as there is no setter. An empty list writes no ExtraID element, while the schema
        // wants at least one.
        if (extraID == null) {
            extraID = new ArrayList<ExtraIDType>();
        }
        return this.extraID;
    }
}
