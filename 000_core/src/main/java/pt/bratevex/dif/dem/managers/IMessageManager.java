package pt.bratevex.dif.dem.managers;

import java.util.Map;

import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.dem.interfaces.IApplication;
import pt.bratevex.dif.dem.objects.messages.MessageList;

/**
 * The messages of the program's classes and entities, in their languages.
 */
public interface IMessageManager {

	/**
	 * @return the messages of the class
	 */
	public MessageList collectEntityMessagesFromRepository(Class<?> clazz);

	/**
	 * @return the messages of the entity of the type
	 */
	public MessageList collectEntityMessagesFromRepository(Entity type, Object instance);

	/**
	 * @param messagePath the path of the messages, as a class's resource path without suffix
	 *                    ("pt/bratevex/dif/X")
	 */
	public MessageList collectEntityMessagesFromRepository(String messagePath);

	/**
	 * @return the messages of the class, as {@link #collectEntityMessagesFromRepository(Class)}
	 */
	public MessageList getMessageList(Class<?> clazz);

	/**
	 * @return the texts of the application's messages in the language, by message ID
	 */
	public Map<String, String> getMessages(IApplication application, String language);
}
