/*
 * Merges database-stored message text over the messages the parent manager collects for a class,
 * an entity instance or a message path. Each collect override takes the parent's MessageList and
 * adds CustomMessages rows whose entityId equals the class simple name, the entity ID or the path.
 * The updateMessage overloads write translations back one language at a time, inserting, updating
 * or deleting a row, and then call the parent's invalidateMessages. The class and entity overloads
 * write only when the message ID is already in the collected list.
 */
package pt.bratevex.dif.dem.managers.impl;

import java.util.List;
import java.util.Map;

import org.hibernate.Transaction;

import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.dem.interfaces.IApplication;
import pt.bratevex.dif.dem.interfaces.IEntity;
import pt.bratevex.dif.dem.interfaces.IProvider;
import pt.bratevex.dif.dem.interfaces.IService;
import pt.bratevex.dif.dem.interfaces.IStage;
import pt.bratevex.dif.dem.managers.impl.model.DIFRepositoryFactory;
import pt.bratevex.dif.dem.managers.impl.ICustomMessagesService;
import pt.bratevex.dif.dem.managers.impl.data.CustomMessages;
import pt.bratevex.dif.dem.objects.messages.Message;
import pt.bratevex.dif.dem.objects.messages.MessageList;
import pt.bratevex.dif.dem.objects.messages.MessageTranslations;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.common.StringUtils;

public class MessagesDatabaseManager extends MessageManagerImpl
{
    /**
     * Resolved from the IoC registry when the manager is constructed; updateMessage uses it to
     * insert and update rows and to reach the session for deletes.
     */
    ICustomMessagesService dbService = DIFIoCRegistry.getRegistry().getImplementation(ICustomMessagesService.class);
    
    @Override
    public MessageList collectEntityMessagesFromRepository(Class<?> clazz) {
        MessageList messages = super.collectEntityMessagesFromRepository(clazz);
        messages = updateMessageListFromDatabase(messages, clazz.getSimpleName());
        
        return messages;
    }

    @Override
    public MessageList collectEntityMessagesFromRepository(Entity type, Object instance) {
        MessageList messages = super.collectEntityMessagesFromRepository(type, instance);
        // The instance must implement IEntity or the cast throws; its getID value is the key
        // matched against entityId.
        messages = updateMessageListFromDatabase(messages, ((IEntity) instance).getID());
        
        return messages;
    }

    @Override
    public MessageList collectEntityMessagesFromRepository(String messagePath) {
        MessageList messages = super.collectEntityMessagesFromRepository(messagePath);
        messages = updateMessageListFromDatabase(messages, messagePath);
        
        return messages;
    }
    
    private List<CustomMessages> findAllWithEntityName(String entityName) {
        List<CustomMessages> customMessages = null;
        
        // Only rows whose entityId equals the name match, e.g. "Foo" does not match "FooBar".
        customMessages = DIFRepositoryFactory.getSession().createQuery(
                "from CustomMessages customMessages"
              + " where entityId = :entityName"
        ).setParameter("entityName", entityName).list();

        return customMessages;
    }

    @SuppressWarnings("unchecked")
    private CustomMessages findByEntityAndMessageIDAndLanguage(String entityID, String messageID, String language) {
        CustomMessages result = null;
        
        // Entity and message IDs are matched with like, so any % or _ in them act as wildcards,
        // while the language must match exactly.
        List<CustomMessages> list =  DIFRepositoryFactory.getSession().createQuery(
                "from CustomMessages customMessages where entityId like :entityId and " +
                CustomMessages.Fields.MESSAGEID + " like :messageId and " +
                CustomMessages.Fields.LANGUAGE + " = :language"
          ).setParameter("entityId", entityID)
           .setParameter("messageId", messageID)
           .setParameter("language", language)
           .list();

        // When several rows match, only the first returned is used.
        if (list.size() > 0) {
            result = list.get(0);
        }

        return result;    
    }

    public boolean isPersistent() {
        return true;
    }
    
    private boolean isUpdatableMessage(Class<?> clazz, String messageID) {
        // The list is collected through this class's override, so a message ID that exists only as
        // a database row also counts as updatable.
        return collectEntityMessagesFromRepository(clazz).containsMessageWithID(messageID);
    }
    
