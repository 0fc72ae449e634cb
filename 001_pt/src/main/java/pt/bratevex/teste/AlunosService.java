/*
 * Builds JAX-WS client proxies for the AlunosPort endpoint, typed as Alunos. A static block parses
 * the default WSDL URL once and stores either the URL or the parse error. The no-argument and
 * features-only constructors go through __getWsdlLocation, which rethrows that error. Constructors
 * taking a URL skip the default location entirely.
 */
package pt.bratevex.teste;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "AlunosService", 
                  targetNamespace = "urn:bratevex:alratro", 
                  wsdlLocation = "http://wsdl-host.example:9008/sil-webconsole/alunos?WSDL")
public class AlunosService extends Service {

    private final static URL ALUNOSSERVICE_WSDL_LOCATION;
    private final static QName ALUNOSSERVICE_QNAME = new QName("urn:bratevex:alratro", "AlunosService");
    static {
        URL url = null;
        WebServiceException ex = null;
        // A malformed URL is caught and kept rather than thrown, so loading the class never fails
        // here.
        try {
            url = new URL("http://wsdl-host.example:9008/sil-webconsole/alunos?WSDL");
        } catch (MalformedURLException e) {
            ex = new WebServiceException(e);
        }  
        // Locals are used so that each static final is assigned exactly once on both paths.
        ALUNOSSERVICE_WSDL_LOCATION = url;
        ALUNOSSERVICE_EXCEPTION = ex;
    }
    
    public AlunosService() {
        super(__getWsdlLocation(), ALUNOSSERVICE_QNAME);
    }
    
    public AlunosService(WebServiceFeature ... features) {
        super(__getWsdlLocation(), ALUNOSSERVICE_QNAME, features);
    }

    public AlunosService(URL wsdlLocation) {
        super(wsdlLocation, ALUNOSSERVICE_QNAME);
    }

    public AlunosService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, ALUNOSSERVICE_QNAME, features);
    }

    /**
     * The caller's service name replaces ALUNOSSERVICE_QNAME, so it must match a service in the
     * given WSDL.
     */
    public AlunosService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AlunosService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }    

    /**
     * 
     * @return
     *     returns Alunos
     */
    @WebEndpoint(name = "AlunosPort")
    public Alunos getAlunosPort() {
        // This port QName must match the port name declared in the WSDL's namespace.
        return super.getPort(new QName("urn:bratevex:alratro", "AlunosPort"), Alunos.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns Alunos
     */
    @WebEndpoint(name = "AlunosPort")
    public Alunos getAlunosPort(WebServiceFeature... features) {
        return super.getPort(new QName("urn:bratevex:alratro", "AlunosPort"), Alunos.class, features);
    }

    private static URL __getWsdlLocation() {
        // A bad default URL surfaces only when a constructor needs the default location.
        if (ALUNOSSERVICE_EXCEPTION != null) {
            throw ALUNOSSERVICE_EXCEPTION;
        }
        return ALUNOSSERVICE_WSDL_LOCATION;
    }

    /**
     * Null whenever the default URL parsed successfully.
     */
    private final static WebServiceException ALUNOSSERVICE_EXCEPTION;
}
