package pt.bratevex.dif.dem.managers.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pt.bratevex.dif.dem.interfaces.IApplication;
import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.dem.objects.ApplicationImpl;
import pt.bratevex.dif.dem.objects.messages.MessageList;

/**
 * Reads the messages of each class from the properties files beside it, once per class.
 */
public class MessageManagerImpl implements IMessageManager {

	private final Map<Class<?>, MessageList> messages = new ConcurrentHashMap<Class<?>, MessageList>();

	public MessageList collectEntityMessagesFromRepository(Class<?> clazz) {
		return this.messages.computeIfAbsent(clazz, MessageList::new);
	}

	public Map<String, String> getMessages(IApplication application, String language) {
		if (application instanceof ApplicationImpl)
			return collectEntityMessagesFromRepository(((ApplicationImpl) application).getDefinitionClass())
					.getMessages(language);
		return new HashMap<String, String>();
	}
}
