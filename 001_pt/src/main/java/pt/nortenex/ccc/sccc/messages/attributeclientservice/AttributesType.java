/*
 * Pairs one attribute supplier with the result of asking it and, optionally, the signed attribute
 * data it returned. The supplier element is named ATTRSupplier in XML, so the getter and setter
 * keep that casing rather than the field name's.
 */
package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import pt.nortenex.ccc.commons.messages.attribute.AttributeSupplierType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributesType", propOrder = {
    "attrSupplier",
    "responseResult",
    "signedAttributes"
})
public class AttributesType {

    // ATTRSupplier and ResponseResult are both marked required.
    @XmlElement(name = "ATTRSupplier", required = true)
    protected AttributeSupplierType attrSupplier;
    @XmlElement(name = "ResponseResult", required = true)
    protected ResponseResult responseResult;
    // Not required, so it stays null when the response carries no SignedAttributes element.
    @XmlElement(name = "SignedAttributes")
    protected SignedAttributesType signedAttributes;

    public AttributeSupplierType getATTRSupplier() {
        return attrSupplier;
    }

    public void setATTRSupplier(AttributeSupplierType value) {
        this.attrSupplier = value;
    }

    public ResponseResult getResponseResult() {
        return responseResult;
    }

    public void setResponseResult(ResponseResult value) {
        this.responseResult = value;
    }

    public SignedAttributesType getSignedAttributes() {
        return signedAttributes;
    }

    public void setSignedAttributes(SignedAttributesType value) {
        this.signedAttributes = value;
    }

}
