package pt.bratevex.dif.dem.managers;

import java.util.Map;

import pt.bratevex.dif.dem.interfaces.IApplication;
import pt.bratevex.dif.dem.objects.messages.MessageList;

/**
 * The texts of the program's classes, in each language.
 */
public interface IMessageManager {

	/**
	 * @return the messages kept for the class
	 */
	public MessageList collectEntityMessagesFromRepository(Class<?> clazz);

	/**
	 * @return the application's messages in the language, by message ID
	 */
	public Map<String, String> getMessages(IApplication application, String language);
}
