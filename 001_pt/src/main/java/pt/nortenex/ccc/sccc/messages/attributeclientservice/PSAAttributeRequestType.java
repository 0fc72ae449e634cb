/*
 * Holds a request for one citizen's attributes in the context of an optional company, identified
 * by id and name, under a process identifier. Only ProcessId and Citizen are marked required, so
 * CompanyId and CompanyName stay null when absent. FIELD access lets JAXB set the fields directly,
 * and propOrder fixes the element order.
 */
package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import pt.nortenex.ccc.commons.messages.attribute.PersonalDataType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PSAAttributeRequestType", propOrder = {
    "processId",
    "citizen",
    "companyId",
    "companyName"
})
public class PSAAttributeRequestType {

    @XmlElement(name = "ProcessId", required = true)
    protected String processId;
    @XmlElement(name = "Citizen", required = true)
    protected PersonalDataType citizen;
    // Nothing links CompanyId to CompanyName: either, both or neither may be set.
    @XmlElement(name = "CompanyId")
    protected String companyId;
    @XmlElement(name = "CompanyName")
    protected String companyName;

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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String value) {
        this.companyId = value;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String value) {
        this.companyName = value;
    }

}
