package pt.bratevex.dif.utils.extensions.cms;

import java.util.List;

import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.utils.extensions.cms.exception.ContentManagerException;

/**
 * The program's content manager: a tree of nodes holding content items, each with an access list
 * of users and groups.
 * <p>
 * The user given to an operation is the one it is done for. A user reaches a node that is public,
 * or whose access list names the user or one of the user's groups (as the program's identity
 * manager gives them); a content item, when its access list names the user or one of the groups,
 * or when the user reaches its node. An operation on a node or an item that the user doesn't reach
 * raises NoAccessException; the lookups of several nodes or items leave those out. The operations
 * named "NoPermissions" check nothing.
 */
public interface IContentManager {

	/**
	 * Begins a transaction that the following operations join, until it is committed or rolled back.
	 */
	public void beginTransaction();

	public void commitTransaction();

	public void rollbackTransaction();

	/**
	 * Adds the node under its parent (a root node when it has none), with its full path and an access
	 * entry for the user, who is its creator.
	 *
	 * @throws ContentManagerException InvalidParentNodeException for an unknown parent,
	 *                                 NodeWithDuplicatePathException when the path is taken
	 */
	public Node persistNode(Node node, IDIFUser user) throws ContentManagerException;

	/**
	 * Stores the node's name, description, public flag and path as given.
	 */
	public Node mergeNode(Node node, IDIFUser user) throws ContentManagerException;

	/**
	 * Moves the node under another parent (to the root when null); the full paths of the node and of
	 * every node below it follow.
	 *
	 * @throws ContentManagerException InvalidParentNodeException for an unknown parent, or one that
	 *                                 is the node itself or below it
	 */
	public Node moveNode(Long nodeId, Long parentNodeId, IDIFUser user) throws ContentManagerException;

	/**
	 * Deletes the node with its access list; with cascadeDelete, every node below it too, with their
	 * content items.
	 *
	 * @throws ContentManagerException NodeWithNodesException, without cascadeDelete, when the node
	 *                                 holds nodes
	 */
	public boolean deleteNode(Long nodeId, IDIFUser user, boolean cascadeDelete) throws ContentManagerException;

	/**
	 * @throws ContentManagerException NodeNotFoundException for an unknown ID
	 */
	public Node getNodeById(Long id, IDIFUser user) throws ContentManagerException;

	public Node getNodeByIdNoPermissions(Long id, IDIFUser user) throws ContentManagerException;

	/**
	 * @throws ContentManagerException NodeNotFoundException for an unknown path
	 */
	public Node getNodeByPath(String fullPath, IDIFUser user) throws ContentManagerException;

	public List<Node> getNodesByName(String name, IDIFUser user) throws ContentManagerException;

	/**
	 * @param basePathToSearch the full path the nodes must be below; "/", empty or null for any
	 */
	public List<Node> getNodesByName(String basePathToSearch, String name, IDIFUser user) throws ContentManagerException;

	public List<Node> getNodesByDescription(String description, IDIFUser user) throws ContentManagerException;

	/**
	 * @param basePathToSearch the full path the nodes must be below; "/", empty or null for any
	 */
	public List<Node> getNodesByDescription(String basePathToSearch, String description, IDIFUser user)
			throws ContentManagerException;

	/**
	 * @return the nodes right below the node
	 */
	public List<Node> getNodesByParentNode(Long nodeId, IDIFUser user) throws ContentManagerException;

	public List<Node> getNodesByParentNodeNoPermissions(Long nodeId, IDIFUser user) throws ContentManagerException;

	public List<Node> getRootNodes(IDIFUser user) throws ContentManagerException;

	public boolean nodeExists(Long id, IDIFUser user) throws ContentManagerException;

	/**
	 * @return true when the user reaches the node
	 */
	public boolean hasNodeAccess(Long nodeId, IDIFUser user) throws ContentManagerException;

	public List<ACLEntry> getNodeACL(Long nodeId, IDIFUser user) throws ContentManagerException;

	public boolean grantNodeAccessToGroup(Long nodeId, String groupId, IDIFUser user) throws ContentManagerException;

	/**
	 * @param userToGrant the user that gets access
	 * @param user        the user who grants it
	 */
	public boolean grantNodeAccessToUser(Long nodeId, IDIFUser userToGrant, IDIFUser user) throws ContentManagerException;

	public boolean revokeNodeAccessToGroup(Long nodeId, String groupId, IDIFUser user) throws ContentManagerException;

	/**
	 * @param userToRevoke the user that loses access
	 * @param user         the user who revokes it
	 */
	public boolean revokeNodeAccessToUser(Long nodeId, IDIFUser userToRevoke, IDIFUser user) throws ContentManagerException;

	/**
	 * Adds the item to its node, with the user as its creator.
	 *
	 * @throws ContentManagerException NodeNotFoundException for an unknown node,
	 *                                 ContentItemWithDuplicateNameAndParentNodeException when the
	 *                                 node holds an item of that name
	 */
	public ContentItem persistContent(ContentItem content, IDIFUser user) throws ContentManagerException;

	/**
	 * Stores the item's content and description as given.
	 */
	public ContentItem mergeContent(ContentItem content, IDIFUser user) throws ContentManagerException;

	public ContentItem moveContent(String contentId, Long nodeId, IDIFUser user) throws ContentManagerException;

	/**
	 * Deletes the item with its access list.
	 */
	public boolean deleteContent(String contentId, IDIFUser user) throws ContentManagerException;

	/**
	 * @throws ContentManagerException ContentItemNotFoundException for an unknown ID
	 */
	public ContentItem getContentById(String id, IDIFUser user) throws ContentManagerException;

	public ContentItem getContentByIdNoPermissions(String id, IDIFUser user) throws ContentManagerException;

	public List<ContentItem> getContentByName(String name, IDIFUser user) throws ContentManagerException;

	public List<ContentItem> getContentByDescription(String description, IDIFUser user) throws ContentManagerException;

	public List<ContentItem> getContentByParentNode(Long nodeId, IDIFUser user) throws ContentManagerException;

	/**
	 * @throws ContentManagerException ContentItemNotFoundException when the node of the path holds no
	 *                                 item of the name
	 */
	public ContentItem getContentFromNodePathByName(String nodeFullPath, String name, IDIFUser user)
			throws ContentManagerException;

	/**
	 * @return true when the user reaches the content item
	 */
	public boolean hasContentAccess(String contentId, IDIFUser user) throws ContentManagerException;

	public List<ACLEntry> getContentItemACL(String contentId, IDIFUser user) throws ContentManagerException;

	public boolean grantContentAccessToGroup(String contentId, String groupId, IDIFUser user) throws ContentManagerException;

	public boolean grantContentAccessToUser(String contentId, IDIFUser userToGrant, IDIFUser user)
			throws ContentManagerException;

	public boolean revokeContentAccessToGroup(String contentId, String groupId, IDIFUser user) throws ContentManagerException;

	public boolean revokeContentAccessToUser(String contentId, IDIFUser userToRevoke, IDIFUser user)
			throws ContentManagerException;
}
