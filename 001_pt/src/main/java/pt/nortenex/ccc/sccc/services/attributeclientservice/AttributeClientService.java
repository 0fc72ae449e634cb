/*
 * Declares the one SOAP operation the client proxy exposes: an attribute request goes out as a
 * single bare body element, and an attribute response comes back the same way.
 */
package pt.nortenex.ccc.sccc.services.attributeclientservice;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeRequestType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeResponseType;

/**
 * BARE style maps the one parameter and the return value straight to message body elements, with
 * no wrapper element named after the operation.
 */
@WebService(name = "AttributeClientService", targetNamespace = "http://www.nortenex.pt/ccc/sccc/services/AttributeClientService")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({
    // Listing these factories makes JAXB load the classes they create, so message, signature and
    // attribute content of those types nested in the request or response can be bound.
    pt.nortenex.ccc.commons.messages.attribute.ObjectFactory.class,
    pt.nortenex.ccc.commons.messages.svg.ObjectFactory.class,
    org.etsi.uri._01903.v1_3.ObjectFactory.class,
    pt.nortenex.ccc.commons.messages.typesattributemanagment.ObjectFactory.class,
    org.w3._2000._09.xmldsig_.ObjectFactory.class,
    pt.nortenex.ccc.sccc.messages.attributeclientservice.ObjectFactory.class
})
public interface AttributeClientService {


    /**
     * 
     * @param attributeRequest
     * @return
     *     returns pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeResponseType
     */
    @WebMethod(operationName = "Attributes", action = "http://www.nortenex.pt/services/ccc/ACS/Operations/Attributes")
    @WebResult(name = "AttributeResponse", targetNamespace = "http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", partName = "VerifyResponse")
    public AttributeResponseType attributes(
        @WebParam(name = "AttributeRequest", targetNamespace = "http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", partName = "VerifyRequest")
        AttributeRequestType attributeRequest);

}
