/*
 * Container for the unsigned part of the qualifying properties. It holds a single
 * UnsignedSignatureProperties child that JAXB binds through its field.
 */
package org.etsi.uri._01903.v1_3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnsignedPropertiesType", propOrder = {
    "unsignedSignatureProperties"
})
public class UnsignedPropertiesType {

    // Although this is marked required, the getter returns null when the element was absent on
    // reading or was never set.
    @XmlElement(name = "UnsignedSignatureProperties", required = true)
    protected UnsignedSignaturePropertiesType unsignedSignatureProperties;
    
    public UnsignedPropertiesType() {
        //default constructor
    }

    public UnsignedSignaturePropertiesType getUnsignedSignatureProperties() {
        return unsignedSignatureProperties;
    }

    public void setUnsignedSignatureProperties(UnsignedSignaturePropertiesType value) {
        this.unsignedSignatureProperties = value;
    }

}
