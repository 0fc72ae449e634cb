/*
 * Holds one signature request as a plain bean whose setters return nothing, so values are set one
 * call at a time. It keeps two separate state tracks: its own status with statusDate and
 * internalErrorLog, and the external system's id, status and externalStatusDate. creationDate is
 * kept apart from both. Its Relations offers only the id path, and
 * HistExternalSystemSignature.Relations nests it under "externalSystemSignature".
 */
package pt.bratevex.dif.dem.managers.impl.model.data;

import java.sql.Timestamp;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * A document sent to an external system to be signed, in the DIF repository: the business record and
 * implementation it belongs to, the document, who asked for it, its state here and its state and id at
 * the external system. Each change is also written to a HistExternalSystemSignature.
 */
public class ExternalSystemSignature extends AbstractBeanAttributesFromPOJO {

	/**
	 * The paths of a signature's attributes.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			// A null path gives a root relation; otherwise it is nested under a history row's
			// path.
			super(null, currentPath);
		}

		public String ID() {
			// The id's path under this relation's current path.
			return buildPath("id");
		}
	}

	/**
	 * Null until the row is saved or the id is set.
	 */
	private Long id;

	private String module;

	/**
	 * Together with businessImplementation, names the business record; businessId alone can repeat
	 * across implementations.
	 */
	private Long businessId;

	private String businessImplementation;

	/**
	 * The document that is sent out for signature.
	 */
	private Long documentId;

	private Long codePersonReqSign;

	/**
	 * The local state, set apart from externalSystemStatus; each has its own date.
	 */
	private String status;

	private Timestamp statusDate;

	/**
	 * Local error text, kept apart from anything the external system reports.
	 */
	private String internalErrorLog;

	/**
	 * Assigned by the external system; null until it answers.
	 */
	private String externalSystemId;

	private String externalSystemStatus;

	/**
	 * When the external system's status last changed, as opposed to statusDate.
	 */
	private Timestamp externalStatusDate;

	/**
	 * When the request was created; later status changes do not touch it.
	 */
	private Timestamp creationDate;

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getModule() {
		return this.module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public Long getBusinessId() {
		return this.businessId;
	}

	public void setBusinessId(Long businessId) {
		this.businessId = businessId;
	}

	public String getBusinessImplementation() {
		return this.businessImplementation;
	}

	public void setBusinessImplementation(String businessImplementation) {
		this.businessImplementation = businessImplementation;
	}

	public Long getDocumentId() {
		return this.documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public Long getCodePersonReqSign() {
		return this.codePersonReqSign;
	}

	public void setCodePersonReqSign(Long codePersonReqSign) {
		this.codePersonReqSign = codePersonReqSign;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Timestamp getStatusDate() {
		return this.statusDate;
	}

	public void setStatusDate(Timestamp statusDate) {
		this.statusDate = statusDate;
	}

	public String getInternalErrorLog() {
		return this.internalErrorLog;
	}

	public void setInternalErrorLog(String internalErrorLog) {
		this.internalErrorLog = internalErrorLog;
	}

	public String getExternalSystemId() {
		return this.externalSystemId;
	}

	public void setExternalSystemId(String externalSystemId) {
		this.externalSystemId = externalSystemId;
	}

	public String getExternalSystemStatus() {
		return this.externalSystemStatus;
	}

	public void setExternalSystemStatus(String externalSystemStatus) {
		this.externalSystemStatus = externalSystemStatus;
	}

	public Timestamp getExternalStatusDate() {
		return this.externalStatusDate;
	}

	public void setExternalStatusDate(Timestamp externalStatusDate) {
		this.externalStatusDate = externalStatusDate;
	}

	public Timestamp getCreationDate() {
		return this.creationDate;
	}

	public void setCreationDate(Timestamp creationDate) {
		this.creationDate = creationDate;
	}
}
