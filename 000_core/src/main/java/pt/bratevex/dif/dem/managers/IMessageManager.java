package pt.bratevex.dif.dem.managers;

import pt.bratevex.dif.dem.objects.messages.MessageList;

/**
 * The program's messages, in every language they are kept in.
 */
public interface IMessageManager {

	/**
	 * @return the messages kept for the class
	 */
	public MessageList collectEntityMessagesFromRepository(Class<?> clazz);
}
