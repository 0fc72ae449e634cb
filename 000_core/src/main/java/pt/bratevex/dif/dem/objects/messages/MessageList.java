package pt.bratevex.dif.dem.objects.messages;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import pt.bratevex.dif.utils.logging.DIFLogger;

/**
 * The messages of one class: "&lt;Class&gt;.properties" beside the class, overlaid in each language by
 * "&lt;Class&gt;_&lt;language&gt;.properties" (both read as UTF-8).
 */
public class MessageList {

	private final Class<?> owner;

	private final Map<String, Map<String, String>> messagesByLanguage = new HashMap<String, Map<String, String>>();

	public MessageList(Class<?> owner) {
		this.owner = owner;
	}

	private void load(String resourceName, Map<String, String> messages) {
		try (InputStream in = this.owner.getResourceAsStream(resourceName)) {
			if (in == null)
				return;
			Properties properties = new Properties();
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String key : properties.stringPropertyNames())
				messages.put(key, properties.getProperty(key));
		} catch (IOException e) {
			DIFLogger.getLogger().warn("Could not read the messages " + resourceName + " of " + this.owner.getName() + ": " + e);
		}
	}

	/**
	 * @return the messages in the language, by message ID
	 */
	public synchronized Map<String, String> getMessages(String language) {
		return this.messagesByLanguage.computeIfAbsent(String.valueOf(language), lang -> {
			Map<String, String> messages = new HashMap<String, String>();
			load(this.owner.getSimpleName() + ".properties", messages);
			if (language != null)
				load(this.owner.getSimpleName() + "_" + language + ".properties", messages);
			return messages;
		});
	}
}
