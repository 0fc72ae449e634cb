/*
 * Holds a list of XML digital signature elements. The list is created empty on first access and
 * returned live, so callers add signatures to it directly.
 */
package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3._2000._09.xmldsig_.SignatureType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignedAttributesType", propOrder = {
    "signatureAttribute"
})
public class SignedAttributesType {

    // The element lives in the commons Attribute namespace, not this type's own, so a
    // SignatureAttribute written in the messages namespace will not bind.
    @XmlElement(name = "SignatureAttribute", namespace = "http://www.nortenex.pt/ccc/commons/messages/Attribute", required = true)
    protected List<SignatureType> signatureAttribute;

    public List<SignatureType> getSignatureAttribute() {

        if (signatureAttribute == null) {
            signatureAttribute = new ArrayList<SignatureType>();
        }
        return this.signatureAttribute;
    }

}
