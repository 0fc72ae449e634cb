/*
 * Enforces who may see and change a repository of nodes and content items. Nodes form a tree
 * addressed by full paths such as "/a/b", and each item belongs to one node. A check admits a
 * public node to anyone, then the user's own entry, then the user's groups; an item falls back to
 * its parent node. Single lookups fail with NoAccessException, while searches silently drop what
 * the user can't reach. The group IDs are fetched at most once per public operation, through a
 * Groups holder shared by all of its checks. Creating or moving a node derives its full path from
 * its parent, and a move rewrites the stored paths of the nodes below it.
 */
package pt.bratevex.dif.utils.extensions.cms;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.extensions.cms.exception.ContentManagerException;
import pt.bratevex.dif.utils.extensions.cms.exception.InvalidParentNodeException;
import pt.bratevex.dif.utils.extensions.cms.exception.NoAccessException;

/**
 * The rules of a content manager over a repository: each operation finds its nodes and items,
 * checks that the user reaches them and hands the work to the repository's hook of the same name
 * ("...InRepository"). The hooks check no access.
 */
public abstract class AbstractContentManager implements IContentManager {

	/** Comes before each node's name in a full path. */
	public static final String SEPARATOR = "/";

	protected abstract boolean deleteContentInRepository(String contentId, IDIFUser user) throws ContentManagerException;

	protected abstract boolean deleteNodeInRepository(Long nodeId, IDIFUser user, boolean cascadeDelete)
			throws ContentManagerException;

	protected abstract List<ContentItem> getContentByDescriptionInRepository(String description, IDIFUser user)
			throws ContentManagerException;

	protected abstract ContentItem getContentByIdInRepository(String id, IDIFUser user) throws ContentManagerException;

	protected abstract ContentItem getContentByIdNoPermissionsInRepository(String contentId, IDIFUser user)
			throws ContentManagerException;

	protected abstract List<ContentItem> getContentByNameInRepository(String name, IDIFUser user) throws ContentManagerException;

	protected abstract List<ContentItem> getContentByParentNodeInRepository(Long nodeId, IDIFUser user)
			throws ContentManagerException;

	protected abstract List<ContentItem> getContentByParentNodeNoPermissions(Long nodeId, IDIFUser user)
			throws ContentManagerException;

	protected abstract ContentItem getContentFromNodePathByNameRepository(String nodeFullPath, String name, IDIFUser user)
			throws ContentManagerException;

	protected abstract List<ACLEntry> getContentItemACLInRepository(String contentId) throws ContentManagerException;

	protected abstract List<ACLEntry> getNodeACLInRepository(Long nodeId) throws ContentManagerException;

	protected abstract Node getNodeByIdInRepository(Long id, IDIFUser user) throws ContentManagerException;

	protected abstract Node getNodeByIdNoPermissionsInRepository(Long nodeId, IDIFUser user) throws ContentManagerException;

	protected abstract Node getNodeByPathInRespository(String fullPath, IDIFUser user) throws ContentManagerException;

	protected abstract List<Node> getNodesByDescriptionInRepository(String description, IDIFUser user)
			throws ContentManagerException;

	protected abstract List<Node> getNodesByDescriptionInRepository(String basePathToSearch, String description,
			IDIFUser user) throws ContentManagerException;

	protected abstract List<Node> getNodesByNameInRepository(String name, IDIFUser user) throws ContentManagerException;

	protected abstract List<Node> getNodesByNameInRepository(String basePathToSearch, String name, IDIFUser user)
			throws ContentManagerException;

	protected abstract List<Node> getNodesByParentNodeInRepository(Long nodeId, IDIFUser user) throws ContentManagerException;

	/**
	 * Used by moveChildren to list every child whatever the user may see, so that a move rewrites
	 * all paths below the node.
	 */
	protected abstract List<Node> getNodesByParentNodeNoPermissionsInRepository(Long nodeId, IDIFUser user)
			throws ContentManagerException;

