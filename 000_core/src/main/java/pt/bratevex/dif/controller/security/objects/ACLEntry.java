package pt.bratevex.dif.controller.security.objects;

import pt.bratevex.dif.dem.Entity;

/**
 * One grant of access to an entity, for a user, a group or the public. A default entry is the
 * program's own grant: it is disabled, never removed.
 */
public class ACLEntry {

	private String userID;

	private String groupID;

	private Entity entityType;

	private String entityID;

	private boolean publicAccess = false;

	private boolean readonlyAccess = false;

	private boolean enabled = true;

	private boolean isDefault = false;

	public String getUserID() {
		return this.userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getGroupID() {
		return this.groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public Entity getEntityType() {
		return this.entityType;
	}

	public void setEntityType(Entity entityType) {
		this.entityType = entityType;
	}

	public String getEntityID() {
		return this.entityID;
	}

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}

	public boolean isPublicAccess() {
		return this.publicAccess;
	}

	public void setPublicAccess() {
		this.publicAccess = true;
	}

	public boolean isReadonlyAccess() {
		return this.readonlyAccess;
	}

	public void setReadonlyAccess(boolean readonlyAccess) {
		this.readonlyAccess = readonlyAccess;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isDefault() {
		return this.isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * @return true when the entry is for the entity (the ID compared without case)
	 */
	public boolean isForEntity(Entity type, String id) {
		return this.entityType == type
				&& (this.entityID == null ? id == null : id != null && this.entityID.equalsIgnoreCase(id));
	}

	@Override
	public String toString() {
		return "ACLEntry [user=" + this.userID + ", group=" + this.groupID + ", public=" + this.publicAccess + ", "
				+ this.entityType + ":" + this.entityID + ", enabled=" + this.enabled + ", default=" + this.isDefault + "]";
	}
}
