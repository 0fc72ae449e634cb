package pt.bratevex.dif.documents.repository;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.dem.objects.messages.MessageList;
import pt.bratevex.dif.documents.model.data.Documents;
import pt.bratevex.dif.ioc.DIFIoCRegistry;

/**
 *          <ul>
 *              <li>Active documents are archived after N days</li>
 *              <li>archived documents are deleted after Y days</li>
 *          </ul>
 *
 */
public enum DocumentStates {

    ACTIVE, // documents can be queried and version checkins/checkouts are available
    EXPIRED, // documents can be queried and versions are available
    ARCHIVED, // queries and versions are not available
    DELETED // they are no longer in any repository
	;

	private MessageList messages;


	/**
	 * A null document throws NullPointerException here, while a null state yields null.
	 */
	public static DocumentStates get(Documents document) {
	    return fromDBRepresentation(document.getState());
	}

	/**
	 * Decodes stored codes 1 to 4; a null or any other code returns null. Keep in step with
	 * getDBRepresentation.
	 */
	public static DocumentStates fromDBRepresentation(Long state) {
		if (state != null) {
			switch (state.intValue()) {
			case 1:
				return DocumentStates.ACTIVE;
			case 2:
				return DocumentStates.EXPIRED;
            case 3:
                return DocumentStates.ARCHIVED;
			case 4:
				return DocumentStates.DELETED;
			}
		}
		return null;
	}

    /**
     * This overloads rather than overrides Object.equals. It compares against the stored code, and
     * null gives false.
     */
    public boolean equals(Long state) {
        return (state == null ? false : state.equals(this.getDBRepresentation()));
    }

    /**
     * Inverse of fromDBRepresentation, for example ARCHIVED becomes 3.
     */
    public Long getDBRepresentation() {
        switch (this) {
        case ACTIVE:
            return 1L;
        case EXPIRED:
            return 2L;
        case ARCHIVED:
            return 3L;
        case DELETED:
            return 4L;
        default:
            return null;
        }
	}

    /**
     * Loaded on first use and then cached on the constant.
     */
    public MessageList getMessages() {
        if (messages == null) {
            messages = DIFIoCRegistry.getRegistry().getImplementation(IMessageManager.class).getMessageList(DocumentStates.class);
        }
        return messages;
    }

    public String getName(IDIFContext context) {
        return getName(context.getLanguage());
    }

    public String getName(String language) {
        // The message key is "state." plus the constant name, for example "state.EXPIRED".
        return getMessages().getMessages(language).get("state." + this.name());
    }

}
