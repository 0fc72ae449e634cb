/*
 * Stores a content tree in a database through Hibernate. Nodes are addressed by id and full path,
 * content items hang off nodes, and ACL rows grant a user or a group access to either. Each
 * repository method converts the framework's node or content object to its entity with the private
 * convert helpers, reads or writes through the data sets of one lazily created documents service,
 * and converts the result back. Several write methods begin a transaction only when none is active
 * and then commit or roll back only that one. A caller can therefore wrap many calls in
 * beginTransaction and commitTransaction, and those methods leave the outcome to it. Data set
 * failures are rewrapped as ContentManagerException, and id or path lookups that find nothing
 * throw the matching not-found exception.
 */
package pt.bratevex.dif.content;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.exception.ConstraintViolationException;

import pt.bratevex.dif.content.model.IDocumentsService;
import pt.bratevex.dif.content.model.data.ContentItem;
import pt.bratevex.dif.content.model.data.ContentItemAcl;
import pt.bratevex.dif.content.model.data.Node;
import pt.bratevex.dif.content.model.data.NodeAcl;
import pt.bratevex.dif.content.model.impl.DocumentsServiceImpl;
import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.utils.extensions.cms.ACLEntry;
import pt.bratevex.dif.utils.extensions.cms.AbstractContentManager;
import pt.bratevex.dif.utils.extensions.cms.exception.ContentItemNotFoundException;
import pt.bratevex.dif.utils.extensions.cms.exception.ContentItemWithDuplicateNameAndParentNodeException;
import pt.bratevex.dif.utils.extensions.cms.exception.ContentManagerException;
import pt.bratevex.dif.utils.extensions.cms.exception.InvalidParentNodeException;
import pt.bratevex.dif.utils.extensions.cms.exception.NodeNotFoundException;
import pt.bratevex.dif.utils.extensions.cms.exception.NodeWithDuplicatePathException;
import pt.bratevex.dif.utils.extensions.cms.exception.NodeWithNodesException;
import pt.bratevex.utils.common.CollectionUtils;
import pt.bratevex.utils.common.StringUtils;

/**
 * Supplies the storage hooks that AbstractContentManager lets subclasses override; the methods
 * ending in InRepository or NoPermissions are those hooks.
 */
public class ContentManagerDBImpl extends AbstractContentManager {

	/**
	 * Set on first use by getDocumentsService and then reused, so every data set and session below
	 * comes from one service instance.
	 */
	private IDocumentsService	documentsService	= null;

	@Override
	public void beginTransaction() {

		// Opens a transaction on the session from getSession. The write methods that test isActive
		// then see an active transaction and leave commit or rollback to the caller, but only when
		// their data set hands back this same session.
		getSession().beginTransaction();

	}

	@Override
	public void commitTransaction() {

		// Ends the transaction that beginTransaction opened on the same session.
		getSession().getTransaction().commit();

	}

	private List<pt.bratevex.dif.utils.extensions.cms.ContentItem> convertContentItemListToDIFObject(List<ContentItem> contentItemList,
			 IDIFUser user) {

		List<pt.bratevex.dif.utils.extensions.cms.ContentItem> contentItemConvertedList = new ArrayList<pt.bratevex.dif.utils.extensions.cms.ContentItem>();
		// A null list gives null rather than an empty list. convertNodeListToDIFObjects does the
		// opposite and gives an empty list.
		if(contentItemList == null) return null;
		for (ContentItem contentItem : contentItemList) {
			contentItemConvertedList.add(convertContentItemToDIFObject(contentItem, user));
		}

		return contentItemConvertedList;
	}

	private ContentItem convertContentItemToDBObject(pt.bratevex.dif.utils.extensions.cms.ContentItem contentItem) throws ContentManagerException {

		// Loads the parent node entity by its id, so the framework item must carry a non-null
		// parent node id or the toString call throws.
		Node node = getDocumentsService().getNodeDataSet().get(contentItem.getParentNodeId().toString());
		ContentItem convertedContentItem = new ContentItem(
				node, contentItem.getName(), contentItem.getCreationDate(), contentItem.getCreatorID());

		String contentToCreate = contentItem.getContent();
		// Null content is stored as an empty blob, so the entity never holds a null blob, and
		// reading it back yields an empty string.
		if(contentToCreate == null) contentToCreate = "";

		// getBytes() uses the platform default charset. convertContentItemToDIFObject reads the
		// blob back with IOUtils.toString, which also uses the default, so both sides must run
		// with the same charset. The blob is made apart from any session, since a session's
		// helper is closed with the transaction that ContentManagerFactory opens for it.
		Blob blob = Hibernate.createBlob(
				contentToCreate.getBytes());

		convertedContentItem.setContent(blob);
		convertedContentItem.setDescription(contentItem.getDescription());
		// The id is carried over so that saveOrUpdate in mergeContentInRepository, and the ACL
		// rows built by the grant methods, refer to the existing row with that id.
		convertedContentItem.setId(contentItem.getId());

		return convertedContentItem;
	}

	private pt.bratevex.dif.utils.extensions.cms.ContentItem convertContentItemToDIFObject(ContentItem contentItem,
			 IDIFUser user) {

		// The parent node id is taken from the related node entity, and the user is passed through
		// unchanged to the framework object.
		pt.bratevex.dif.utils.extensions.cms.ContentItem convertedContentItem = new pt.bratevex.dif.utils.extensions.cms.ContentItem(contentItem.getNode().getId(),
				contentItem.getName(), contentItem.getCreatorId(), user);
		convertedContentItem.setId(contentItem.getId());
		if(contentItem.getContent() != null) {
			try {
				// The whole blob is read as one string with the default charset, and the stream is
				// closed in the finally block even when reading fails.
				InputStream inputStream = contentItem.getContent().getBinaryStream();

				try {
					convertedContentItem.setContent(IOUtils.toString(inputStream));
				} finally {
					IOUtils.closeQuietly(inputStream);
				}
			} catch (SQLException e) {
				// A read failure does not propagate: the content becomes an empty string, the
				// trace is printed, and the caller still gets the item with its other fields
				// filled in.
				convertedContentItem.setContent("");
				e.printStackTrace();
			} catch (IOException e) {
				convertedContentItem.setContent("");
				e.printStackTrace();
			}
		} else {
			convertedContentItem.setContent("");
		}

		convertedContentItem.setCreationDate(contentItem.getCreationDate());
		convertedContentItem.setDescription(contentItem.getDescription());

		return convertedContentItem;
	}

