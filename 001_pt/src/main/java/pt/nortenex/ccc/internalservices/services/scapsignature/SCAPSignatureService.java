/*
 * Declares the JAX-WS contract for the Signature operation. A client proxy sends a
 * SignatureRequest element as the bare SOAP body and receives the SignatureResponse element as the
 * return value. The XmlSeeAlso reference lets JAXB load the request and response classes through
 * their package's object factory.
 */
package pt.nortenex.ccc.internalservices.services.scapsignature;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import pt.nortenex.ccc.tipos.scapsignature.ObjectFactory;
import pt.nortenex.ccc.tipos.scapsignature.SignatureRequest;
import pt.nortenex.ccc.tipos.scapsignature.SignatureResponse;

@javax.jws.WebService (
    name = "SCAPSignatureService",
    targetNamespace = "http://www.nortenex.pt/ccc/internalservices/services/SCAPSignature")

@XmlSeeAlso({ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface SCAPSignatureService {

    // The request and response elements share the tipos namespace, which differs from the service
    // namespace.
    @WebResult(name = "SignatureResponse", targetNamespace = "http://www.nortenex.pt/ccc/tipos/SCAPSignature", partName = "SignatureResponseParameters")
    @WebMethod(operationName = "Signature", action = "http://www.nortenex.pt/ccc/internalservices/services/SCAPSignature/Operations/Signature")
    public SignatureResponse signature(
        @WebParam(partName = "SignatureRequestParameters", name = "SignatureRequest", targetNamespace = "http://www.nortenex.pt/ccc/tipos/SCAPSignature")
        SignatureRequest parameters
    );
}
