package pt.bratevex.dif.dem.managers.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.dem.interfaces.IApplication;
import pt.bratevex.dif.dem.interfaces.IEntity;
import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.dem.objects.AbstractEntity;
import pt.bratevex.dif.dem.objects.messages.Message;
import pt.bratevex.dif.dem.objects.messages.MessageList;
import pt.bratevex.dif.utils.logging.DIFLogger;

/**
 * Reads the messages of a class from its message file beside it, "X.messages.properties" for the
 * class X, and keeps them until {@link #invalidateMessages()}. The file is read as UTF-8, and each
 * key is the language and the message ID: "pt.title=Título", "en.title=Title". An entity's
 * messages are those of its class, for an entity of the model those of the class that declares it.
 * Each call gives a new list, that the caller may change.
 */
public class MessageManagerImpl implements IMessageManager {

	private static final String MESSAGE_FILE_SUFFIX = ".messages.properties";

	/** The messages read, by message path. */
	private final Map<String, Properties> messageFiles = new ConcurrentHashMap<String, Properties>();

	public MessageList collectEntityMessagesFromRepository(Class<?> clazz) {
		return readMessages(getMessagePath(clazz));
	}

	public MessageList collectEntityMessagesFromRepository(Entity type, Object instance) {
		return readMessages(getMessagePath(instance instanceof Class ? (Class<?>) instance
				: instance instanceof AbstractEntity ? ((AbstractEntity) instance).getDefinitionClass() : instance.getClass()));
	}

	public MessageList collectEntityMessagesFromRepository(String messagePath) {
		return readMessages(messagePath);
	}

	public MessageList getMessageList(Class<?> clazz) {
		return collectEntityMessagesFromRepository(clazz);
	}

	public Map<String, String> getMessages(IApplication application, String language) {
		return collectEntityMessagesFromRepository(Entity.APPLICATION, application).getMessages(language);
	}

	/**
	 * Forgets the messages read, so that they are read again.
	 */
	public void invalidateMessages() {
		this.messageFiles.clear();
	}

	/**
	 * @return the ID under which the entity's messages are kept
	 */
	public String getEntityID(IEntity entity) {
		return entity.getID();
	}

	private static String getMessagePath(Class<?> clazz) {
		return clazz.getName().replace('.', '/');
	}

	private MessageList readMessages(String messagePath) {
		Properties messages = this.messageFiles.get(messagePath);
		if (messages == null) {
			messages = new Properties();
			try (InputStream in = MessageManagerImpl.class.getClassLoader().getResourceAsStream(messagePath + MESSAGE_FILE_SUFFIX)) {
				if (in != null)
					messages.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			} catch (IOException e) {
				DIFLogger.getLogger().warn("Could not read the messages " + messagePath + ": " + e.getMessage());
			}
			this.messageFiles.put(messagePath, messages);
		}
		MessageList result = new MessageList();
		for (String key : messages.stringPropertyNames()) {
			int dot = key.indexOf('.');
			if (dot > 0)
				result.addMessageTranslation(key.substring(dot + 1), key.substring(0, dot), new Message(messages.getProperty(key)));
		}
		return result;
	}
}
