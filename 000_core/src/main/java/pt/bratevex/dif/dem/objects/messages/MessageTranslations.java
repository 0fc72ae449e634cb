package pt.bratevex.dif.dem.objects.messages;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The texts of one message, by language.
 */
public class MessageTranslations {

	private final Map<String, Message> translations = new LinkedHashMap<String, Message>();

	/**
	 * @return the message in the language, or null
	 */
	public Message getMessage(String language) {
		return this.translations.get(language);
	}

	/**
	 * @return the messages by language, that may be changed
	 */
	public Map<String, Message> getTranslations() {
		return this.translations;
	}
}
