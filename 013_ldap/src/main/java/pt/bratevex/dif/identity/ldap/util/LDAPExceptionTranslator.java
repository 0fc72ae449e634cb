package pt.bratevex.dif.identity.ldap.util;

import java.util.Map;

import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.dem.objects.messages.MessageList;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.ldap.exception.LDAPOperationSSLException;

/** 
 * Class to translate LDAP exceptions into readable messages so the users can understand them
 *
 */
public class LDAPExceptionTranslator {
	
	/**
	 * Loaded once and shared by all callers for the life of the class.
	 */
	private static MessageList messageCache = null;
	
	/**
	 * Gets the translations of the messages from the message repository, caching them on first use
	 * @return the translations of the messages from the message repository
	 */
	private static MessageList getMessageCache(){
		if(messageCache == null){
			messageCache = DIFIoCRegistry.getRegistry().getImplementation(IMessageManager.class).collectEntityMessagesFromRepository(LDAPExceptionTranslator.class);
		}
		return messageCache;
	}
	
	/**
	 * Translates the LDAP operation exception into readable messages
	 * @param exception the LDAP operation exception that was thrown
	 * @param languageID the language in which the message must be shown
	 * @return the LDAP operation exception into readable message, or an empty string if it has no translation
	 */
	public static String translateErrorMessage(Exception exception, String languageID) {
		String resultMessage = "";
		Map<String, String> messages = getMessageCache().getMessages(languageID);
		// Only SSL failures have a translation. Every other exception returns the empty string.
		if(exception instanceof LDAPOperationSSLException){
			// Map.get gives null when this language has no such entry, so the result can be null
			// rather than empty.
			resultMessage = messages.get("sslHashShakeMessage");
		}
		return resultMessage;
	}

}
