package pt.bratevex.dif.dem.objects.messages;

/**
 * One message in one language: its default text, from the message files, and the custom text that
 * replaces it, when there is one.
 */
public class Message {

	private final String defaultMessage;

	private final String customMessage;

	/**
	 * A message with its default text only.
	 */
	public Message(String message) {
		this(message, null);
	}

	public Message(String defaultMessage, String customMessage) {
		this.defaultMessage = defaultMessage;
		this.customMessage = customMessage;
	}

	/**
	 * @return the custom text when there is one, else the default
	 */
	public String getMessage() {
		return this.customMessage != null ? this.customMessage : this.defaultMessage;
	}

	public String getDefaultMessage() {
		return this.defaultMessage;
	}

	/**
	 * @return true when a custom text, other than the default, replaces the default
	 */
	public boolean isCustomized() {
		return this.customMessage != null && !this.customMessage.equals(this.defaultMessage);
	}
}
