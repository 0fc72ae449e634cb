package pt.bratevex.dif.dem.managers.impl.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pt.bratevex.dif.model.utils.AbstractBeanAttributes;

/**
 * Persistent bean for a message text keyed by entity, message ID and language.
 */
public class CustomMessages extends AbstractBeanAttributes implements Serializable {
	
	public static enum Fields {
		ID, MESSAGEID, MESSAGE, ENTITYID, LANGUAGE;

		@Override
		public String toString() {
			if (this == ID) {
				return "id";
			} else if (this == MESSAGEID) {
				return "messageId";
			} else if (this == MESSAGE) {
				return "message";
			} else if (this == ENTITYID) {
				return "entityId";
			} else if (this == LANGUAGE) {
				return "language";
			} else {
				return "";
			}
		}
	}
	
	/**
	 * Get an attribute value without graph navigation
	 */
	protected Object getAttributeNoGraphNavigation(String field) {

		// Names are matched case-insensitively. An unknown name returns null, the same as an unset
		// field.
		if ("id".equalsIgnoreCase(field)) {
			return this.id;
		}
		if ("messageId".equalsIgnoreCase(field)) {
			return this.messageId;
		}
		if ("message".equalsIgnoreCase(field)) {
			return this.message;
		}
		if ("entityId".equalsIgnoreCase(field)) {
			return this.entityId;
		}
		if ("language".equalsIgnoreCase(field)) {
			return this.language;
		}

		return null;
	}

	/**
	 * Set an attribute value
	 */
	public void setAttribute(String field, Object value) {

		// An unknown name is ignored. The value must already have the field's type (Long for id,
		// String otherwise), or a ClassCastException is thrown.
		if ("id".equalsIgnoreCase(field)) {
			this.id = (Long) value;
		}
		if ("messageId".equalsIgnoreCase(field)) {
			this.messageId = (String) value;
		}
		if ("message".equalsIgnoreCase(field)) {
			this.message = (String) value;
		}
		if ("entityId".equalsIgnoreCase(field)) {
			this.entityId = (String) value;
		}
		if ("language".equalsIgnoreCase(field)) {
			this.language = (String) value;
		}

	}

	/**
	 * Get a list of the PK field names
	 */
	private static List<String> pkFieldList = null;

	public static List<String> getPKFieldList() {
		// Built on the first call. Later calls return the same list, which holds only "id".
		if (pkFieldList == null) {
			pkFieldList = new ArrayList<String>();
			pkFieldList.add("id");

		}

		return pkFieldList;
	}

	/**
	 * @return a string with the list of PK field names, comma separated
	 */
	public static String getPKFieldListAsString() {
		// With the single key this gives "id". With keys id and x it would give "id,x".
		StringBuffer result = new StringBuffer();

		for (int i = 0; i < getPKFieldList().size(); i++) {
			if (i != 0) {
				result.append(",");
			}

			result.append(getPKFieldList().get(i));
		}

		return result.toString();
	}

	public String getAttributeAsString(String field) {
		// A null value becomes "" and any other value is trimmed, e.g. " abc " becomes "abc".
		Object value = getAttribute(field);
		if (value == null) {
			return "";
		} else {
			return value.toString().trim();
		}
	}

	private Long id;
	private String messageId;
	private String message;
	private String entityId;
	private String language;

	public CustomMessages() {
		super();
	}

	/**
	 * Leaves language null.
	 */
	public CustomMessages(String messageId, String message, String entityId) {
		super();
		this.messageId = messageId;
		this.message = message;
		this.entityId = entityId;
	}

	public CustomMessages(String messageId, String message, String entityId, String language) {
		super();
		this.messageId = messageId;
		this.message = message;
		this.entityId = entityId;
		this.language = language;
	}

	/**
	 * Get the value of the id field
	 */
	public Long getId() {
		return this.id;
	}

	/**
	 * Set the value of the id field
	 */
	public CustomMessages setId(Long id) {
		this.id = id;
		return this;
	}

	/**
	 * Get the value of the messageId field
	 */
	public String getMessageId() {
		return this.messageId;
	}

	/**
	 * Set the value of the messageId field
	 */
	public CustomMessages setMessageId(String messageId) {
		this.messageId = messageId;
		return this;
	}

	/**
	 * Get the value of the message field
	 */
	public String getMessage() {
		return this.message;
	}

	/**
	 * Set the value of the message field
	 */
	public CustomMessages setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * Get the value of the entityId field
	 */
	public String getEntityId() {
		return this.entityId;
	}

	/**
	 * Set the value of the entityId field
	 */
	public CustomMessages setEntityId(String entityId) {
		this.entityId = entityId;
		return this;
	}

	/**
	 * Get the value of the language field
	 */
	public String getLanguage() {
		return this.language;
	}

	/**
	 * Set the value of the language field
	 */
	public CustomMessages setLanguage(String language) {
		this.language = language;
		return this;
	}

	/**
	 * Builds a string with the class name, hash code and all attribute values
	 */
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		// The hashCode() value is part of this text, so the string comparison in equals depends on
		// it, not only on field values.
		result.append(getClass().getName()).append("@").append(Integer.toHexString(hashCode()));
		result.append(" [");
		result.append("id").append("='").append(getId()).append("' ");
		result.append("messageId").append("='").append(getMessageId()).append("' ");
		result.append("message").append("='").append(getMessage()).append("' ");
		result.append("entityId").append("='").append(getEntityId()).append("' ");
		result.append("language").append("='").append(getLanguage()).append("' ");
		result.append("]");

		return result.toString();

	}

	/**
	 * Compares this instance of <CustomMessages> with another instance through their string representations
	 * @return true if both string representations are equal
	 */
	public boolean equals(CustomMessages objCustomMessages) {
		// This takes CustomMessages, not Object, so it does not override Object.equals.
		// Collections never call it. A null argument throws NullPointerException.
		return (this.toString().equals(objCustomMessages.toString()));
	}

	/**
	 * Set an attribute value from a generic String object
	 */
	public void setAttributeFromString(String field, String value) {

		if ("id".equalsIgnoreCase(field)) {
			// Long.valueOf throws NumberFormatException for null or non-numeric text.
			this.id = Long.valueOf(value);
		}
		if ("messageId".equalsIgnoreCase(field)) {
			this.messageId = value;
		}
		if ("message".equalsIgnoreCase(field)) {
			this.message = value;
		}
		if ("entityId".equalsIgnoreCase(field)) {
			this.entityId = value;
		}
		if ("language".equalsIgnoreCase(field)) {
			this.language = value;
		}

	}

}
