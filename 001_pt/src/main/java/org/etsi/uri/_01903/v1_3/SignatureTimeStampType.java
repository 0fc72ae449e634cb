/*
 * JAXB-bound holder for a signature time stamp: a canonicalization method element followed by the
 * raw time-stamp token bytes, in the order propOrder fixes. With field access, JAXB reads and
 * writes the fields directly, so the setters serve only code that builds the object by hand.
 */
package org.etsi.uri._01903.v1_3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3._2000._09.xmldsig_.CanonicalizationMethodType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureTimeStampType", propOrder = {
    "canonicalizationMethod",
    "encapsulatedTimeStamp"
})
public class SignatureTimeStampType {

    // The namespace is set explicitly because this element belongs to the XML Signature schema,
    // while the sibling element takes the default namespace.
    @XmlElement(name = "CanonicalizationMethod", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
    protected CanonicalizationMethodType canonicalizationMethod;
    @XmlElement(name = "EncapsulatedTimeStamp", required = true)
    protected byte[] encapsulatedTimeStamp;
    
    public SignatureTimeStampType() {
        //default constructor
    }

    public CanonicalizationMethodType getCanonicalizationMethod() {
        return canonicalizationMethod;
    }

    public void setCanonicalizationMethod(CanonicalizationMethodType value) {
        this.canonicalizationMethod = value;
    }

    public byte[] getEncapsulatedTimeStamp() {
        return encapsulatedTimeStamp;
    }

    public void setEncapsulatedTimeStamp(byte[] value) {
        // The cast does not copy, so the object keeps the caller's own array and later changes to
        // it show up here.
        this.encapsulatedTimeStamp = (byte[])value;
    }

}
