package pt.nortenex.ccc.tipos.scapsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only Status is required. ProcessId and DocumentSignature are optional and come back null when
 * the response omits them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"status",
	"processId",
	"documentSignature"
})
@XmlRootElement(name = "SignatureResponse")
public class SignatureResponse {

	@XmlElement(name = "Status", required = true)
	protected Status status;
	@XmlElement(name = "ProcessId")
	protected String processId;
	@XmlElement(name = "DocumentSignature")
	protected byte[] documentSignature;

	/**
	 * Obtém o valor da propriedade status.
	 * 
	 */
	public Status getStatus() {
		return status;
	}

	/**
	 * Define o valor da propriedade status.
	 * 
	 */
	public void setStatus(Status value) {
		this.status = value;
	}

	/**
	 * Obtém o valor da propriedade processId.
	 * 
	 */
	public String getProcessId() {
		return processId;
	}

	/**
	 * Define o valor da propriedade processId.
	 * 
	 */
	public void setProcessId(String value) {
		this.processId = value;
	}

	/**
	 * Obtém o valor da propriedade documentSignature.
	 * 
	 */
	public byte[] getDocumentSignature() {
		// The array returned is the field itself, so changes made by the caller alter this
		// response.
		return documentSignature;
	}

	/**
	 * Define o valor da propriedade documentSignature.
	 * 
	 */
	public void setDocumentSignature(byte[] value) {
		this.documentSignature = ((byte[]) value);
	}

}
