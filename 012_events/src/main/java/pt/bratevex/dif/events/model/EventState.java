package pt.bratevex.dif.events.model;

import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.dem.objects.messages.MessageList;
import pt.bratevex.dif.ioc.DIFIoCRegistry;

/**
 * The one-letter codes are the stored form. Changing one stops it matching values already stored.
 */
public enum EventState {

	/** The success. */
	SUCCESS("S"),

	/** The pending. */
	PENDING("P"),

	/** The error. */
	ERROR("E"),

	/** The failed. */
	FAILED("F"),

	/** The expired. */
	EXPIRED("X");

	/**
	 * Returns the Event State mapped with the information passed as parameter.
	 */
	public static EventState byRepositoryRepresentation(String repositoryRepresentation) {

		// Matching ignores case, so "x" and "X" both give EXPIRED. A null or unknown value matches
		// nothing and returns null rather than throwing.
		if (SUCCESS.getRepositoryRepresentation().equalsIgnoreCase(repositoryRepresentation)) {
			return SUCCESS;
		} else if (PENDING.getRepositoryRepresentation().equalsIgnoreCase(repositoryRepresentation)) {
			return PENDING;
		} else if (ERROR.getRepositoryRepresentation().equalsIgnoreCase(repositoryRepresentation)) {
			return ERROR;
		} else if (FAILED.getRepositoryRepresentation().equalsIgnoreCase(repositoryRepresentation)) {
			return FAILED;
		} else if (EXPIRED.getRepositoryRepresentation().equalsIgnoreCase(repositoryRepresentation)) {
			return EXPIRED;
		}

		return null;
	}

	/** The repository representation. */
	private String repositoryRepresentation;

	/** The messages. */
	private static MessageList messages = null;

	EventState(String repositoryRepresentation) {
		this.repositoryRepresentation = repositoryRepresentation;
	}

	/**
	 * <p>
	 * This method will return the translated label for this event state
	 * </p>
	 * 
	 * @param languageCode
	 *            the language code
	 * @return the Translated label
	 */
	public String getDescription(String languageCode) {

		// Messages are loaded on first use and then kept for all constants and languages.
		if (messages == null) {

			IMessageManager messageManager = DIFIoCRegistry.getRegistry().getImplementation(
					IMessageManager.class);
			messages = messageManager.collectEntityMessagesFromRepository(EventState.class);
		}

		// The lookup key is "EventState." plus the constant name, for example
		// "EventState.PENDING".
		return messages.getMessages(languageCode).get("EventState." + this.name());
	}

	/**
	 * @return the representation
	 */
	public String getRepositoryRepresentation() {

		return repositoryRepresentation;
	}
}
