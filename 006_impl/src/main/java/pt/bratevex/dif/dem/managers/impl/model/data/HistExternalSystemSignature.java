/*
 * Holds one history row of an external signature as a plain bean with void setters. It copies the
 * signature's local and external states and dates as they stood at the time of the row. It adds
 * the external system's message and data and the name of the user who made the change. Its
 * Relations offers no id path, only the way to the parent signature through
 * "externalSystemSignature". From there, ExternalSystemSignature.Relations gives that signature's
 * ID().
 */
package pt.bratevex.dif.dem.managers.impl.model.data;

import java.sql.Timestamp;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * One communication about an external signature, in the DIF repository: the state it left, the
 * external system's state, message and data, and the user that made it.
 */
public class HistExternalSystemSignature extends AbstractBeanAttributesFromPOJO {

	/**
	 * The paths of a history row's signature.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			// A null path makes this the root relation that FK() returns.
			super(null, currentPath);
		}

		public ExternalSystemSignature.Relations externalSystemSignature() {
			// Nests the signature's relation under "externalSystemSignature", so its ID() gives
			// the parent signature's id path from a history row.
			return new ExternalSystemSignature.Relations(buildPath("externalSystemSignature"));
		}
	}

	public static Relations FK() {
		// A new root relation on each call.
		return new Relations(null);
	}

	private Long id;

	/**
	 * The signature this row belongs to; many rows can point at the same signature.
	 */
	private ExternalSystemSignature externalSystemSignature;

	/**
	 * The local state as it stood at this row, not the signature's current one.
	 */
	private String status;

	private Timestamp statusDate;

	private String internalErrorLog;

	private String externalSystemStatus;

	private Timestamp externalStatusDate;

	/**
	 * What the external system answered, kept with its data for this one exchange.
	 */
	private String externalSystemMessage;

	private String externalSystemData;

	/**
	 * A user name as text, whereas the signature itself stores codePersonReqSign as a number.
	 */
	private String userName;

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ExternalSystemSignature getExternalSystemSignature() {
		return this.externalSystemSignature;
	}

	public void setExternalSystemSignature(ExternalSystemSignature externalSystemSignature) {
		this.externalSystemSignature = externalSystemSignature;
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

	public String getExternalSystemMessage() {
		return this.externalSystemMessage;
	}

	public void setExternalSystemMessage(String externalSystemMessage) {
		this.externalSystemMessage = externalSystemMessage;
	}

	public String getExternalSystemData() {
		return this.externalSystemData;
	}

	public void setExternalSystemData(String externalSystemData) {
		this.externalSystemData = externalSystemData;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
