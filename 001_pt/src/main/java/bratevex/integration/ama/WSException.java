package bratevex.integration.ama;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Detail of the WSException fault of AmaIntegrationServices: the service's error message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WSException", propOrder = "message")
public class WSException
{

    protected String message;

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String value)
    {
        this.message = value;
    }
}
