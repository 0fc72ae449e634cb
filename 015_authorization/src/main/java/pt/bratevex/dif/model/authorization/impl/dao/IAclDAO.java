package pt.bratevex.dif.model.authorization.impl.dao;

import java.util.List;

import pt.bratevex.dif.model.authorization.impl.dao.auto.IAutoAclDAO;
import pt.bratevex.dif.model.authorization.impl.data.Acl;
import pt.bratevex.dif.model.dataset.DataSetException;

/**
 * The Acl rows of grants and revokes: read by user, group or public and entity, deleted, or
 * disabled when they are default rows. Each method runs in the caller's transaction.
 */
public interface IAclDAO extends IAutoAclDAO {

	/**
	 * Deletes every row of the group, default rows included.
	 *
	 * @return true when the group had a row
	 */
	public boolean deleteAllGroupAccess(String groupID);

	/**
	 * Deletes every row of the user, default rows included.
	 *
	 * @return true when the user had a row
	 */
	public boolean deleteAllUserAccess(String userID);

	/**
	 * Deletes the group's rows for the entity; default rows are disabled instead.
	 *
	 * @return true when a row matched
	 */
	public boolean deleteGroupAccess(String groupID, String entityType, String entityID) throws DataSetException;

	/**
	 * Deletes the public rows for the entity; default rows are disabled instead.
	 *
	 * @return true when a row was deleted or disabled
	 */
	public boolean deletePublicAccess(String entityType, String entityID);

	/**
	 * Deletes the user's rows for the entity; default rows are disabled instead.
	 *
	 * @return true when a row matched
	 */
	public boolean deleteUserAccess(String userID, String entityType, String entityID) throws DataSetException;

	/**
	 * @return the rows that match every non-null attribute of the example
	 */
	public List<Acl> getAcl(Acl acl) throws DataSetException;

	/**
	 * @return the group's row for the entity (a null type or ID matching a null column), or null
	 */
	public Acl getAclByGroup(String groupId, String entityType, String entityID) throws DataSetException;

	/**
	 * @return the public row for the entity (a null type or ID matching a null column), or null
	 */
	public Acl getAclByPublic(String entityType, String entityID) throws DataSetException;

	/**
	 * @return the user's row for the entity (a null type or ID matching a null column), or null
	 */
	public Acl getAclByUser(String userId, String entityType, String entityID) throws DataSetException;
}
