package pt.nortenex.ccc.commons.messages.svg;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SVGListType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="SVGListType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="SVG" type="{http://www.w3.org/2001/XMLSchema}base64Binary" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SVGListType", propOrder = {
    "svg"
})
public class SVGListType {

    // Each entry holds the raw bytes of one SVG element. The base64 form exists only in the XML.
    @XmlElement(name = "SVG", required = true)
    protected List<byte[]> svg;

    /**
     * Gets the value of the svg property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the svg property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getSVG().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list byte[]
     *
     */
    public List<byte[]> getSVG() {
        // Created on first read, so the result is never null and is the only way to add entries.
        // An empty list writes no SVG element, below the schema's minimum of one.
        if (svg == null) {
            svg = new ArrayList<byte[]>();
        }
        return this.svg;
    }
}
