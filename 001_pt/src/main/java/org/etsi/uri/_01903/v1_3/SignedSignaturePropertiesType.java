/*
 * Groups the signed signature properties, which JAXB writes in the fixed order signing time,
 * signing certificate, signer role. Signing time and certificate are flagged required. The signer
 * role is optional and stays null after unmarshalling when its element is missing.
 */
package org.etsi.uri._01903.v1_3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignedSignaturePropertiesType", propOrder = {
    "signingTime",
    "signingCertificate",
    "signerRole"
})
public class SignedSignaturePropertiesType {

    // XMLGregorianCalendar keeps the xsd:dateTime fields as they appear in the XML, including any
    // time zone offset.
    @XmlElement(name = "SigningTime", required = true)
    protected XMLGregorianCalendar signingTime;
    @XmlElement(name = "SigningCertificate", required = true)
    protected SigningCertificateType signingCertificate;
    // Without the required flag, marshalling simply omits this element when the field is null.
    @XmlElement(name = "SignerRole")
    protected SignerRoleType signerRole;
    
    public SignedSignaturePropertiesType() {
        //default constructor
    }

    public XMLGregorianCalendar getSigningTime() {
        return signingTime;
    }

    public void setSigningTime(XMLGregorianCalendar value) {
        this.signingTime = value;
    }

    public SigningCertificateType getSigningCertificate() {
        return signingCertificate;
    }

    public void setSigningCertificate(SigningCertificateType value) {
        this.signingCertificate = value;
    }

    public SignerRoleType getSignerRole() {
        return signerRole;
    }

    public void setSignerRole(SignerRoleType value) {
        this.signerRole = value;
    }

}
