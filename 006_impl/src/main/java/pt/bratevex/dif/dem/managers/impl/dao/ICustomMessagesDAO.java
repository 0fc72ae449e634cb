/*
 * Adds to the generated CustomMessages DAO queries by entity and message IDs, by an entity name
 * fragment, and by entity, message and language together.
 */
package pt.bratevex.dif.dem.managers.impl.dao;

import java.util.List;

import pt.bratevex.dif.dem.managers.impl.dao.auto.IAutoCustomMessagesDAO;
import pt.bratevex.dif.dem.managers.impl.data.CustomMessages;

public interface ICustomMessagesDAO extends
		IAutoCustomMessagesDAO {

	public List<CustomMessages> findAllWithEntityAndMessageIDs(String entityID, String messageID);
	
	public List<CustomMessages> findAllWithEntityName(String entityName);
	
	public CustomMessages findByEntityAndMessageIDAndLanguage(String entityID, String messageID, String language);
	
}
