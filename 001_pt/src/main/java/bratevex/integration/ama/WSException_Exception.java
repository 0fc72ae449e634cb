/*
 * Checked exception that JAX-WS throws from scapSignature when the service returns a WSException
 * fault. It keeps the fault's detail object, which getFaultInfo returns unchanged.
 */
package bratevex.integration.ama;

import javax.xml.ws.WebFault;

@WebFault(name = "WSException", targetNamespace = "urn:bratevex:integration:ama")
public class WSException_Exception extends Exception
{

    private WSException faultInfo;

    public WSException_Exception(String message, WSException faultInfo)
    {
        super(message);
        this.faultInfo = faultInfo;
    }

    public WSException_Exception(String message,
            WSException faultInfo,
            Throwable cause)
    {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public WSException getFaultInfo()
    {
        return this.faultInfo;
    }
}
