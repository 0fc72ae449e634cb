package org.w3._2000._09.xmldsig_;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One certificate of an X509Data element. Nothing in the project reads its content, so it binds
 * none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "X509CertificateType")
public class X509CertificateType {

    public X509CertificateType() {
        //default constructor
    }
}
