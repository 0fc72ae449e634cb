/*
 * Holds the signing certificate reference as one required Cert element, bound by JAXB through
 * direct field access.
 */
package org.etsi.uri._01903.v1_3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SigningCertificateType", propOrder = {
    "cert"
})
public class SigningCertificateType {

    // Holds a single CertType, so exactly one Cert element is read into and written from this
    // object.
    @XmlElement(name = "Cert", required = true)
    protected CertType cert;
    
    public SigningCertificateType() {
        //default constructor
    }

    public CertType getCert() {
        return cert;
    }

    public void setCert(CertType value) {
        this.cert = value;
    }

}
