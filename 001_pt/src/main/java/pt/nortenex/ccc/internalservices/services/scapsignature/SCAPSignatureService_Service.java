/*
 * Builds JAX-WS client proxies for the SCAP signature services from a WSDL location fixed when the
 * class loads. The static block resolves that location once into a shared constant, and the
 * no-argument constructor pairs it with the service QName. The two-argument constructor instead
 * lets callers supply their own WSDL URL and service name. Each getter then asks the base Service
 * for a typed port proxy, optionally configured with WebServiceFeature values.
 */
package pt.nortenex.ccc.internalservices.services.scapsignature;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "SCAPSignatureService",
                  targetNamespace = "http://www.nortenex.pt/ccc/internalservices/services/SCAPSignature",
                  wsdlLocation = "file:/home/devuser/dev/sources/netpa/Quality/dif2/dif-modules/dif-document-sign/src/main/resources/wsdl/SignatureService.wsdl")
public class SCAPSignatureService_Service extends Service {

  private final static URL SCAPSIGNATURESERVICE_WSDL_LOCATION;
  private final static Logger logger = Logger.getLogger(SCAPSignatureService_Service.class.getName());

  static {
    // If URL construction fails, the warning is logged and the constant stays null, and the
    // no-argument constructor then passes that null on as the WSDL location.
    URL url = null;
    try {
      URL baseUrl = SCAPSignatureService_Service.class.getResource(".");
      // The spec is an absolute file: URL, so the base URL is ignored when resolving it, and a
      // null result from getResource makes no difference here.
      url = new URL(
          baseUrl,
          "file:/home/devuser/dev/sources/netpa/Quality/dif2/dif-modules/dif-document-sign/src/main/resources/wsdl/SignatureService.wsdl");
    } catch (MalformedURLException e) {
      logger.warning("Failed to create URL for the wsdl Location: "
          + "'file:/home/devuser/dev/sources/netpa/Quality/dif2/dif-modules/dif-document-sign/src/main/resources/wsdl/SignatureService.wsdl'"
          + ", retrying as a local file");
      logger.warning(e.getMessage());
    }
    SCAPSIGNATURESERVICE_WSDL_LOCATION = url;
  }

  /**
   * Use this constructor to point at a WSDL other than the built-in location.
   */
  public SCAPSignatureService_Service(URL wsdlLocation, QName serviceName) {
    super(wsdlLocation, serviceName);
  }

  public SCAPSignatureService_Service() {
    super(SCAPSIGNATURESERVICE_WSDL_LOCATION, new QName(
        "http://www.nortenex.pt/ccc/internalservices/services/SCAPSignature", "SCAPSignatureService"));
  }

  /**
   *
   * @return returns SCAPSignatureService
   */
  @WebEndpoint(name = "SignatureServicePort")
  public SCAPSignatureService getSignatureServicePort() {
    // The SignatureServicePort port name yields a SCAPSignatureService proxy.
    return super.getPort(new QName("http://www.nortenex.pt/ccc/internalservices/services/SCAPSignature",
        "SignatureServicePort"), SCAPSignatureService.class);
  }

  /**
   *
   * @param features
   *          A list of {@link javax.xml.ws.WebServiceFeature} to configure on
   *          the proxy. Supported features not in the <code>features</code>
   *          parameter will have their default values.
   * @return returns SCAPSignatureService
   */
  @WebEndpoint(name = "SignatureServicePort")
  public SCAPSignatureService getSignatureServicePort(WebServiceFeature... features) {
    return super.getPort(new QName("http://www.nortenex.pt/ccc/internalservices/services/SCAPSignature",
        "SignatureServicePort"), SCAPSignatureService.class, features);
  }

  /**
   *
   * @return returns SCAPAuthorizationService
   */
  @WebEndpoint(name = "SCAPSignatureServicePort")
  public SCAPAuthorizationService getSCAPSignatureServicePort() {
    // The SCAPSignatureServicePort port name yields a SCAPAuthorizationService proxy, not a
    // SCAPSignatureService, so choose the getter by the interface you need.
    return super.getPort(new QName("http://www.nortenex.pt/ccc/internalservices/services/SCAPSignature",
        "SCAPSignatureServicePort"), SCAPAuthorizationService.class);
  }

  /**
   *
   * @param features
   *          A list of {@link javax.xml.ws.WebServiceFeature} to configure on
   *          the proxy. Supported features not in the <code>features</code>
   *          parameter will have their default values.
   * @return returns SCAPAuthorizationService
   */
  @WebEndpoint(name = "SCAPSignatureServicePort")
  public SCAPAuthorizationService getSCAPSignatureServicePort(WebServiceFeature... features) {
    return super.getPort(new QName("http://www.nortenex.pt/ccc/internalservices/services/SCAPSignature",
        "SCAPSignatureServicePort"), SCAPAuthorizationService.class, features);
  }

}
