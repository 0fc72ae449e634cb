/*
 * JAXB binds this type through its fields directly, writing SignedProperties before
 * UnsignedProperties as propOrder sets. The accessors only read and set the two fields.
 */
package org.etsi.uri._01903.v1_3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The qualifying properties of a signature object: its signed properties and, when present, its
 * unsigned properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QualifyingPropertiesType", propOrder = {
    "signedProperties",
    "unsignedProperties"
})
public class QualifyingPropertiesType {

    // required = true marks the element as required in the schema JAXB derives. Without a schema
    // set on the unmarshaller, a message lacking it leaves the field null.
    @XmlElement(name = "SignedProperties", required = true)
    protected SignedPropertiesType signedProperties;
    // Optional, and null when the message has no UnsignedProperties.
    @XmlElement(name = "UnsignedProperties")
    protected UnsignedPropertiesType unsignedProperties;

    // JAXB needs this no-argument constructor to create the object when unmarshalling.
    public QualifyingPropertiesType() {
        //default constructor
    }

    public SignedPropertiesType getSignedProperties() {
        return signedProperties;
    }

    public void setSignedProperties(SignedPropertiesType value) {
        this.signedProperties = value;
    }

    public UnsignedPropertiesType getUnsignedProperties() {
        return unsignedProperties;
    }

    public void setUnsignedProperties(UnsignedPropertiesType value) {
        this.unsignedProperties = value;
    }
}
