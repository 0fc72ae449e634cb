/*
 * JAXB type wsResult carrying a message and a nullable successfulExecution flag, in that element
 * order. XmlSeeAlso adds AbstractDataContract to the same JAXB context whenever WsResult is bound.
 */
package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "wsResult", propOrder = { "message", "successfulExecution" })
@XmlSeeAlso({ AbstractDataContract.class })
public class WsResult {

	protected String message;
	protected Boolean successfulExecution;

	public String getMessage() {
		return message;
	}

	public void setMessage(String value) {
		this.message = value;
	}

	// Boxed Boolean: null when unset, so unboxing it directly throws NullPointerException.
	public Boolean isSuccessfulExecution() {
		return successfulExecution;
	}

	public void setSuccessfulExecution(Boolean value) {
		this.successfulExecution = value;
	}

}
