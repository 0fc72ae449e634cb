package pt.bratevex.teste;

import javax.xml.ws.WebFault;

/**
 * Maps the WSException SOAP fault in namespace urn:bratevex:alratro to a checked exception; fault
 * details are carried in faultInfo.
 */
@WebFault(name = "WSException", targetNamespace = "urn:bratevex:alratro")
public class WSException_Exception extends Exception {

	/**
	 * Stored as given by the constructor and returned unchanged by getFaultInfo.
	 */
	private WSException faultInfo;

	public WSException_Exception(String message, WSException faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public WSException_Exception(String message, WSException faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	public WSException getFaultInfo() {
		return faultInfo;
	}

}
