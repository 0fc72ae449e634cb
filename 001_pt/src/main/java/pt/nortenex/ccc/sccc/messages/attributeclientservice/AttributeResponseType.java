/*
 * Carries the answer to an attribute request: a process identifier, a list of AttributesType
 * results, and optional error and caller fields. FIELD access lets JAXB fill the list directly,
 * and propOrder fixes the XML element order.
 */
package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeResponseType", propOrder = {
    "processId",
    "attributeResponseValues",
    "errorMessage",
    "appId",
    "secretKey"
})
public class AttributeResponseType {

    // Only ProcessId and AttributeResponseValues are marked required.
    @XmlElement(name = "ProcessId", required = true)
    protected String processId;
    @XmlElement(name = "AttributeResponseValues", required = true)
    protected List<AttributesType> attributeResponseValues;
    @XmlElement(name = "ErrorMessage")
    protected String errorMessage;
    @XmlElement(name = "AppId")
    protected String appId;
    @XmlElement(name = "SecretKey")
    protected String secretKey;

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String value) {
        this.processId = value;
    }

    // There is no setter. The list is created empty on the first call and returned live, so
    // callers add entries to the returned list itself, and repeated calls return the same list.
    public List<AttributesType> getAttributeResponseValues() {

        if (attributeResponseValues == null) {
            attributeResponseValues = new ArrayList<AttributesType>();
        }
        return this.attributeResponseValues;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String value) {
        this.appId = value;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String value) {
        this.secretKey = value;
    }

}
