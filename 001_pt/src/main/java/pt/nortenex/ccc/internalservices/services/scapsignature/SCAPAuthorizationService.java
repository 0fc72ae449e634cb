/*
 * Declares the JAX-WS contract for one SOAP operation, Authorization, in the SCAP signature
 * service namespace. With BARE parameter style, the AuthorizationRequest element is the whole
 * message body and maps straight to the single parameter. The AuthorizationResponse element comes
 * back as the result, with no wrapper element around either.
 */
package pt.nortenex.ccc.internalservices.services.scapsignature;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import pt.nortenex.ccc.tipos.scapsignature.ObjectFactory;

@javax.jws.WebService (
    name = "SCAPAuthorizationService",
    targetNamespace = "http://www.nortenex.pt/ccc/internalservices/services/SCAPSignature"
)
@XmlSeeAlso({ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface SCAPAuthorizationService {

    // JAX-WS sends this action URI as the SOAPAction of the call.
    @WebMethod(
        operationName = "Authorization",
        action = "http://www.nortenex.pt/ccc/internalservices/services/SCAPSignature/Operations/Authorization"
    )
    @WebResult(
        name = "AuthorizationResponse",
        targetNamespace = "http://www.nortenex.pt/ccc/tipos/SCAPSignature",
        partName = "AuthorizationResponseParameters"
    )
    public pt.nortenex.ccc.tipos.scapsignature.AuthorizationResponse authorization(
        @WebParam(
            partName = "AuthorizationRequestParameters",
            name = "AuthorizationRequest",
            targetNamespace = "http://www.nortenex.pt/ccc/tipos/SCAPSignature"
        )
        pt.nortenex.ccc.tipos.scapsignature.AuthorizationRequest parameters
    );
}
