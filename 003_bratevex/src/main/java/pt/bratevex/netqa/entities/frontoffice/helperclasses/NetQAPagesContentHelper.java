package pt.bratevex.netqa.entities.frontoffice.helperclasses;

import pt.bratevex.dif.controller.security.objects.DIFUserImpl;
import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.extensions.cms.ContentItem;
import pt.bratevex.dif.utils.extensions.cms.IContentManager;
import pt.bratevex.dif.utils.extensions.cms.Node;
import pt.bratevex.dif.utils.extensions.cms.exception.ContentItemNotFoundException;
import pt.bratevex.dif.utils.extensions.cms.exception.ContentManagerException;
import pt.bratevex.dif.utils.extensions.cms.exception.NodeNotFoundException;

/**
 * The contents of netQ@'s pages, kept in the program's content manager: the institution's pages in
 * the public node "/netqa/instituicao", each curricular unit's in "/netqa/uc", one content item
 * per page named by the page (a unit's by its code). A node or item that is missing is made, the
 * item empty, by the session's user or, for an anonymous session, by the user "netqa".
 */
public class NetQAPagesContentHelper {

	public static final String ROOT_NODE = "netqa";

	public static final String INSTITUICAO_NODE = "instituicao";

	public static final String UC_NODE = "uc";

	/**
	 * @param name the institution's page ("Main", "UOList")
	 * @param user the session's user, or null
	 */
	public static ContentItem getContentForInstituicao(String name, IDIFUser user) throws ContentManagerException {
		return getContent(INSTITUICAO_NODE, name, user);
	}

	/**
	 * @param codeDiscip the curricular unit's code
	 * @param user       the session's user, or null
	 */
	public static ContentItem getContentForUC(String codeDiscip, IDIFUser user) throws ContentManagerException {
		return getContent(UC_NODE, codeDiscip, user);
	}

	/**
	 * @return the user who makes what is missing: the session's, or "netqa" for an anonymous session
	 */
	private static IDIFUser getCreator(IDIFUser user) {
		if (user != null)
			return user;
		DIFUserImpl creator = new DIFUserImpl();
		creator.setID(ROOT_NODE);
		return creator;
	}

	/**
	 * @return the node of the path under the parent, made public when missing
	 */
	private static Node getNode(IContentManager contentManager, Node parent, String name, IDIFUser user)
			throws ContentManagerException {
		String path = (parent == null ? "" : parent.getFullPathName()) + "/" + name;
		try {
			return contentManager.getNodeByPath(path, user);
		} catch (NodeNotFoundException e) {
			IDIFUser creator = getCreator(user);
			Node node = new Node(parent == null ? null : parent.getId(), name, creator.getID(), creator);
			node.setPublic(true);
			return contentManager.persistNode(node, creator);
		}
	}

	private static synchronized ContentItem getContent(String nodeName, String name, IDIFUser user)
			throws ContentManagerException {
		IContentManager contentManager = DIFIoCRegistry.getRegistry().getImplementation(IContentManager.class);
		Node node = getNode(contentManager, getNode(contentManager, null, ROOT_NODE, user), nodeName, user);
		try {
			return contentManager.getContentFromNodePathByName(node.getFullPathName(), name, user);
		} catch (ContentItemNotFoundException e) {
			IDIFUser creator = getCreator(user);
			ContentItem content = new ContentItem(node.getId(), name, creator.getID(), creator);
			content.setContent("");
			return contentManager.persistContent(content, creator);
		}
	}
}
