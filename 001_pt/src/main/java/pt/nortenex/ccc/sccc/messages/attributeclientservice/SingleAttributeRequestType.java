/*
 * Requests attributes for one citizen from a single supplier under a process identifier, and all
 * three elements are marked required. Unlike in AttributeRequestType, AttributeSuppliers here
 * holds one AttributeSupplierType directly, with no list wrapper, despite the plural name.
 */
package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import pt.nortenex.ccc.commons.messages.attribute.AttributeSupplierType;
import pt.nortenex.ccc.commons.messages.attribute.PersonalDataType;

/**
 * FIELD access lets JAXB fill the fields without the setters, and propOrder fixes the element
 * order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SingleAttributeRequestType", propOrder = {
    "processId",
    "citizen",
    "attributeSuppliers"
})
public class SingleAttributeRequestType {

    @XmlElement(name = "ProcessId", required = true)
    protected String processId;
    @XmlElement(name = "Citizen", required = true)
    protected PersonalDataType citizen;
    // Setting a second supplier replaces the first, so only one can be sent per request.
    @XmlElement(name = "AttributeSuppliers", required = true)
    protected AttributeSupplierType attributeSuppliers;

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

    public AttributeSupplierType getAttributeSuppliers() {
        return attributeSuppliers;
    }

    public void setAttributeSuppliers(AttributeSupplierType value) {
        this.attributeSuppliers = value;
    }

}
