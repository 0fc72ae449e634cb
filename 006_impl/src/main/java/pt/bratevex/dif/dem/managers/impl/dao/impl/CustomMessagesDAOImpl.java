/*
 * Implements the custom CustomMessages queries as HQL over the session inherited from the
 * generated DAO. Each where clause is built from Fields constants, whose toString gives the bean
 * property names (ENTITYID becomes entityId), and values are bound as named parameters.
 */
package pt.bratevex.dif.dem.managers.impl.dao.impl;

import java.util.List;

import pt.bratevex.dif.dem.managers.impl.dao.ICustomMessagesDAO;
import pt.bratevex.dif.dem.managers.impl.dao.auto.impl.AutoCustomMessagesDAOImpl;
import pt.bratevex.dif.dem.managers.impl.data.CustomMessages;

public class CustomMessagesDAOImpl extends AutoCustomMessagesDAOImpl implements ICustomMessagesDAO {

	public List<CustomMessages> findAllWithEntityAndMessageIDs(String entityID, String messageID) {
		List<CustomMessages> result = null;
	    // Both values go through like with no added wildcards, so they match exactly unless the
	    // caller puts % or _ in them.
	    result = this.getSession().createQuery("from CustomMessages customMessages where " + 
	    		CustomMessages.Fields.ENTITYID + " like :entityID and " + 
	    		CustomMessages.Fields.MESSAGEID + " like :messageID")
	    		.setParameter("entityID", entityID).setParameter("messageID", messageID).list();
		return result;
	}
	
	public List<CustomMessages> findAllWithEntityName(String entityName) {
		List<CustomMessages> customMessages = null;
	    // The name is wrapped in % on both sides, so "Order" matches an entityId of
	    // "SalesOrderLine"; a null name becomes the pattern "%null%".
	    customMessages = this.getSession().createQuery("from CustomMessages customMessages where " + 
	    		CustomMessages.Fields.ENTITYID + " like :entityName")
	    		.setParameter("entityName", "%" + entityName + "%").list();
		return customMessages;
	}
	
	public CustomMessages findByEntityAndMessageIDAndLanguage(String entityID, String messageID, String language){
		CustomMessages result = null;
		List<CustomMessages> list = this.getSession().createQuery("from CustomMessages customMessages where " + 
	    		CustomMessages.Fields.ENTITYID + " like :entityID and " + 
	    		CustomMessages.Fields.MESSAGEID + " like :messageID" + " and " +
	    		CustomMessages.Fields.LANGUAGE + " = :language")
	    		.setParameter("entityID", entityID).setParameter("messageID", messageID)
	    		.setParameter("language", language).list();
		
		// Returns the first row or null when none match; language is compared with = while the IDs
		// use like, and with several matches the pick depends on the unordered query result.
		if(list.size() > 0){
			result = list.get(0);
		}
		
		return result;
	}
	
}