	private String convertContentListToString(List<ContentItem> contentList) {

		// Null or empty input returns null, which is how deleteNodeInRepository knows to skip the
		// content deletes.
		if(contentList == null || contentList.size() == 0) return null;


		StringBuffer toRetrun = new StringBuffer();

		for (ContentItem item : contentList) {
			// Each id is quoted, so items with ids 5 and 9 build ",'5','9'".
			toRetrun.append(",'"+ item.getId() +"'");
		}

		// Dropping the first character removes the leading comma, so ",'5','9'" becomes "'5','9'"
		// for an HQL IN list.
		return toRetrun.substring(1);
	}

	private List<ACLEntry> convertFromContentItemAclToDIFAcl(List<ContentItemAcl> implList) {

		List<ACLEntry> convertedList = new ArrayList<ACLEntry>();

		// Each ACL row becomes one entry with its group and user ids copied as stored. A row made
		// by a group grant holds only the id that the grant set.
		for (ContentItemAcl contentItemAcl : implList) {
			ACLEntry entry = new ACLEntry();
			entry.setGroupID(contentItemAcl.getGroupId());
			entry.setUserID(contentItemAcl.getUserId());
			convertedList.add(entry);
		}

		return convertedList;
	}

	private List<ACLEntry> convertFromNodeAclToDIFAcl(List<NodeAcl> implList) {

		List<ACLEntry> convertedList = new ArrayList<ACLEntry>();

		for (NodeAcl nodeAcl : implList) {
			ACLEntry entry = new ACLEntry();
			entry.setGroupID(nodeAcl.getGroupId());
			entry.setUserID(nodeAcl.getUserId());
			convertedList.add(entry);
		}

		return convertedList;
	}

	private String convertIdListToString(List<BigDecimal> decimalList) {

		// Null or empty input returns null. Otherwise, ids 3 and 12 build ",3,12", and
		// substring(1) turns that into "3,12", unquoted for the numeric IN lists.
		if(decimalList == null || decimalList.size() == 0) return null;


		StringBuffer buffer = new StringBuffer();

		for (BigDecimal decimal : decimalList) {
			buffer.append(","+ decimal);
		}

		return buffer.substring(1);
	}

	private List<pt.bratevex.dif.utils.extensions.cms.Node> convertNodeListToDIFObjects(List<Node> nodeList,
			 IDIFUser user) {

		List<pt.bratevex.dif.utils.extensions.cms.Node> nodeConvertedList = new ArrayList<pt.bratevex.dif.utils.extensions.cms.Node>();
		// A null list gives an empty result rather than null.
		if(nodeList != null) {
			for (Node node : nodeList) {

				nodeConvertedList.add(convertNodeToDIFObject(node, user));

			}
		}
		return nodeConvertedList;
	}

	private Node convertNodeToDBObject(pt.bratevex.dif.utils.extensions.cms.Node node) {

		// The public flag is stored as the character 'S' or 'N'. convertNodeToDIFObject maps it
		// back, treating any value other than 'S' as not public.
		Node convertedNode = new Node(
				node.getName(), node.getCreationDate(),
				node.getCreatorID(), (node.isPublic() ? 'S' : 'N'));

		convertedNode.setId(node.getId());
		convertedNode.setDescription(node.getDescription());
		// The full path is copied as given and not recomputed here. The path filters and lookups
		// match on this stored value.
		convertedNode.setFullPath(node.getFullPathName());
		convertedNode.setParentNodeId(node.getParentNodeId());

		return convertedNode;
	}

	private pt.bratevex.dif.utils.extensions.cms.Node convertNodeToDIFObject(Node node,
			 IDIFUser user) {

		// The framework node is built with the parent id, name and creator id, and every other
		// field is copied over afterwards.
		pt.bratevex.dif.utils.extensions.cms.Node convertedNode = new pt.bratevex.dif.utils.extensions.cms.Node(node.getParentNodeId(), node.getName(), node.getCreatorId(), user);
		convertedNode.setCreationDate(node.getCreationDate());
		convertedNode.setDescription(node.getDescription());
		convertedNode.setFullPathName(node.getFullPath());
		convertedNode.setId(node.getId());
		convertedNode.setPublic(node.getIsPublic() == 'S' ? true : false);

		return convertedNode;
	}

