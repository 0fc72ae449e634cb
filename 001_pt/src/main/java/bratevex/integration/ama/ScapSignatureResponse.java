package bratevex.integration.ama;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for scapSignatureResponse complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="scapSignatureResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="scapsignatureresult" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scapSignatureResponse", propOrder = "scapsignatureresult")
public class ScapSignatureResponse
{

    /**
     * Optional in the schema, so null here means the element was absent from the reply. Check for
     * null before calling getValue().
     */
    @XmlElementRef(name = "scapsignatureresult", type = JAXBElement.class)
    protected JAXBElement<byte[]>        scapsignatureresult;

    /**
     * Gets the value of the scapsignatureresult property.
     * 
     * @return possible object is {@link JAXBElement }{@code <}{@link byte[]}
     *         {@code >}
     * 
     */
    public JAXBElement<byte[]> getScapsignatureresult()
    {
        // Returns the wrapper, not the signed bytes; those are in getValue().
        return scapsignatureresult;
    }

    /**
     * Sets the value of the scapsignatureresult property.
     * 
     * @param value
     *            allowed object is {@link JAXBElement }{@code <}{@link byte[]}
     *            {@code >}
     * 
     */
    public void setScapsignatureresult(JAXBElement<byte[]> value)
    {
        this.scapsignatureresult = value;
    }

}
