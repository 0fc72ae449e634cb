/*
 * Builds JAX-WS client proxies for the signing contract. A static block works out the WSDL
 * location once, when the class loads. The no-argument constructor passes that location and the
 * fixed service QName to Service. The getAmaIntegrationServicesPort methods then ask the Service
 * for a proxy bound to the port QName.
 */
package bratevex.integration.ama;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "AmaIntegrationServicesService", 
                  targetNamespace = "urn:bratevex:integration:ama", 
                  wsdlLocation = "file:/home/builder/dev/sources/netpa/Quality/dif2/dif-modules/dif-document-sign/src/main/resources/wsdl/amaintegrationservice.wsdl") 
public class AmaIntegrationServicesService extends Service
{

    /**
     * Set once by the static block below; it holds null if building the URL failed.
     */
    private final static URL AMAINTEGRATIONSERVICESSERVICE_WSDL_LOCATION;

    private final static Logger logger = Logger.getLogger(AmaIntegrationServicesService.class.getName());

    static
    {
        URL url = null;
        try
        {
            URL baseUrl;
            // getResource may return null, but the spec passed next is an absolute file URL, so it
            // does not depend on this base.
            baseUrl = AmaIntegrationServicesService.class.getResource(".");
            // Because the spec carries its own file scheme and an absolute path, the resulting URL
            // points at that path whatever baseUrl is.
            url = new URL(baseUrl,
                    "file:/home/builder/dev/sources/netpa/Quality/dif2/dif-modules/dif-document-sign/src/main/resources/wsdl/amaintegrationservice.wsdl");
        }
        catch (MalformedURLException e)
        {
            logger.warning("Failed to create URL for the wsdl Location: 'file:/home/builder/dev/sources/netpa/Quality/dif2/dif-modules/dif-document-sign/src/main/resources/wsdl/amaintegrationservice.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Assigned after the try so the final field is written exactly once on either path,
        // keeping null when the URL was malformed.
        AMAINTEGRATIONSERVICESSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller use a different WSDL URL and service name instead of the built-in ones.
     */
    public AmaIntegrationServicesService(URL wsdlLocation, QName serviceName)
    {
        super(wsdlLocation, serviceName);
    }

    /**
     * The namespace and local name must match the service element in the WSDL, or Service cannot
     * find the service.
     */
    public AmaIntegrationServicesService()
    {
        super(AMAINTEGRATIONSERVICESSERVICE_WSDL_LOCATION,
                new QName("urn:bratevex:integration:ama", "AmaIntegrationServicesService"));
    }

    /**
     * 
     * @return
     *     returns AmaIntegrationServices
     */
    @WebEndpoint(name = "AmaIntegrationServicesPort")
    public AmaIntegrationServices getAmaIntegrationServicesPort()
    {
        // The port QName selects the WSDL port, and the class argument makes the returned proxy
        // implement AmaIntegrationServices.
        return super.getPort(new QName("urn:bratevex:integration:ama", "AmaIntegrationServicesPort"),
                AmaIntegrationServices.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features not in
     *            the <code>features</code> parameter will have their default values.
     * @return returns AmaIntegrationServices
     */
    @WebEndpoint(name = "AmaIntegrationServicesPort")
    public AmaIntegrationServices getAmaIntegrationServicesPort(WebServiceFeature... features)
    {
        // Same lookup as the method above, but it forwards the features so they configure this
        // proxy.
        return super.getPort(new QName("urn:bratevex:integration:ama", "AmaIntegrationServicesPort"),
                AmaIntegrationServices.class, features);
    }

}
