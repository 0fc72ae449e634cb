package pt.bratevex.dif.dem.objects.messages;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The messages of an entity, by message ID, each in its languages.
 */
public class MessageList {

	private final Map<String, MessageTranslations> messages = new LinkedHashMap<String, MessageTranslations>();

	/**
	 * @return the texts of the messages in the language, by message ID
	 */
	public Map<String, String> getMessages(String language) {
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (Map.Entry<String, MessageTranslations> entry : this.messages.entrySet()) {
			Message message = entry.getValue().getMessage(language);
			if (message != null)
				result.put(entry.getKey(), message.getMessage());
		}
		return result;
	}

	public boolean containsMessageWithID(String messageID) {
		return this.messages.containsKey(messageID);
	}

	/**
	 * @return the message's texts by language, or null
	 */
	public MessageTranslations getMessageTranslations(String messageID) {
		return this.messages.get(messageID);
	}

	/**
	 * Sets the message's text in the language, replacing the one it had.
	 */
	public void addMessageTranslation(String messageID, String language, Message message) {
		MessageTranslations translations = this.messages.get(messageID);
		if (translations == null) {
			translations = new MessageTranslations();
			this.messages.put(messageID, translations);
		}
		translations.getTranslations().put(language, message);
	}
}
