package pt.nortenex.ccc.commons.messages.attribute;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for LegalActListType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="LegalActListType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="LegalAct" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LegalActListType", propOrder = {
    "legalAct"
})
public class LegalActListType {

    // Each entry becomes one LegalAct element, in list order. Null entries and duplicates are not
    // filtered out.
    @XmlElement(name = "LegalAct", required = true)
    protected List<String> legalAct;

    /**
     * Gets the value of the legalAct property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the legalAct property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getLegalAct().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     */
    public List<String> getLegalAct() {
        // Created on first read so the result is never null. Adding through the returned list is
        // the only way to fill it. If it is left empty, no LegalAct element is written, though the
        // schema expects one or more.
        if (legalAct == null) {
            legalAct = new ArrayList<String>();
        }
        return this.legalAct;
    }
}
