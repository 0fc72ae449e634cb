/*
 * Holds the request body for the signing call: a page and a position number, an optional binary
 * signature, the document bytes and a certificate string. JAXB marshals the fields directly, in
 * the propOrder sequence. The two binary fields are wrapped in JAXBElement so their element names
 * come from the wrapper. ObjectFactory's createScapSignatureCmdSignature and
 * createScapSignatureSignedDocument build those wrappers, with empty-namespace names scoped to
 * this class.
 */
package bratevex.integration.ama;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for scapSignature complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="scapSignature">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="signaturePage" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="signaturePosition" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="cmdSignature" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *         &lt;element name="signedDocument" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *         &lt;element name="publicCitizenCertificate" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "scapSignature", propOrder = {"signaturePage", "signaturePosition", "cmdSignature",
                                      "signedDocument", "publicCitizenCertificate"})
public class ScapSignature
{

    // Long rather than long, so null is possible. The schema marks the element required, but a
    // null field is simply left out when marshalled.
    protected Long                       signaturePage;
    protected Long                       signaturePosition;
    // @XmlElementRef takes the element name from the JAXBElement itself, so build the value with
    // ObjectFactory.createScapSignatureCmdSignature. The schema lets this element be absent.
    @XmlElementRef(name = "cmdSignature", type = JAXBElement.class)
    protected JAXBElement<byte[]>        cmdSignature;
    // Required by the schema, yet nothing here enforces it; a null wrapper leaves the element out
    // of the request.
    @XmlElementRef(name = "signedDocument", type = JAXBElement.class)
    protected JAXBElement<byte[]>        signedDocument;
    protected String                     publicCitizenCertificate;

    public Long getSignaturePage()
    {
        return signaturePage;
    }

    public void setSignaturePage(Long value)
    {
        this.signaturePage = value;
    }

    public Long getSignaturePosition()
    {
        return signaturePosition;
    }

    public void setSignaturePosition(Long value)
    {
        this.signaturePosition = value;
    }

    public JAXBElement<byte[]> getCmdSignature()
    {
        return cmdSignature;
    }

    // Stores the reference as given; the wrapped byte array is not copied.
    public void setCmdSignature(JAXBElement<byte[]> value)
    {
        this.cmdSignature = value;
    }

    public JAXBElement<byte[]> getSignedDocument()
    {
        return signedDocument;
    }

    // Stores the reference as given, so later changes to the caller's array show in the request.
    public void setSignedDocument(JAXBElement<byte[]> value)
    {
        this.signedDocument = value;
    }

    public String getPublicCitizenCertificate()
    {
        return publicCitizenCertificate;
    }

    public void setPublicCitizenCertificate(String value)
    {
        this.publicCitizenCertificate = value;
    }

}
