/*
 * Maps one row of the Acl table as a bean: a key, the holder of the grant (a user, a group or the
 * public), the entity it covers and its "S"/"N" flags. The nested Fields enum gives the property
 * names that the DAO's criteria use, and getPKFieldListAsString names the key the data set is
 * built on.
 */
package pt.bratevex.dif.model.authorization.impl.data;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;

/**
 * One grant of access to an entity (its type and ID), to a user, a group or the public. The flags
 * are "S" (yes) or "N" (no).
 */
public class Acl extends AbstractBeanAttributesFromPOJO {

	/**
	 * The attributes that queries name; each gives its property name.
	 */
	public static enum Fields {
		/**
		 * Each constant stands for the bean property, not for its own name: ENTITYID gives
		 * "entityId". readonlyAccess has no constant here.
		 */
		USERID("userId"), GROUPID("groupId"), ENTITYTYPE("entityType"), ENTITYID("entityId"),
		PUBLICACCESS("publicAccess"), ISENABLED("isEnabled"), ISDEFAULT("isDefault");

		private final String propertyName;

		private Fields(String propertyName) {
			this.propertyName = propertyName;
		}

		/**
		 * Overridden so that field.toString() can be passed straight to criteria as a property
		 * name.
		 */
		@Override
		public String toString() {
			return this.propertyName;
		}
	}

	/**
	 * @return the key attributes, comma separated
	 */
	public static String getPKFieldListAsString() {
		// A single key field, which has to stay the same as the name of the id property below.
		return "id";
	}

	/**
	 * The key; the finder by ID looks rows up by it.
	 */
	private Long id;

	private String userId;

	private String groupId;

	private String entityType;

	private String entityId;

	/**
	 * "S" marks a grant to the public; the class comment gives "S" and "N" as the only flag
	 * values.
	 */
	private String publicAccess;

	private String readonlyAccess;

	/**
	 * An "N" here keeps the row in the table while it grants nothing.
	 */
	private String isEnabled;

	/**
	 * "S" marks a default row, which a revoke disables instead of deleting.
	 */
	private String isDefault;

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGroupId() {
		return this.groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getEntityType() {
		return this.entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getEntityId() {
		return this.entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getPublicAccess() {
		return this.publicAccess;
	}

	public void setPublicAccess(String publicAccess) {
		this.publicAccess = publicAccess;
	}

	public String getReadonlyAccess() {
		return this.readonlyAccess;
	}

	public void setReadonlyAccess(String readonlyAccess) {
		this.readonlyAccess = readonlyAccess;
	}

	public String getIsEnabled() {
		return this.isEnabled;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	public String getIsDefault() {
		return this.isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public String toString() {
		// The entity prints as type and ID joined by a colon, so a row for type "STAGE" and ID
		// "board" shows "STAGE:board".
		return "Acl [id=" + this.id + ", user=" + this.userId + ", group=" + this.groupId + ", public=" + this.publicAccess
				+ ", " + this.entityType + ":" + this.entityId + ", readonly=" + this.readonlyAccess + ", enabled="
				+ this.isEnabled + ", default=" + this.isDefault + "]";
	}
}
