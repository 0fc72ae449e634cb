/*
 * Binds the signed-properties element: one SignedSignatureProperties child and an Id attribute,
 * both flagged required. JAXB marshals and unmarshals the two fields directly through field
 * access. The required flags are schema metadata only, and nothing in these methods checks that
 * the values are set.
 */
package org.etsi.uri._01903.v1_3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignedPropertiesType", propOrder = {
    "signedSignatureProperties"
})
public class SignedPropertiesType {

    @XmlElement(name = "SignedSignatureProperties", required = true)
    protected SignedSignaturePropertiesType signedSignatureProperties;
    // Declared as an XML ID, so whitespace in the value is collapsed when it is read, and the
    // value must be unique in the document so that IDREF fields can resolve to this object.
    @XmlAttribute(name = "Id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

    public SignedPropertiesType() {
        //default constructor
    }

    public SignedSignaturePropertiesType getSignedSignatureProperties() {
        return signedSignatureProperties;
    }

    public void setSignedSignatureProperties(SignedSignaturePropertiesType value) {
        this.signedSignatureProperties = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }
}
