/*
 * Gives a JAX-WS client entry point for the signing web service by extending Service. It resolves
 * the service description location once, when the class loads. It then hands out typed SCMDService
 * proxies bound to a single named port. The no-argument constructor pairs that resolved location
 * with the fixed service QName, while the two-argument constructor lets a caller supply both.
 * Proxies come from getPort with the port QName, optionally configured with WebServiceFeature
 * settings.
 */
package org.tempuri;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "SCMDService", targetNamespace = "http://tempuri.org/", wsdlLocation = "file:/home/devuser/stuff/git/dif2/dif-modules/dif-document-sign/src/main/resources/wsdl/SCMDService.wsdl")
public class SCMDService_Service
    extends Service
{

    /**
     * Resolved once in the static block. It stays null if building the URL throws, and the
     * no-argument constructor then passes that null on to Service.
     */
    private final static URL SCMDSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(org.tempuri.SCMDService_Service.class.getName());

    static {
        URL url = null;
        try {
            // The spec passed next is an absolute file URL, so this base taken from the class
            // location does not change the resulting URL.
            URL baseUrl = org.tempuri.SCMDService_Service.class.getResource(".");
            url = new URL(baseUrl, "file:/home/devuser/stuff/git/dif2/dif-modules/dif-document-sign/src/main/resources/wsdl/SCMDService.wsdl");
        } catch (MalformedURLException e) {
            // On failure only warnings are logged; the location then stays null.
            logger.warning("Failed to create URL for the wsdl Location: 'file:/home/devuser/stuff/git/dif2/dif-modules/dif-document-sign/src/main/resources/wsdl/SCMDService.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        SCMDSERVICE_WSDL_LOCATION = url;
    }

    public SCMDService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SCMDService_Service() {
        super(SCMDSERVICE_WSDL_LOCATION, new QName("http://tempuri.org/", "SCMDService"));
    }

    /**
     * 
     * @return
     *     returns SCMDService
     */
    @WebEndpoint(name = "BasicHttpBinding_SCMDService")
    public SCMDService getBasicHttpBindingSCMDService() {
        // Names the port explicitly so the proxy uses this binding from the service description.
        return super.getPort(new QName("http://tempuri.org/", "BasicHttpBinding_SCMDService"), SCMDService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SCMDService
     */
    @WebEndpoint(name = "BasicHttpBinding_SCMDService")
    public SCMDService getBasicHttpBindingSCMDService(WebServiceFeature... features) {
        // Features not passed here keep their defaults on the returned proxy.
        return super.getPort(new QName("http://tempuri.org/", "BasicHttpBinding_SCMDService"), SCMDService.class, features);
    }

}