	/**
	 * @throws ContentManagerException InvalidParentNodeException when the node's parent doesn't exist
	 */
	protected abstract String getParentFullPathInRepository(Node node) throws ContentManagerException;

	protected abstract List<Node> getRootNodesInRepository(IDIFUser user) throws ContentManagerException;

	protected abstract boolean grantContentAccessToGroupInRepository(ContentItem contentItem, String groupId)
			throws ContentManagerException;

	protected abstract boolean grantContentAccessToUserInRepository(ContentItem contentItem, IDIFUser user)
			throws ContentManagerException;

	protected abstract boolean grantNodeAccessToGroupInRepository(Node node, String groupId) throws ContentManagerException;

	protected abstract boolean grantNodeAccessToUserInRepository(Node node, IDIFUser user) throws ContentManagerException;

	protected abstract boolean hasContentAccessGroupsInRepository(String contentId, Set<String> groups)
			throws ContentManagerException;

	protected abstract boolean hasContentAccessUserInRepository(String contentId, IDIFUser user) throws ContentManagerException;

	protected abstract boolean hasNodeAccessGroupsInRepository(Long nodeId, Set<String> groups) throws ContentManagerException;

	protected abstract boolean hasNodeAccessUserInRespository(Long nodeId, IDIFUser user) throws ContentManagerException;

	protected abstract ContentItem mergeContentInRepository(ContentItem content, IDIFUser user) throws ContentManagerException;

	protected abstract Node mergeNodeInRepository(Node node, IDIFUser user);

	protected abstract ContentItem moveContentInRepository(ContentItem content, Node node, IDIFUser user)
			throws ContentManagerException;

	/**
	 * Stores the node with the parent and the full path it holds.
	 */
	protected abstract Node moveNodeInRepository(Node node, IDIFUser user);

	protected abstract boolean nodeExistsInRepository(Long id, IDIFUser user) throws ContentManagerException;

	protected abstract ContentItem persistContentInRepository(ContentItem content, IDIFUser user) throws ContentManagerException;

	/**
	 * Stores a new node with the full path it holds, and an access entry for the user.
	 */
	protected abstract Node persistNodeInRepository(Node node, IDIFUser user) throws ContentManagerException;

	protected abstract boolean revokeContentAccessToGroupInRepository(String contentId, String groupId);

	protected abstract boolean revokeContentAccessToUserInRepository(String contentId, IDIFUser user);

	protected abstract boolean revokeNodeAccessToGroupInRepository(Long nodeId, String groupId) throws ContentManagerException;

	protected abstract boolean revokeNodeAccessToUserInRepository(Long nodeId, IDIFUser user) throws ContentManagerException;

	/**
	 * @return the IDs of the user's groups, as the program's identity manager gives them; none for no
	 *         user, or when the program has no identity manager
	 */
	private Set<String> getGroupIDs(IDIFUser user) throws ContentManagerException {
		IIdentityManager identityManager = DIFIoCRegistry.getRegistry().getImplementation(IIdentityManager.class);
		if (user == null || identityManager == null)
			return new HashSet<String>();
		try {
			// A null answer counts as no groups; an IdentityManagerException is rethrown as
			// ContentManagerException, so a failed lookup fails the whole operation instead of
			// denying access.
			Set<String> groups = identityManager.getUserGroupsIDs(user.getID());
			return groups == null ? new HashSet<String>() : groups;
		} catch (IdentityManagerException e) {
			throw new ContentManagerException(e);
		}
	}

	/**
	 * The IDs of a user's groups, looked up once, when a check first needs them. Each public operation
	 * has its own.
	 */
	private final class Groups {

		private final IDIFUser user;

		/**
		 * Null until the first get(); a check settled by a public node or by the user's own entry
		 * never queries the identity manager.
		 */
		private Set<String> ids;

		Groups(IDIFUser user) {
			this.user = user;
		}

		Set<String> get() throws ContentManagerException {
			if (ids == null)
				ids = getGroupIDs(user);
			return ids;
		}
	}

