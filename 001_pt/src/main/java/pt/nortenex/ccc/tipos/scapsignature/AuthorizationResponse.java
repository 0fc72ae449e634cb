package pt.nortenex.ccc.tipos.scapsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only Status is required. ProcessId and TransactionList are optional and come back null when the
 * response omits them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"status",
	"processId",
	"transactionList"
})
@XmlRootElement(name = "AuthorizationResponse")
public class AuthorizationResponse {

	@XmlElement(name = "Status", required = true)
	protected Status status;
	@XmlElement(name = "ProcessId")
	protected String processId;
	@XmlElement(name = "TransactionList")
	protected TransactionTypeList transactionList;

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
	 * Obtém o valor da propriedade transactionList.
	 * 
	 */
	public TransactionTypeList getTransactionList() {
		return transactionList;
	}

	/**
	 * Define o valor da propriedade transactionList.
	 * 
	 */
	public void setTransactionList(TransactionTypeList value) {
		this.transactionList = value;
	}

}
