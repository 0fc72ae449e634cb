package pt.bratevex.dif.controller.security.managers;

import java.util.Map;
import java.util.Set;

import pt.bratevex.dif.controller.security.objects.ACLEntry;
import pt.bratevex.dif.controller.security.objects.IDIFGroup;
import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.exception.security.AuthorizationManagerException;

/**
 * Who may access each entity of the program: the public, users and groups. A default grant is the
 * program's own; revoking it disables it.
 */
public interface IAuthorizationManager {

	public boolean grantAccessToPublic(Entity entityType, String entityID) throws AuthorizationManagerException;

	public boolean grantDefaultAccessToPublic(Entity entityType, String entityID) throws AuthorizationManagerException;

	public boolean grantAccessToUser(String userID, Entity entityType, String entityID) throws AuthorizationManagerException;

	public boolean grantAccessToGroup(String groupID, Entity entityType, String entityID) throws AuthorizationManagerException;

	public boolean grantDefaultAccessToGroup(String groupID, Entity entityType, String entityID)
			throws AuthorizationManagerException;

	public boolean revokeAccessFromPublic(Entity entityType, String entityID);

	public boolean revokeAccessFromUser(String userID, Entity entityType, String entityID);

	public boolean revokeAccessFromGroup(String groupID, Entity entityType, String entityID);

	public boolean revokeAllAccessFromUser(String userID);

	public boolean revokeAllAccessFromGroup(String groupID);

	/**
	 * @return true when the entity is open to the public
	 */
	public boolean hasAccessPublic(Entity entityType, String entityID);

	/**
	 * @return true when the entity is open to the public, to the group or to one of its parents
	 */
	public boolean hasAccessGroup(IDIFGroup group, Entity entityType, String entityID) throws AuthorizationManagerException;

	/**
	 * @return true when the entity is open to the public, to the user or to one of the user's groups
	 */
	public boolean hasAccessUser(IDIFUser user, Entity entityType, String entityID);

	/**
	 * @return the grants of each group, by group ID
	 */
	public Map<String, Set<ACLEntry>> getGroupAccessControlList();

	/**
	 * @return the grants to the public, by "entity type:entity ID"
	 */
	public Map<String, ACLEntry> getPublicAccessControlList();

	/**
	 * @return the grants of each user, by user ID
	 */
	public Map<String, Set<ACLEntry>> getUserAccessControlList();
}