	/**
	 * Order of tests: a public node admits anyone, even a null user; otherwise a null user is
	 * refused; then the user's own entry; then the groups, with the repository skipped when the
	 * user has none. Example: a private node granted to group g1, asked by a user in g1 with no
	 * entry of their own, passes only at the last test.
	 */
	private boolean reaches(Node node, IDIFUser user, Groups groups) throws ContentManagerException {
		if (node.isPublic())
			return true;
		if (user == null)
			return false;
		if (hasNodeAccessUserInRespository(node.getId(), user))
			return true;
		Set<String> groupIDs = groups.get();
		return !groupIDs.isEmpty() && hasNodeAccessGroupsInRepository(node.getId(), groupIDs);
	}

	/**
	 * The item's own user and group entries come first, then its parent node, fetched through the
	 * unchecked hook. An anonymous user skips the item's entries and is admitted only when that
	 * node is public. Hence reaching a node means reaching every item in it.
	 */
	private boolean reaches(ContentItem content, IDIFUser user, Groups groups) throws ContentManagerException {
		if (user != null) {
			if (hasContentAccessUserInRepository(content.getId(), user))
				return true;
			Set<String> groupIDs = groups.get();
			if (!groupIDs.isEmpty() && hasContentAccessGroupsInRepository(content.getId(), groupIDs))
				return true;
		}
		return reaches(getNodeByIdNoPermissionsInRepository(content.getParentNodeId(), user), user, groups);
	}

	private static String describeUser(IDIFUser user) {
		return user == null ? "an anonymous user" : "the user " + user.getID();
	}

	/**
	 * Returns its argument, so a node can be fetched, checked and used in one expression; a
	 * refusal names the node's path and the user.
	 */
	private Node checkAccess(Node node, IDIFUser user, Groups groups) throws ContentManagerException {
		if (!reaches(node, user, groups))
			throw new NoAccessException("The node " + node.getFullPathName() + " is closed to " + describeUser(user));
		return node;
	}

	/**
	 * As for nodes; the message names the item and its parent node's ID.
	 */
	private ContentItem checkAccess(ContentItem content, IDIFUser user, Groups groups) throws ContentManagerException {
		if (!reaches(content, user, groups))
			throw new NoAccessException("The content item " + content.getName() + " of the node " + content.getParentNodeId()
					+ " is closed to " + describeUser(user));
		return content;
	}

