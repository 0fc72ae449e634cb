/*
 * Answers a single-supplier request with a process identifier and one AttributesType result, not a
 * list as in AttributeResponseType. Both elements are marked required.
 */
package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SingleAttributeResponseType", propOrder = {
    "processId",
    "attributeResponseValues"
})
public class SingleAttributeResponseType {

    @XmlElement(name = "ProcessId", required = true)
    protected String processId;
    @XmlElement(name = "AttributeResponseValues", required = true)
    protected AttributesType attributeResponseValues;

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String value) {
        this.processId = value;
    }

    // Returns null until set or unmarshalled, because unlike the list getters this one creates
    // nothing lazily.
    public AttributesType getAttributeResponseValues() {
        return attributeResponseValues;
    }

    public void setAttributeResponseValues(AttributesType value) {
        this.attributeResponseValues = value;
    }

}
