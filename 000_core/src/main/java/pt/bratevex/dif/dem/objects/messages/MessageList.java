package pt.bratevex.dif.dem.objects.messages;

import java.util.HashMap;
import java.util.Map;

/**
 * The messages of an entity, by message ID, in each language.
 */
public class MessageList {

	private final Map<String, Map<String, String>> messagesByLanguage = new HashMap<String, Map<String, String>>();

	/**
	 * @return the messages in the language, by message ID; empty when there are none
	 */
	public Map<String, String> getMessages(String language) {
		Map<String, String> messages = messagesByLanguage.get(language);
		return messages == null ? new HashMap<String, String>() : messages;
	}
}