	/**
	 * Keeps the list's order and drops each node the user doesn't reach; all checks share one
	 * Groups, so the groups are looked up at most once for the whole list.
	 */
	private List<Node> filterNodes(List<Node> nodes, IDIFUser user, Groups groups) throws ContentManagerException {
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes)
			if (reaches(node, user, groups))
				result.add(node);
		return result;
	}

	private List<ContentItem> filterContents(List<ContentItem> contents, IDIFUser user, Groups groups)
			throws ContentManagerException {
		List<ContentItem> result = new ArrayList<ContentItem>();
		// A null list from the hook gives an empty result.
		if (contents != null)
			for (ContentItem content : contents)
				if (reaches(content, user, groups))
					result.add(content);
		return result;
	}

	/**
	 * @return the node's full path under its parent, after checking that the user reaches the parent
	 */
	private String getFullPath(Node node, IDIFUser user, Groups groups) throws ContentManagerException {
		// A node without a parent is a root: its path is the separator and its name ("/docs"), and
		// no access check is made, so even a null user passes here.
		if (node.getParentNodeId() == null)
			return SEPARATOR + node.getName();
		// The parent's path is asked for first: for a parent that doesn't exist, the hook's
		// InvalidParentNodeException ends the call before the parent is fetched for the check.
		// Example: parent path "/docs" and name "reports" give "/docs/reports".
		String parentPath = getParentFullPathInRepository(node);
		// Creating or moving a node under a parent requires reaching that parent.
		checkAccess(getNodeByIdNoPermissionsInRepository(node.getParentNodeId(), user), user, groups);
		return parentPath + SEPARATOR + node.getName();
	}

	/**
	 * Gives the nodes below the node the full paths under its own.
	 */
	private void moveChildren(Node node, IDIFUser user) throws ContentManagerException {
		// Children are listed without checks, so every node below is rewritten whatever the user
		// may see. The walk is depth first: each child's path is rebuilt from its parent's new
		// path before recursing. Example: moving "/a/b" under "/c" gives child "x" the path
		// "/c/b/x" and its child "y" the path "/c/b/x/y".
		for (Node child : getNodesByParentNodeNoPermissionsInRepository(node.getId(), user)) {
			child.setFullPathName(node.getFullPathName() + SEPARATOR + child.getName());
			moveNodeInRepository(child, user);
			moveChildren(child, user);
		}
	}

	public Node persistNode(Node node, IDIFUser user) throws ContentManagerException {
		// The path is set on the given node before it is stored; a failing parent check stores
		// nothing.
		node.setFullPathName(getFullPath(node, user, new Groups(user)));
		return persistNodeInRepository(node, user);
	}

	public Node mergeNode(Node node, IDIFUser user) throws ContentManagerException {
		// The check uses the stored node, fetched by the given node's ID, so the access entries
		// and public flag judged are the repository's, not those of the changed node.
		checkAccess(getNodeByIdInRepository(node.getId(), user), user, new Groups(user));
		return mergeNodeInRepository(node, user);
	}

	public Node moveNode(Long nodeId, Long parentNodeId, IDIFUser user) throws ContentManagerException {
		Groups groups = new Groups(user);
		Node node = checkAccess(getNodeByIdInRepository(nodeId, user), user, groups);
		// Kept to detect a move below the node itself.
		String oldPath = node.getFullPathName();
		node.setParentNodeId(parentNodeId);
		node.setFullPathName(getFullPath(node, user, groups));
		// A new path under the old one means the new parent is the node itself or one of its
		// descendants. Example: "/a" moved under "/a/b" would get "/a/b/a", which starts with
		// "/a/" and is refused. Moved under its sibling "/ab", it gets "/ab/a", which the trailing
		// separator keeps from matching.
		if (node.getFullPathName().startsWith(oldPath + SEPARATOR))
			throw new InvalidParentNodeException(nodeId);
		// The node is stored before its children, whose paths are rebuilt from its new full path.
		Node moved = moveNodeInRepository(node, user);
		moveChildren(node, user);
		return moved;
	}

	public boolean deleteNode(Long nodeId, IDIFUser user, boolean cascadeDelete) throws ContentManagerException {
		// Only the node itself is checked; whatever the cascade removes below it is left to the
		// hook.
		checkAccess(getNodeByIdInRepository(nodeId, user), user, new Groups(user));
		return deleteNodeInRepository(nodeId, user, cascadeDelete);
	}

	public Node getNodeById(Long id, IDIFUser user) throws ContentManagerException {
		return checkAccess(getNodeByIdInRepository(id, user), user, new Groups(user));
	}

	/**
	 * Unlike getNodeById, refuses nothing.
	 */
	public Node getNodeByIdNoPermissions(Long id, IDIFUser user) throws ContentManagerException {
		return getNodeByIdNoPermissionsInRepository(id, user);
	}

	public Node getNodeByPath(String fullPath, IDIFUser user) throws ContentManagerException {
		return checkAccess(getNodeByPathInRespository(fullPath, user), user, new Groups(user));
	}

	public List<Node> getNodesByName(String name, IDIFUser user) throws ContentManagerException {
		// Search results are filtered rather than refused: a node the user doesn't reach is left
		// out without an error.
		return filterNodes(getNodesByNameInRepository(name, user), user, new Groups(user));
	}

	public List<Node> getNodesByName(String basePathToSearch, String name, IDIFUser user) throws ContentManagerException {
		return filterNodes(getNodesByNameInRepository(basePathToSearch, name, user), user, new Groups(user));
	}

	public List<Node> getNodesByDescription(String description, IDIFUser user) throws ContentManagerException {
		return filterNodes(getNodesByDescriptionInRepository(description, user), user, new Groups(user));
	}

	public List<Node> getNodesByDescription(String basePathToSearch, String description, IDIFUser user)
			throws ContentManagerException {
		return filterNodes(getNodesByDescriptionInRepository(basePathToSearch, description, user), user, new Groups(user));
	}

	public List<Node> getNodesByParentNode(Long nodeId, IDIFUser user) throws ContentManagerException {
		// The parent must be reached, or the call fails; its children are then filtered, with at
		// most one group lookup for both steps.
		Groups groups = new Groups(user);
		checkAccess(getNodeByIdInRepository(nodeId, user), user, groups);
		return filterNodes(getNodesByParentNodeInRepository(nodeId, user), user, groups);
	}

	public List<Node> getNodesByParentNodeNoPermissions(Long nodeId, IDIFUser user) throws ContentManagerException {
		return getNodesByParentNodeNoPermissionsInRepository(nodeId, user);
	}

	public List<Node> getRootNodes(IDIFUser user) throws ContentManagerException {
		return filterNodes(getRootNodesInRepository(user), user, new Groups(user));
	}

	public boolean nodeExists(Long id, IDIFUser user) throws ContentManagerException {
		// No access check: existence is answered for any user.
		return nodeExistsInRepository(id, user);
	}

	public boolean hasNodeAccess(Long nodeId, IDIFUser user) throws ContentManagerException {
		// The same test as checkAccess, answered as a boolean instead of an exception, with the
		// node fetched through the unchecked hook.
		return reaches(getNodeByIdNoPermissionsInRepository(nodeId, user), user, new Groups(user));
	}

	public List<ACLEntry> getNodeACL(Long nodeId, IDIFUser user) throws ContentManagerException {
		// Reading a node's access list requires reaching the node.
		checkAccess(getNodeByIdInRepository(nodeId, user), user, new Groups(user));
		return getNodeACLInRepository(nodeId);
	}

	public boolean grantNodeAccessToGroup(Long nodeId, String groupId, IDIFUser user) throws ContentManagerException {
		// Anyone who reaches the node may grant it to a group; the grant hook receives the checked
		// node itself.
		return grantNodeAccessToGroupInRepository(checkAccess(getNodeByIdInRepository(nodeId, user), user, new Groups(user)),
				groupId);
	}

	public boolean grantNodeAccessToUser(Long nodeId, IDIFUser userToGrant, IDIFUser user) throws ContentManagerException {
		return grantNodeAccessToUserInRepository(checkAccess(getNodeByIdInRepository(nodeId, user), user, new Groups(user)),
				userToGrant);
	}

	public boolean revokeNodeAccessToGroup(Long nodeId, String groupId, IDIFUser user) throws ContentManagerException {
		// Revoking also requires reaching the node; the revoke hooks take IDs rather than the
		// fetched node.
		checkAccess(getNodeByIdInRepository(nodeId, user), user, new Groups(user));
		return revokeNodeAccessToGroupInRepository(nodeId, groupId);
	}

	public boolean revokeNodeAccessToUser(Long nodeId, IDIFUser userToRevoke, IDIFUser user) throws ContentManagerException {
		checkAccess(getNodeByIdInRepository(nodeId, user), user, new Groups(user));
		return revokeNodeAccessToUserInRepository(nodeId, userToRevoke);
	}

	public ContentItem persistContent(ContentItem content, IDIFUser user) throws ContentManagerException {
		// A new item is judged by its parent node only, since it has no entries of its own yet.
		checkAccess(getNodeByIdInRepository(content.getParentNodeId(), user), user, new Groups(user));
		return persistContentInRepository(content, user);
	}

	public ContentItem mergeContent(ContentItem content, IDIFUser user) throws ContentManagerException {
		// As in mergeNode, the stored item is checked, through its own entries or else its parent
		// node.
		checkAccess(getContentByIdInRepository(content.getId(), user), user, new Groups(user));
		return mergeContentInRepository(content, user);
	}

	public ContentItem moveContent(String contentId, Long nodeId, IDIFUser user) throws ContentManagerException {
		Groups groups = new Groups(user);
		// Both the item and the target node must be reached, the item first; one Groups serves
		// both checks.
		ContentItem content = checkAccess(getContentByIdInRepository(contentId, user), user, groups);
		return moveContentInRepository(content, checkAccess(getNodeByIdInRepository(nodeId, user), user, groups), user);
	}

	public boolean deleteContent(String contentId, IDIFUser user) throws ContentManagerException {
		// Only the item is checked, by its own entries or else its parent node.
		checkAccess(getContentByIdInRepository(contentId, user), user, new Groups(user));
		return deleteContentInRepository(contentId, user);
	}

	public ContentItem getContentById(String id, IDIFUser user) throws ContentManagerException {
		return checkAccess(getContentByIdInRepository(id, user), user, new Groups(user));
	}

	public ContentItem getContentByIdNoPermissions(String id, IDIFUser user) throws ContentManagerException {
		return getContentByIdNoPermissionsInRepository(id, user);
	}

	public List<ContentItem> getContentByName(String name, IDIFUser user) throws ContentManagerException {
		// Filtered like the node searches: unreached items are dropped without an error.
		return filterContents(getContentByNameInRepository(name, user), user, new Groups(user));
	}

	public List<ContentItem> getContentByDescription(String description, IDIFUser user) throws ContentManagerException {
		return filterContents(getContentByDescriptionInRepository(description, user), user, new Groups(user));
	}

	public List<ContentItem> getContentByParentNode(Long nodeId, IDIFUser user) throws ContentManagerException {
		checkAccess(getNodeByIdInRepository(nodeId, user), user, new Groups(user));
		// Items come back unfiltered: reaching their parent node, checked above, already makes
		// each of them reachable, since an item falls back to its parent's access.
		return getContentByParentNodeInRepository(nodeId, user);
	}

	public ContentItem getContentFromNodePathByName(String nodeFullPath, String name, IDIFUser user)
			throws ContentManagerException {
		// Only the item found is checked, by its own entries and then its parent node.
		return checkAccess(getContentFromNodePathByNameRepository(nodeFullPath, name, user), user, new Groups(user));
	}

	public boolean hasContentAccess(String contentId, IDIFUser user) throws ContentManagerException {
		// Boolean form of the item check, with the item fetched through the unchecked hook.
		return reaches(getContentByIdNoPermissionsInRepository(contentId, user), user, new Groups(user));
	}

	public List<ACLEntry> getContentItemACL(String contentId, IDIFUser user) throws ContentManagerException {
		// Reading an item's access list requires reaching the item.
		checkAccess(getContentByIdInRepository(contentId, user), user, new Groups(user));
		return getContentItemACLInRepository(contentId);
	}

	public boolean grantContentAccessToGroup(String contentId, String groupId, IDIFUser user) throws ContentManagerException {
		// Anyone who reaches the item may grant it; the grant hooks take the checked item, while
		// the revoke hooks below take only its ID.
		return grantContentAccessToGroupInRepository(
				checkAccess(getContentByIdInRepository(contentId, user), user, new Groups(user)), groupId);
	}

	public boolean grantContentAccessToUser(String contentId, IDIFUser userToGrant, IDIFUser user)
			throws ContentManagerException {
		return grantContentAccessToUserInRepository(
				checkAccess(getContentByIdInRepository(contentId, user), user, new Groups(user)), userToGrant);
	}

	public boolean revokeContentAccessToGroup(String contentId, String groupId, IDIFUser user) throws ContentManagerException {
		// Revoking requires reaching the item, as granting does.
		checkAccess(getContentByIdInRepository(contentId, user), user, new Groups(user));
		return revokeContentAccessToGroupInRepository(contentId, groupId);
	}

	public boolean revokeContentAccessToUser(String contentId, IDIFUser userToRevoke, IDIFUser user)
			throws ContentManagerException {
		// The same rule as for groups: the acting user must reach the item before another user's
		// entry is removed.
		checkAccess(getContentByIdInRepository(contentId, user), user, new Groups(user));
		return revokeContentAccessToUserInRepository(contentId, userToRevoke);
	}
}
