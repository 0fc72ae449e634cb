/*
 * Binds the X509Data element as a list of X509Certificate children, with the list created lazily.
 */
package org.w3._2000._09.xmldsig_;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "X509DataType", propOrder = {
    "x509Certificate"
})
public class X509DataType {

    @XmlElement(name = "X509Certificate", required = true)
    protected List<X509CertificateType> x509Certificate;
    
    public X509DataType() {
        //default constructor
    }

    // Creates the list on first call and returns the live list itself, with no setter, so callers
    // add certificates through it. An empty list marshals to no child elements.
    public List<X509CertificateType> getX509Certificate() {
        if (x509Certificate == null) {
            x509Certificate = new ArrayList<X509CertificateType>();
        }
        return this.x509Certificate;
    }

}
