package pt.nortenex.ccc.tipos.scapsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An anonymous type bound to the SignatureRequest root element. Unlike in AuthorizationRequest,
 * TOTP is optional here, while ProcessId is required.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"appId",
	"processId",
	"totp",
	"hash",
	"transaction"
})
@XmlRootElement(name = "SignatureRequest")
public class SignatureRequest {

	@XmlElement(name = "AppId", required = true)
	protected String appId;
	@XmlElement(name = "ProcessId", required = true)
	protected String processId;
	@XmlElement(name = "TOTP")
	protected String totp;
	// The hash is kept by reference, not copied, so changes to the array after setHash appear in
	// the marshalled request, written as base64.
	@XmlElement(name = "Hash", required = true)
	protected byte[] hash;
	@XmlElement(name = "Transaction", required = true)
	protected TransactionType transaction;

	/**
	 * Obtém o valor da propriedade appId.
	 * 
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * Define o valor da propriedade appId.
	 * 
	 */
	public void setAppId(String value) {
		this.appId = value;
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
	 * Obtém o valor da propriedade totp.
	 * 
	 */
	public String getTOTP() {
		return totp;
	}

	/**
	 * Define o valor da propriedade totp.
	 * 
	 */
	public void setTOTP(String value) {
		this.totp = value;
	}

	/**
	 * Obtém o valor da propriedade hash.
	 * 
	 */
	public byte[] getHash() {
		return hash;
	}

	/**
	 * Define o valor da propriedade hash.
	 * 
	 */
	public void setHash(byte[] value) {
		this.hash = ((byte[]) value);
	}

	/**
	 * Obtém o valor da propriedade transaction.
	 * 
	 */
	public TransactionType getTransaction() {
		return transaction;
	}

	/**
	 * Define o valor da propriedade transaction.
	 * 
	 */
	public void setTransaction(TransactionType value) {
		this.transaction = value;
	}

}