	@Override
	protected boolean deleteContentInRepository(String contentId, IDIFUser user) throws ContentManagerException {

		try {
			// Deletes the item by id through the data set and returns true whenever the delete
			// does not throw. The item's ACL rows are not touched here.
			getDocumentsService().getContentItemDataSet().delete(contentId.toString());

			return true;
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected boolean deleteNodeInRepository(Long nodeId, IDIFUser user, boolean cascadeDelete) throws ContentManagerException {

		boolean result = false;

		// The transaction for this method is taken from the node data set's session. The cascade
		// HQL deletes, however, run on the session from getSession.
		Session session = getDocumentsService().getNodeDataSet().getSession();

		boolean doCommit = false;
		// A transaction is begun only when none is active. The finally block commits it once
		// doCommit is set and otherwise rolls it back, so a thrown exception undoes any partial
		// deletes. When an outer transaction exists, neither happens here.
		boolean wasActive = session.getTransaction().isActive();
		if (!wasActive) {
			session.beginTransaction();
		}
		try {

			// The node is loaded by id; its id is used both for the child check and as the root of
			// the cascade.
			Node node = getDocumentsService().getNodeDataSet().get(nodeId.toString());

			if(!cascadeDelete) {
				// We can only erase those with no subnodes
				List<pt.bratevex.dif.utils.extensions.cms.Node> childNodes = this.getNodesByParentNodeNoPermissions(node.getId(), user);
				// Any direct child blocks the non-cascade delete, whatever its depth below. Deeper
				// levels need no check, because a grandchild always comes with a child.
				if (childNodes.size() > 0) {
					throw new NodeWithNodesException(node.getId());
				}

				// Delete node
				result = deleteNodeInRepository(node);

			} else {

				// Get the node and all its descendant nodes
				Query query = this.getSession().createSQLQuery(
						" SELECT id "
								+" FROM cms.node "
								+" START WITH id = ? "
								+" CONNECT BY PRIOR id = parent_node_id");
				// Oracle hierarchical SQL: START WITH the node and walk downward while each row's
				// parent_node_id equals the prior id. Node 1 with children 2 and 3, and grandchild
				// 4 under 2, yields 1, 2, 3, 4. Being native SQL, the ids come back as BigDecimal.
				query.setLong(0, node.getId());
				List<BigDecimal> nodeIdList = query.list();

				if(nodeIdList.size() == 0) {
					// The early return leaves doCommit false, so when this method opened the
					// transaction, the finally block rolls back a transaction that did no work.
					return true;
				}

				// Unquoted numbers, for the node id IN lists in the HQL deletes below.
				String nodeListStr = this.convertIdListToString(nodeIdList);

				pt.bratevex.dif.model.dataset.Query<ContentItem> queryContents = getDocumentsService().getContentItemDataSet().query();
				// The filter field becomes "node.id" (class simple name plus ".id", first letter
				// lowered), matched IN the comma list of every node id in the subtree.
				queryContents.addFilter(
						new Filter(
								StringUtils.toLowerFirstChar(Node.class.getSimpleName()+".id"),
								FilterType.IN,
								CollectionUtils.listToCommaSeparatedString(nodeIdList)
								)
						);

				// Get all Content Items in these nodes
				String contentListStr = this.convertContentListToString(queryContents.asList());

				// Rows are deleted in this order: item ACLs, then items, then node ACLs, then
				// nodes. Each row goes before the row it points to, since an item ACL refers to
				// its item and an item to its node. The content pair is skipped when the subtree
				// holds no items.
				if(contentListStr != null) {
					// Delete access to all these Items
					this.getSession().createQuery(
							"DELETE FROM "+ ContentItemAcl.class.getSimpleName()
							+" WHERE " + StringUtils.toLowerFirstChar(ContentItem.class.getSimpleName())
							+ " in ("+contentListStr+")"
							).executeUpdate();

					// Delete contents items
					this.getSession().createQuery(
							"DELETE FROM "+ ContentItem.class.getSimpleName()
							+" WHERE " + "id"
							+ " in ("+contentListStr+")"
							).executeUpdate();
				}

				// Delete access to all these nodes
				this.getSession().createQuery(
						"DELETE FROM "+ NodeAcl.class.getSimpleName()
						+" WHERE " + StringUtils.toLowerFirstChar(Node.class.getSimpleName())
						+ " in ("+nodeListStr+")"
						).executeUpdate();

				// Delete nodes
				this.getSession().createQuery(
						"DELETE FROM "+ Node.class.getSimpleName()
						+" WHERE " + "id"
						+ " in ("+nodeListStr+")"
						).executeUpdate();


			}
			// Reached only when nothing has thrown, which tells the finally block to commit a
			// transaction this method opened.
			doCommit = true;

			result = true;
		} catch (DataSetException e) {
			// Only DataSetException is rewrapped. Other exceptions, such as
			// NodeWithNodesException, pass through unchanged and still trigger the rollback in the
			// finally block.
			throw new ContentManagerException(e);
		} finally {
			if (!wasActive) {
				if (doCommit) {
					session.getTransaction().commit();
				} else {
					session.getTransaction().rollback();
				}
			}
		}

		return result;

	}

	/**
	 * Keeps the nodes whose full path lies below the base path.
	 */
	private List<Node> filterNodesUnderPath(List<Node> nodeList, String basePath) {

		// A separator is appended to the base path unless it already ends with one. If SEPARATOR
		// is "/", base "/a" gives the prefix "/a/", so "/a/b" is kept while "/ab" and "/a" itself
		// are dropped.
		String prefix = basePath.endsWith(SEPARATOR) ? basePath : basePath + SEPARATOR;
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodeList) {
			// Nodes with a null full path are skipped rather than failing the startsWith check.
			if (node.getFullPath() != null && node.getFullPath().startsWith(prefix)) {
				result.add(node);
			}
		}
		return result;
	}

	private boolean deleteNodeInRepository(Node node) throws ContentManagerException {


		try {
			// Removes the node row by id through the data set; its ACL rows and content are not
			// touched here.
			getDocumentsService().getNodeDataSet().delete(node.getId().toString());

			return true;
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected List<pt.bratevex.dif.utils.extensions.cms.ContentItem> getContentByDescriptionInRepository(
			String description, IDIFUser user) throws ContentManagerException {

		try {
			pt.bratevex.dif.model.dataset.Query<ContentItem> query
				= getDocumentsService().getContentItemDataSet().query();
			// Description must match exactly; the EQUALS filter does no partial or case-folding
			// match.
			query.addFilter(new Filter(ContentItem.Fields.DESCRIPTION,FilterType.EQUALS,description));

			return this.convertContentItemListToDIFObject(query.asList(),user);
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected pt.bratevex.dif.utils.extensions.cms.ContentItem getContentByIdInRepository(String id, IDIFUser user) throws ContentManagerException {

		// No row with that id throws ContentItemNotFoundException rather than returning null.
		ContentItem contentItemDB = getDocumentsService().getContentItemDataSet().get(id.toString());

		if(contentItemDB == null) {
			throw new ContentItemNotFoundException(id);
		}

		return this.convertContentItemToDIFObject(contentItemDB, user);

	}

	@Override
	protected pt.bratevex.dif.utils.extensions.cms.ContentItem getContentByIdNoPermissionsInRepository(String contentId, IDIFUser user) throws ContentManagerException {

		// Same lookup as getContentByIdInRepository; neither method checks permissions at this
		// level.
		ContentItem contentItem
			= getDocumentsService().getContentItemDataSet().get(contentId.toString());

		if (contentItem == null) {
			throw new ContentItemNotFoundException(contentId);
		}

		return this.convertContentItemToDIFObject(contentItem,user);

	}

	@Override
	protected List<pt.bratevex.dif.utils.extensions.cms.ContentItem> getContentByNameInRepository(String name, IDIFUser user) throws ContentManagerException {

		try {
			pt.bratevex.dif.model.dataset.Query<ContentItem> query
				= getDocumentsService().getContentItemDataSet().query();
			query.addFilter(new Filter(ContentItem.Fields.NAME,FilterType.EQUALS,name));

			return this.convertContentItemListToDIFObject(query.asList(), user);
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected List<pt.bratevex.dif.utils.extensions.cms.ContentItem> getContentByParentNodeInRepository(Long nodeId, IDIFUser user) throws ContentManagerException {

		try {
			pt.bratevex.dif.model.dataset.Query<ContentItem> query
				= getDocumentsService().getContentItemDataSet().query();
			// Matches items whose node.id equals the given node id, so only items directly in that
			// node are returned, not those in descendants.
			query.addFilter(new Filter(
					StringUtils.toLowerFirstChar(Node.class.getSimpleName()+".id"),
					FilterType.EQUALS,
					nodeId.toString()));

			return this.convertContentItemListToDIFObject(query.asList(), user);
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected List<pt.bratevex.dif.utils.extensions.cms.ContentItem> getContentByParentNodeNoPermissions(Long nodeId, IDIFUser user) throws ContentManagerException {

		// Check if exists
		this.getNodeByIdNoPermissions(nodeId, user);

		// The call just before this throws when the node does not exist, so an unknown id fails
		// rather than yielding an empty list.
		pt.bratevex.dif.model.dataset.Query<ContentItem> query = getDocumentsService().getContentItemDataSet().query();
		try {
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(Node.class.getSimpleName()+".id"), FilterType.EQUALS, nodeId.toString()));

			return this.convertContentItemListToDIFObject(query.asList(), user);
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected pt.bratevex.dif.utils.extensions.cms.ContentItem getContentFromNodePathByNameRepository(String nodeFullPath, String name, IDIFUser user)
			throws ContentManagerException {

		try {
			pt.bratevex.dif.model.dataset.Query<ContentItem> query
				=getDocumentsService().getContentItemDataSet().query();
			query.addFilter(new Filter(ContentItem.Fields.NAME,FilterType.EQUALS,name));
			// Both filters must hold. The node is matched by its stored full path, and singleValue
			// takes the one item with that name in that node.
			query.addFilter(new Filter("node.fullPath", FilterType.EQUALS, nodeFullPath));

			ContentItem contentItem = query.singleValue();
			if (contentItem == null) {
				// The not-found message joins path and name with SEPARATOR, for example "/docs"
				// and "x" give "/docs/x" when SEPARATOR is "/".
				throw new ContentItemNotFoundException(nodeFullPath + SEPARATOR + name);
			}
			return this.convertContentItemToDIFObject(contentItem, user);
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected List<ACLEntry> getContentItemACLInRepository(String contentId) throws ContentManagerException {
		try {
			pt.bratevex.dif.model.dataset.Query<ContentItemAcl> query
				= getDocumentsService().getContentItemAclDataSet().query();
			// Filters on "contentItem.id"; the list holds one entry per ACL row of that item.
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(ContentItem.class.getSimpleName()+".id"),
					FilterType.EQUALS,
					contentId.toString()));

			return this.convertFromContentItemAclToDIFAcl(query.asList());
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	/**
	 * Created on the first call and cached in the field, so each later call returns the same
	 * service.
	 */
	private IDocumentsService getDocumentsService() {
		if(documentsService == null) {
			documentsService = new DocumentsServiceImpl();
		}
		return documentsService;
	}

	@Override
	protected List<ACLEntry> getNodeACLInRepository(Long nodeId) throws ContentManagerException {

		try {
			pt.bratevex.dif.model.dataset.Query<NodeAcl> query= getDocumentsService().getNodeAclDataSet().query();
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(Node.class.getSimpleName()+".id"),
					FilterType.EQUALS,
					nodeId.toString()));

			// Lists every ACL row of the node, whether it is a user grant or a group grant.
			return this.convertFromNodeAclToDIFAcl(query.asList());
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected pt.bratevex.dif.utils.extensions.cms.Node getNodeByIdInRepository(Long id, IDIFUser user) throws ContentManagerException {

		Node node = getDocumentsService().getNodeDataSet().get(id.toString());

		if(node == null) {
			throw new NodeNotFoundException(id);
		}

		return this.convertNodeToDIFObject(node, user);
	}

	@Override
	protected pt.bratevex.dif.utils.extensions.cms.Node getNodeByIdNoPermissionsInRepository(Long nodeId, IDIFUser user) throws ContentManagerException {

		// Same lookup as getNodeByIdInRepository; neither method filters by permission at this
		// level.
		Node node = getDocumentsService().getNodeDataSet().get(nodeId.toString());

		if(node == null) {
			throw new NodeNotFoundException(nodeId);
		}

		return this.convertNodeToDIFObject(node, user);

	}

	@Override
	protected pt.bratevex.dif.utils.extensions.cms.Node getNodeByPathInRespository(String fullPath, IDIFUser user) throws ContentManagerException {

		try {
			pt.bratevex.dif.model.dataset.Query<Node> query
				= getDocumentsService().getNodeDataSet().query();
			// The full path is matched exactly, and singleValue takes the single node with that
			// path.
			query.addFilter(new Filter(Node.Fields.FULLPATH, FilterType.EQUALS, fullPath));

			Node node = query.singleValue();

			if(node == null) {
				throw new NodeNotFoundException("Node not found with path: "+fullPath);
			}

			return this.convertNodeToDIFObject(node, user);
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected List<pt.bratevex.dif.utils.extensions.cms.Node> getNodesByDescriptionInRepository(String description, IDIFUser user) throws ContentManagerException {

		try {
			pt.bratevex.dif.model.dataset.Query<Node> query
				= getDocumentsService().getNodeDataSet().query();
			query.addFilter(new Filter(Node.Fields.DESCRIPTION, FilterType.EQUALS, description));

			return this.convertNodeListToDIFObjects(query.asList(),user);
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected List<pt.bratevex.dif.utils.extensions.cms.Node> getNodesByDescriptionInRepository(String basePathToSearch,
			String description, IDIFUser user) throws ContentManagerException {

		try {
			// If we only have the / as the base search it means that
			// there is no base search and we will just search all objects
			// in the Node's table
			if(basePathToSearch == null || basePathToSearch.length() == 0 || basePathToSearch.equals(SEPARATOR))
				return getNodesByDescriptionInRepository(description, user);

			// Reached only with a real base path. The description query runs over all nodes, and
			// filterNodesUnderPath then trims the result in memory, which also excludes the node
			// at exactly that path.
			pt.bratevex.dif.model.dataset.Query<Node> query
				= getDocumentsService().getNodeDataSet().query();
			query.addFilter(new Filter(Node.Fields.DESCRIPTION, FilterType.EQUALS, description));

			return this.convertNodeListToDIFObjects(this.filterNodesUnderPath(query.asList(), basePathToSearch), user);
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected List<pt.bratevex.dif.utils.extensions.cms.Node> getNodesByNameInRepository(String name, IDIFUser user) throws ContentManagerException {

		pt.bratevex.dif.model.dataset.Query<Node> query
			= getDocumentsService().getNodeDataSet().query();
		try {
			query.addFilter(new Filter(Node.Fields.NAME, FilterType.EQUALS, name));

			return this.convertNodeListToDIFObjects(query.asList(), user);
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected List<pt.bratevex.dif.utils.extensions.cms.Node> getNodesByNameInRepository(String basePathToSearch, String name, IDIFUser user) throws ContentManagerException {

		// If we only have the / as the base search it means that
		// there is no base search and we will just search all objects
		// in the Node's table
		if(basePathToSearch == null || basePathToSearch.length() == 0 || basePathToSearch.equals(SEPARATOR))
			return this.getNodesByNameInRepository(name, user);

		// Same approach as the description search: filter by name across all nodes, then keep only
		// those strictly below the base path.
		pt.bratevex.dif.model.dataset.Query<Node> query
			= getDocumentsService().getNodeDataSet().query();
		try {
			query.addFilter(new Filter(Node.Fields.NAME, FilterType.EQUALS, name));

			return this.convertNodeListToDIFObjects(this.filterNodesUnderPath(query.asList(), basePathToSearch), user);
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected List<pt.bratevex.dif.utils.extensions.cms.Node> getNodesByParentNodeInRepository(Long nodeId, IDIFUser user) throws ContentManagerException {

		try {
			pt.bratevex.dif.model.dataset.Query<Node> query
				= getDocumentsService().getNodeDataSet().query();
			// Returns direct children only, matched on the parent id field rather than on full
			// paths.
			query.addFilter(new Filter(Node.Fields.PARENTNODEID, FilterType.EQUALS, nodeId.toString()));

			return this.convertNodeListToDIFObjects(query.asList(),user);
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected List<pt.bratevex.dif.utils.extensions.cms.Node> getNodesByParentNodeNoPermissionsInRepository(Long nodeId, IDIFUser user) throws ContentManagerException {

		try {
			pt.bratevex.dif.model.dataset.Query<Node> query
				= getDocumentsService().getNodeDataSet().query();
			// Same query as getNodesByParentNodeInRepository.
			query.addFilter(new Filter(Node.Fields.PARENTNODEID, FilterType.EQUALS, nodeId.toString()));

			return this.convertNodeListToDIFObjects(query.asList(), user);
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected String getParentFullPathInRepository(pt.bratevex.dif.utils.extensions.cms.Node node) throws ContentManagerException {

		// Check if parent Node exists
		Node parentNodeDb = getDocumentsService().getNodeDataSet().get(node.getParentNodeId().toString());

		// An unknown parent throws InvalidParentNodeException, carrying the given node's id rather
		// than the parent's.
		if(parentNodeDb == null) {
			throw new InvalidParentNodeException(node.getId());
		}

		return parentNodeDb.getFullPath();

	}

	@Override
	protected List<pt.bratevex.dif.utils.extensions.cms.Node> getRootNodesInRepository(IDIFUser user) throws ContentManagerException {

		try {
			pt.bratevex.dif.model.dataset.Query<Node> query
				= getDocumentsService().getNodeDataSet().query();
			// Root nodes are those whose parent id is null.
			query.addFilter(new Filter(Node.Fields.PARENTNODEID, FilterType.IS_NULL));

			return this.convertNodeListToDIFObjects(query.asList(), user);
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}


	}

	private Session getSession() {

		// This session serves beginTransaction, commitTransaction, rollbackTransaction, the
		// revoke-content methods and the bulk HQL deletes in deleteNodeInRepository.
		return getDocumentsService().getContentItemAclDataSet().getSession();

	}

	@Override
	protected boolean grantContentAccessToGroupInRepository(pt.bratevex.dif.utils.extensions.cms.ContentItem contentItemParam, String groupId) throws ContentManagerException {


		Set<String> groups = new HashSet<String>();
		// The single group is wrapped in a set so the IN-based group check can be reused. If the
		// group already has an entry, nothing is inserted and true is still returned.
		groups.add(groupId);

		if(!this.hasContentAccessGroupsInRepository(contentItemParam.getId(), groups)) {
			// The converted entity carries the item's id, and that id is what the new ACL row
			// refers to.
			ContentItem contentItem = this.convertContentItemToDBObject(contentItemParam);

			ContentItemAcl contentItemAcl = new ContentItemAcl();
			contentItemAcl.setContentItem(contentItem);
			contentItemAcl.setGroupId(groupId);

			try {
				getDocumentsService().getContentItemAclDataSet().insert(contentItemAcl);
			} catch (DataSetException e) {
				throw new ContentManagerException(e);
			}

		}

		return true;

	}

	@Override
	protected boolean grantContentAccessToUserInRepository(pt.bratevex.dif.utils.extensions.cms.ContentItem contentItemParam, IDIFUser user) throws ContentManagerException {

		// Skips the insert when the user already has an entry, so granting twice leaves one row.
		if (!this.hasContentAccessUserInRepository(contentItemParam.getId(), user)) {
			ContentItem contentItem
				= this.convertContentItemToDBObject(contentItemParam);

			ContentItemAcl contentItemAcl = new ContentItemAcl();
			contentItemAcl.setContentItem(contentItem);
			contentItemAcl.setUserId(user.getID());

			try {
				getDocumentsService().getContentItemAclDataSet().insert(contentItemAcl);
			} catch (DataSetException e) {
				throw new ContentManagerException(e);
			}

		}

		return true;

	}

	@Override
	protected boolean grantNodeAccessToGroupInRepository(pt.bratevex.dif.utils.extensions.cms.Node nodeParam, String groupId) throws ContentManagerException {

		Node
			node = this.convertNodeToDBObject(nodeParam);

		// No existence check precedes this insert. The revoke methods delete every matching row,
		// so repeated grants are removed together.
		NodeAcl nodeAcl = new NodeAcl();
		nodeAcl.setNode(node);
		nodeAcl.setGroupId(groupId);
		// The user id is set to null explicitly, marking the row as a group-only entry.
		nodeAcl.setUserId(null);

		try {
			getDocumentsService().getNodeAclDataSet().insert(nodeAcl);

			return true;
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected boolean grantNodeAccessToUserInRepository(pt.bratevex.dif.utils.extensions.cms.Node nodeParam, IDIFUser user) throws ContentManagerException {

		Node
			node = this.convertNodeToDBObject(nodeParam);

		NodeAcl nodeAcl = new NodeAcl();
		nodeAcl.setNode(node);
		nodeAcl.setUserId(user.getID());

		try {
			getDocumentsService().getNodeAclDataSet().insert(nodeAcl);

			return true;
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected boolean hasContentAccessGroupsInRepository(String contentId, Set<String> groups) throws ContentManagerException {

		try {
			pt.bratevex.dif.model.dataset.Query<ContentItemAcl> query
				= getDocumentsService().getContentItemAclDataSet().query();
			// The framework ContentItem shares the simple name "ContentItem" with the entity, so
			// the field is "contentItem.id", the same as elsewhere.
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(pt.bratevex.dif.utils.extensions.cms.ContentItem.class.getSimpleName()+".id"),
					FilterType.EQUALS,
					contentId.toString()));
			// The groups become a comma-separated IN list, and the result is true when any one of
			// them has an entry for the item.
			query.addFilter(new Filter(ContentItemAcl.Fields.GROUPID, FilterType.IN, CollectionUtils.setToCommaSeparatedString(groups)));

			long result = query.count();

			return result > 0;
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected boolean hasContentAccessUserInRepository(String contentId, IDIFUser user) throws ContentManagerException {

		try {
			pt.bratevex.dif.model.dataset.Query<ContentItemAcl> query
				= getDocumentsService().getContentItemAclDataSet().query();
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(pt.bratevex.dif.utils.extensions.cms.ContentItem.class.getSimpleName()+".id"),
					FilterType.EQUALS, contentId.toString()));
			// True only when a row pairs this item with exactly this user's id.
			query.addFilter(new Filter(ContentItemAcl.Fields.USERID, FilterType.EQUALS, user.getID()));
			long result = query.count();

			return result > 0;
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected boolean hasNodeAccessGroupsInRepository(Long nodeId, Set<String> groups) throws ContentManagerException {

		try {
			pt.bratevex.dif.model.dataset.Query<NodeAcl> query
				= getDocumentsService().getNodeAclDataSet().query();
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(Node.class.getSimpleName()+".id"),
					FilterType.EQUALS,
					nodeId.toString()));
			// True when any of the given groups has an ACL row on the node.
			query.addFilter(new Filter(NodeAcl.Fields.GROUPID, FilterType.IN, CollectionUtils.setToCommaSeparatedString(groups)));

			return query.count() > 0;
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected boolean hasNodeAccessUserInRespository(Long nodeId, IDIFUser user) throws ContentManagerException {

		try {
			pt.bratevex.dif.model.dataset.Query<NodeAcl> query
				= getDocumentsService().getNodeAclDataSet().query();
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(Node.class.getSimpleName()+".id"),
					FilterType.EQUALS,
					nodeId.toString()));
			// Checks only rows that name the user directly; group rows are handled by
			// hasNodeAccessGroupsInRepository.
			query.addFilter(new Filter(NodeAcl.Fields.USERID, FilterType.EQUALS, user.getID()));

			return query.count() > 0;
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected pt.bratevex.dif.utils.extensions.cms.ContentItem mergeContentInRepository(pt.bratevex.dif.utils.extensions.cms.ContentItem contentParam, IDIFUser user) throws ContentManagerException {

		// The conversion runs before any transaction is begun, and it reads the parent node
		// through the data set.
		ContentItem content = convertContentItemToDBObject(contentParam);
		pt.bratevex.dif.utils.extensions.cms.ContentItem result = null;
		Session session = getDocumentsService().getNodeDataSet().getSession();

		boolean wasActive = session.getTransaction().isActive();
		if (!wasActive) {
			session.beginTransaction();
		}
		try {

			// saveOrUpdate writes the converted entity under the id copied from contentParam. The
			// entity is then fetched by id through the data set, and that result is what gets
			// converted and returned.
			session.saveOrUpdate(content);
			content = getDocumentsService().getContentItemDataSet().get(content.getId());
			result = convertContentItemToDIFObject(content, user);

			if (!wasActive) {
				session.getTransaction().commit();
			}

			return result;
		} catch (ConstraintViolationException e) {
			if (!wasActive) {
				session.getTransaction().rollback();
			}
			// A constraint violation rolls back a transaction this method opened and is reported
			// as a duplicate name and parent node.
			throw new ContentItemWithDuplicateNameAndParentNodeException(e);
		}


	}

	@Override
	protected pt.bratevex.dif.utils.extensions.cms.Node mergeNodeInRepository(pt.bratevex.dif.utils.extensions.cms.Node nodeParam, IDIFUser user) {

		Node node = this.convertNodeToDBObject(nodeParam);

		Session session = getDocumentsService().getNodeDataSet().getSession();

		boolean wasActive = session.getTransaction().isActive();
		if (!wasActive) {
			session.beginTransaction();
		}

		try {
			// merge copies the detached node's state onto the session's persistent instance and
			// returns that instance. The returned instance, not the input, is what gets converted
			// and returned.
			node = (Node) getDocumentsService().getNodeDataSet().getSession().merge(node);

			if (!wasActive) {
				session.getTransaction().commit();
			}
		} catch (RuntimeException e) {
			if (!wasActive) {
				session.getTransaction().rollback();
			}
			throw e;
		}

		return convertNodeToDIFObject(node, user);

	}

	@Override
	protected pt.bratevex.dif.utils.extensions.cms.ContentItem moveContentInRepository(pt.bratevex.dif.utils.extensions.cms.ContentItem contentParam, pt.bratevex.dif.utils.extensions.cms.Node nodeParam, IDIFUser user) throws ContentManagerException {

		try {
			// Get old content
			ContentItem currentContent = getDocumentsService().getContentItemDataSet().get(contentParam.getId().toString());

			if(currentContent == null) {
				// Thrown without an id, unlike the other not-found cases.
				throw new ContentItemNotFoundException();
			}

			// Convert new node to DB Object
			currentContent.setNode(convertNodeToDBObject(nodeParam));

			// Only the node reference changes. The converted node carries nodeParam's id, so the
			// item is re-pointed to that node, and update writes it through the data set.
			getDocumentsService().getContentItemDataSet().update(currentContent);

			return convertContentItemToDIFObject(currentContent, user);
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected pt.bratevex.dif.utils.extensions.cms.Node moveNodeInRepository(pt.bratevex.dif.utils.extensions.cms.Node nodeParam, IDIFUser user) {

		Node node = this.convertNodeToDBObject(nodeParam);

		Session session = getDocumentsService().getNodeDataSet().getSession();

		boolean wasActive = session.getTransaction().isActive();
		if (!wasActive) {
			session.beginTransaction();
		}

		try {
			// The result of merge is not kept, so the returned object is built from the converted
			// input node.
			getDocumentsService().getNodeDataSet().getSession().merge(node);

			if (!wasActive) {
				session.getTransaction().commit();
			}
		} catch (RuntimeException e) {
			if (!wasActive) {
				session.getTransaction().rollback();
			}
			throw e;
		}

		return convertNodeToDIFObject(node, user);

	}

	@Override
	protected boolean nodeExistsInRepository(Long id, IDIFUser user) throws ContentManagerException {

		// Existence is judged by a plain lookup by id, with no permission check.
		Node node = getDocumentsService().getNodeDataSet().get(id.toString());

		return node != null;

	}

	@Override
	protected pt.bratevex.dif.utils.extensions.cms.ContentItem persistContentInRepository(pt.bratevex.dif.utils.extensions.cms.ContentItem content, IDIFUser user) throws ContentManagerException {

		pt.bratevex.dif.utils.extensions.cms.ContentItem result = null;
		// Begin, commit and rollback all go through the content item data set's session in this
		// method.
		boolean isActive = getDocumentsService().getContentItemDataSet().getSession().getTransaction().isActive();
		if (!isActive) {
			getDocumentsService().getContentItemDataSet().getSession().beginTransaction();
		}
		try {
			ContentItem contentItemDb = convertContentItemToDBObject(content);
			// Creation date and creator are set here, overriding whatever the caller put on the
			// content object.
			contentItemDb.setCreationDate(new Date());
			contentItemDb.setCreatorId(user.getID());
			getDocumentsService().getContentItemDataSet().insert(contentItemDb);
			// The stored item is fetched again by the entity's id after insert, and that result is
			// what gets converted and returned.
			contentItemDb = getDocumentsService().getContentItemDataSet().get(contentItemDb.getId());
			result = convertContentItemToDIFObject(contentItemDb, user);
			if (!isActive) {
				getDocumentsService().getContentItemDataSet().getSession().getTransaction().commit();
			}

			return result;

		} catch (ConstraintViolationException e) {
			if (!isActive) {
				// A direct constraint violation rolls back a transaction this method opened and is
				// reported as a duplicate name and parent node.
				getDocumentsService().getContentItemDataSet().getSession().getTransaction().rollback();
			}
			throw new ContentItemWithDuplicateNameAndParentNodeException(e);
		} catch (DataSetException e) {
			if (!isActive) {
				getDocumentsService().getContentItemDataSet().getSession().getTransaction().rollback();
			}
			// A constraint violation wrapped as the cause of a DataSetException gets the same
			// duplicate mapping; any other data set failure becomes ContentManagerException.
			if (e.getCause() instanceof ConstraintViolationException) {
				throw new ContentItemWithDuplicateNameAndParentNodeException(e);
			}
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected pt.bratevex.dif.utils.extensions.cms.Node persistNodeInRepository(pt.bratevex.dif.utils.extensions.cms.Node node, IDIFUser user) throws ContentManagerException {

		try {
			Node nodeDb = convertNodeToDBObject(node);
			nodeDb.setCreationDate(new Date());
			nodeDb.setCreatorId(user.getID());
			// No transaction is begun here. The entity returned by insert is kept, so the ACL row
			// below refers to the stored node.
			nodeDb = getDocumentsService().getNodeDataSet().insert(nodeDb);

			// Create the access to the user that created it
			NodeAcl nodeAcl = new NodeAcl();
			// Each newly inserted node gets a user ACL row for its creator, so the creator can
			// reach the node without a separate grant.
			nodeAcl.setUserId(nodeDb.getCreatorId());
			nodeAcl.setNode(nodeDb);
			getDocumentsService().getNodeAclDataSet().insert(nodeAcl);

			return convertNodeToDIFObject(nodeDb, user);
		} catch (ConstraintViolationException e) {
			throw new NodeWithDuplicatePathException(e);
		} catch (DataSetException e) {
			// The data set commits its own transaction and hands the violation on inside this one.
			if (e.getCause() instanceof ConstraintViolationException) {
				throw new NodeWithDuplicatePathException(e);
			}
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected boolean revokeContentAccessToGroupInRepository(String contentId, String groupId) {

		// Opens and closes its own transaction on getSession only when none is active. Failures
		// are printed and reported as false rather than thrown, so callers must check the result.
		boolean wasActive = this.getSession().getTransaction().isActive();
		if (!wasActive) {
			this.getSession().beginTransaction();
		}
		try {

			pt.bratevex.dif.model.dataset.Query<ContentItemAcl> query
				= getDocumentsService().getContentItemAclDataSet().query();
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(ContentItem.class.getSimpleName()+".id"),
					FilterType.EQUALS, contentId.toString()));
			query.addFilter(new Filter(ContentItemAcl.Fields.GROUPID, FilterType.EQUALS, groupId));

			// Every matching row is deleted one at a time by id, and finding no row still returns
			// true.
			for (ContentItemAcl toDelete : query.asList()) {
				getDocumentsService().getContentItemAclDataSet().delete(toDelete.getId().toString());
			}

			if (!wasActive) {
				this.getSession().getTransaction().commit();
			}

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			if (!wasActive) {
				this.getSession().getTransaction().rollback();
			}
			return false;
		}

	}

	@Override
	protected boolean revokeContentAccessToUserInRepository(String contentId, IDIFUser user) {

		// Same pattern as the group revoke, matching the user's id instead of the group.
		boolean wasActive = this.getSession().getTransaction().isActive();
		if (!wasActive) {
			this.getSession().beginTransaction();
		}
		try {

			pt.bratevex.dif.model.dataset.Query<ContentItemAcl> query
				= getDocumentsService().getContentItemAclDataSet().query();
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(ContentItem.class.getSimpleName()+".id"),
					FilterType.EQUALS, contentId.toString()));
			query.addFilter(new Filter(ContentItemAcl.Fields.USERID, FilterType.EQUALS, user.getID()));

			for (ContentItemAcl toDelete : query.asList()) {
				getDocumentsService().getContentItemAclDataSet().delete(toDelete.getId().toString());
			}

			if (!wasActive) {
				this.getSession().getTransaction().commit();
			}

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			if (!wasActive) {
				this.getSession().getTransaction().rollback();
			}
			return false;
		}

	}

	@Override
	protected boolean revokeNodeAccessToGroupInRepository(Long nodeId, String groupId) throws ContentManagerException {

		// Unlike the content revoke methods, no transaction is begun here, and a data set failure
		// throws ContentManagerException rather than returning false.
		try {
			pt.bratevex.dif.model.dataset.Query<NodeAcl> query
				= getDocumentsService().getNodeAclDataSet().query();
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(Node.class.getSimpleName()+".id"),
					FilterType.EQUALS, nodeId.toString()));
			query.addFilter(new Filter(NodeAcl.Fields.GROUPID, FilterType.EQUALS, groupId.toString()));

			// Deletes every matching row by id, so duplicate grants are all removed.
			for (NodeAcl toDelete : query.asList()) {
				getDocumentsService().getNodeAclDataSet().delete(toDelete.getId().toString());
			}

			return true;
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	protected boolean revokeNodeAccessToUserInRepository(Long nodeId, IDIFUser user) throws ContentManagerException {

		try {
			pt.bratevex.dif.model.dataset.Query<NodeAcl> query
				= getDocumentsService().getNodeAclDataSet().query();
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(Node.class.getSimpleName()+".id"),
					FilterType.EQUALS, nodeId.toString()));
			query.addFilter(new Filter(NodeAcl.Fields.USERID, FilterType.EQUALS, user.getID()));

			// Every row pairing this node with the user's id is deleted, and none matching still
			// returns true.
			for (NodeAcl toDelete : query.asList()) {
				getDocumentsService().getNodeAclDataSet().delete(toDelete.getId().toString());
			}
			return true;
		} catch (DataSetException e) {
			throw new ContentManagerException(e);
		}

	}

	@Override
	public void rollbackTransaction() {

		// Rolls back the transaction that beginTransaction opened on the same session.
		getSession().getTransaction().rollback();

	}

}
