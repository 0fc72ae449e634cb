/*
 * Declares the SOAP contract for one signing operation. A JAX-WS proxy built from it sends a
 * ScapSignature body plus two strings carried as SOAP headers. It gets back a
 * ScapSignatureResponse, or a WSException_Exception when the service answers with a fault.
 */
package bratevex.integration.ama;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

@WebService(targetNamespace = "urn:bratevex:integration:ama", name = "AmaIntegrationServices")
@XmlSeeAlso({ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface AmaIntegrationServices
{

    // With BARE style the ScapSignature object is itself the body element, not wrapped in an
    // operation element. tokenSeguranca and oauth2Token travel in the SOAP header because header =
    // true.
    @WebMethod(action = "scapSignature")
    @WebResult(name = "scapSignatureResponse", targetNamespace = "urn:bratevex:integration:ama", partName = "scapSignatureResponse")
    public ScapSignatureResponse scapSignature(
            @WebParam(partName = "scapSignature", name = "scapSignature", targetNamespace = "urn:bratevex:integration:ama") ScapSignature scapSignature,
            @WebParam(partName = "tokenSeguranca", name = "tokenSeguranca", targetNamespace = "urn:bratevex:integration:ama", header = true) String tokenSeguranca,
            @WebParam(partName = "oauth2Token", name = "oauth2Token", targetNamespace = "urn:bratevex:integration:ama", header = true) String oauth2Token
    ) throws WSException_Exception;
}
