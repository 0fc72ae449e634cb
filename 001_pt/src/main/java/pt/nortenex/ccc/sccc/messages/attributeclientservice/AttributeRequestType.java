/*
 * Holds a request for attributes of one citizen from a list of attribute suppliers, tagged with a
 * process identifier and optional caller details. FIELD access makes JAXB read and write the
 * fields directly, so the setters are not invoked during unmarshalling. propOrder fixes the XML
 * element order to the listed sequence.
 */
package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import pt.nortenex.ccc.commons.messages.attribute.PersonalDataType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeRequestType", propOrder = {
    "processId",
    "citizen",
    "attributeSuppliers",
    "allEnterprises",
    "appId",
    "appName",
    "secretKey"
})
public class AttributeRequestType {

    // ProcessId, Citizen and AttributeSuppliers are marked required; the remaining four elements
    // are optional and stay null when absent.
    @XmlElement(name = "ProcessId", required = true)
    protected String processId;
    @XmlElement(name = "Citizen", required = true)
    protected PersonalDataType citizen;
    @XmlElement(name = "AttributeSuppliers", required = true)
    protected AttributeSupplierListType attributeSuppliers;
    // This is a Boolean object rather than a primitive, so an absent element gives null, not
    // false.
    @XmlElement(name = "AllEnterprises")
    protected Boolean allEnterprises;
    @XmlElement(name = "AppId")
    protected String appId;
    @XmlElement(name = "AppName")
    protected String appName;
    @XmlElement(name = "SecretKey")
    protected String secretKey;

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String value) {
        this.processId = value;
    }

    public PersonalDataType getCitizen() {
        return citizen;
    }

    public void setCitizen(PersonalDataType value) {
        this.citizen = value;
    }

    public AttributeSupplierListType getAttributeSuppliers() {
        return attributeSuppliers;
    }

    public void setAttributeSuppliers(AttributeSupplierListType value) {
        this.attributeSuppliers = value;
    }

    // May return null, and unboxing that straight into a boolean throws NullPointerException.
    public Boolean isAllEnterprises() {
        return allEnterprises;
    }

    public void setAllEnterprises(Boolean value) {
        this.allEnterprises = value;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String value) {
        this.appId = value;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String value) {
        this.appName = value;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String value) {
        this.secretKey = value;
    }

}