    private boolean isUpdatableMessage(IEntity entity, String messageID) {
        Entity type = null;
        // Only the first implemented interface decides the type; a class with no interfaces makes
        // this index throw, and an unmatched interface leaves type null for the collect call.
        Class<?>[] interfaces = entity.getClass().getInterfaces();
        
        if (interfaces[0].equals(IProvider.class)) {
            type = Entity.PROVIDER;
        } else if (interfaces[0].equals(IApplication.class)) {
            type = Entity.APPLICATION;
        }else if (interfaces[0].equals(IService.class)) {
            type = Entity.SERVICE;
        }else if (interfaces[0].equals(IStage.class)) {
            type = Entity.STAGE;
        }
        
        return collectEntityMessagesFromRepository(type, entity).containsMessageWithID(messageID);
    }
    
    public void updateMessage(Class<?> clazz, String messageID, MessageTranslations message) throws Exception {
        if (isUpdatableMessage(clazz, messageID)) {
            updateMessage(clazz.getSimpleName(), messageID, message);
        }
    }
    
    public void updateMessage(IEntity entity, String messageID, MessageTranslations message) throws Exception {
        if (isUpdatableMessage(entity, messageID)) {
            updateMessage(getEntityID(entity), messageID, message);
        }
    }
    
    public void updateMessage(String entityID, String messageID, MessageTranslations message) throws Exception {
        // Keys of the translations map are languages; each one is looked up as its own row.
        for (Map.Entry<String, Message> translation : message.getTranslations().entrySet()) {
            // Each language commits in its own transaction, so if a later language fails, the
            // earlier ones stay committed, the exception stops the loop and invalidateMessages is
            // not reached.
            Transaction transaction = DIFRepositoryFactory.getSession().beginTransaction();
            try {
            CustomMessages messageOnDB = findByEntityAndMessageIDAndLanguage(entityID, messageID, translation.getKey());
        
            if (messageOnDB == null) {
                // A blank translation with no stored row writes nothing.
                if (StringUtils.isNotBlank(translation.getValue().getMessage())) {
                    CustomMessages messageToFind = new CustomMessages();
                    
                    messageToFind.setLanguage(translation.getKey());
                    messageToFind.setEntityId(entityID);
                    messageToFind.setMessageId(messageID);
                    messageToFind.setMessage(translation.getValue().getMessage());
                    
                    dbService.getCustomMessagesDataSet().insert(messageToFind);
                }
            } else {
                // An existing row is overwritten when the translation is marked customized,
                // otherwise it is deleted.
                if (translation.getValue().isCustomized()) {
                    messageOnDB.setMessage(translation.getValue().getMessage());
                    dbService.getCustomMessagesDataSet().update(messageOnDB);
                } else {
                    // No longer customized: drop the stored override
                    dbService.getCustomMessagesDataSet().getSession().delete(messageOnDB);
                }
            }
            
            transaction.commit();
            } catch (Exception e) {
                transaction.rollback();
                throw e;
            }
        }
        
        super.invalidateMessages();
    }

    private MessageList updateMessageListFromDatabase(MessageList messages, String entityName) {
        
        // openTransaction reports whether a transaction was already active; this method commits or
        // rolls back only when it opened the transaction itself, leaving one the caller owns to
        // the caller.
        boolean wasActive = DIFRepositoryFactory.openTransaction();
        
        try {
        List<CustomMessages> customMessages = findAllWithEntityName(entityName);
        
        for (CustomMessages customMessage : customMessages) {
            String messageID = customMessage.getMessageId();
            String language = customMessage.getLanguage();
            
            Message message = null;
            
            // With a known ID and language, the result pairs the parent's default text with the
            // stored text, e.g. default "Save" and stored "Guardar" for "pt"; otherwise only the
            // stored text is passed to the Message constructor.
            if ((messages.containsMessageWithID(customMessage.getMessageId())) && (messages.getMessageTranslations(messageID).getMessage(language) != null)) {
                message = new Message(
                        messages.getMessageTranslations(messageID).getMessage(language).getDefaultMessage(),
                        customMessage.getMessage()
                );
            } else {
                message = new Message(customMessage.getMessage());
            }
            
            messages.addMessageTranslation(messageID, language, message);
        }
        } catch (RuntimeException e) {
            // Only RuntimeException triggers the rollback; the exception is rethrown after it.
            if (!wasActive) {
                DIFRepositoryFactory.getSession().getTransaction().rollback();
            }
            throw e;
        }
        
        if (!wasActive) {
            // Commits the transaction this method opened, once all rows are merged.
            DIFRepositoryFactory.getSession().getTransaction().commit();
        }
        
        return messages;
    }
}
