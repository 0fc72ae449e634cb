/*
 * Wraps a signer's claimed roles in a single required ClaimedRoles child element, which JAXB binds
 * directly to the field.
 */
package org.etsi.uri._01903.v1_3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignerRoleType", propOrder = {
    "claimedRoles"
})
public class SignerRoleType {

    // If this field is null, the element is left out on marshalling despite the required flag.
    @XmlElement(name = "ClaimedRoles", required = true)
    protected ClaimedRolesListType claimedRoles;
    
    public SignerRoleType() {
        //default constructor
    }

    public ClaimedRolesListType getClaimedRoles() {
        return claimedRoles;
    }

    public void setClaimedRoles(ClaimedRolesListType value) {
        this.claimedRoles = value;
    }

}
