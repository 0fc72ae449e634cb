/*
 * Builds a JAX-WS client for the attribute client service. The no-argument constructor binds the
 * WSDL location computed once in the static block and the fixed service QName. Each port getter
 * asks the base Service for a proxy of the AttributeClientService interface on one port name.
 * Callers pick a constructor, then call a port getter to get the proxy they invoke.
 */
package pt.nortenex.ccc.sccc.services.attributeclientservice;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ACService", targetNamespace = "http://www.nortenex.pt/ccc/sccc/services/AttributeClientService", wsdlLocation = "file:/home/devuser/dev/sources/netpa/Quality/dif2/dif-modules/dif-document-sign/src/main/resources/wsdl/ACService.wsdl")
public class ACService
    extends Service
{

    /**
     * Set once by the static block below; it stays null when building the URL throws, and the
     * no-argument constructor then passes that null to Service.
     */
    private final static URL ACSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(pt.nortenex.ccc.sccc.services.attributeclientservice.ACService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = pt.nortenex.ccc.sccc.services.attributeclientservice.ACService.class.getResource(".");
            // The spec string is an absolute file URL, so the URL constructor uses it as given and
            // the class-directory base only serves as context.
            url = new URL(baseUrl, "file:/home/devuser/dev/sources/netpa/Quality/dif2/dif-modules/dif-document-sign/src/main/resources/wsdl/ACService.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'file:/home/devuser/dev/sources/netpa/Quality/dif2/dif-modules/dif-document-sign/src/main/resources/wsdl/ACService.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        ACSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets callers use another WSDL copy or service name instead of the built-in ones.
     */
    public ACService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ACService() {
        super(ACSERVICE_WSDL_LOCATION, new QName("http://www.nortenex.pt/ccc/sccc/services/AttributeClientService", "ACService"));
    }

    /**
     * 
     * @return
     *     returns AttributeClientService
     */
    @WebEndpoint(name = "AttributeClientServicePort")
    public AttributeClientService getAttributeClientServicePort() {
        return super.getPort(new QName("http://www.nortenex.pt/ccc/sccc/services/AttributeClientService", "AttributeClientServicePort"), AttributeClientService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AttributeClientService
     */
    @WebEndpoint(name = "AttributeClientServicePort")
    public AttributeClientService getAttributeClientServicePort(WebServiceFeature... features) {
        // Gets the same port as the no-argument getter, with the given features applied to the
        // proxy.
        return super.getPort(new QName("http://www.nortenex.pt/ccc/sccc/services/AttributeClientService", "AttributeClientServicePort"), AttributeClientService.class, features);
    }

}
