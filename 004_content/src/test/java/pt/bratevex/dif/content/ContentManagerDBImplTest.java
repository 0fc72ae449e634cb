/*
 * Exercises IContentManager end to end against the database that start() sets up once. Three users
 * are used, and their groups come from GROUPS through a dynamic-proxy identity manager. The node
 * and item helpers create everything as ANA, so the other users reach only what a test grants
 * them. All tests share one database and run in no fixed order, so each test works under its own
 * root names and picks unique item names. Deletions are checked through the manager and by
 * counting access rows with aclRows.
 */
package pt.bratevex.dif.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.inject.ProvidedBy;

import pt.bratevex.dif.content.model.IDocumentsService;
import pt.bratevex.dif.controller.interfaces.IModelManager;
import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.objects.DIFUserImpl;
import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.utils.extensions.cms.ACLEntry;
import pt.bratevex.dif.utils.extensions.cms.ContentItem;
import pt.bratevex.dif.utils.extensions.cms.IContentManager;
import pt.bratevex.dif.utils.extensions.cms.Node;
import pt.bratevex.dif.utils.extensions.cms.exception.ContentItemNotFoundException;
import pt.bratevex.dif.utils.extensions.cms.exception.ContentItemWithDuplicateNameAndParentNodeException;
import pt.bratevex.dif.utils.extensions.cms.exception.InvalidParentNodeException;
import pt.bratevex.dif.utils.extensions.cms.exception.NoAccessException;
import pt.bratevex.dif.utils.extensions.cms.exception.NodeNotFoundException;
import pt.bratevex.dif.utils.extensions.cms.exception.NodeWithDuplicatePathException;
import pt.bratevex.dif.utils.extensions.cms.exception.NodeWithNodesException;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * The content manager as the registry gives it, on a clean memory database: nodes, content items
 * and their access lists, and the error paths of each.
 */
public class ContentManagerDBImplTest {

	/** The groups of the test's users, as the program's identity manager would give them. */
	private static final Map<String, Set<String>> GROUPS = new HashMap<String, Set<String>>();

	/** An identity manager that answers the groups of a user alone. */
	@ProvidedBy(GroupsProvider.class)
	public interface Groups extends IIdentityManager {
	}

	public static class GroupsProvider implements com.google.inject.Provider<Groups> {
		public Groups get() {
			return (Groups) Proxy.newProxyInstance(Groups.class.getClassLoader(), new Class<?>[] {Groups.class},
					(proxy, method, args) -> {
						if (!method.getName().equals("getUserGroupsIDs"))
							throw new UnsupportedOperationException(method.getName());
						// GROUPS is read on each call, so entries added later in start() still
						// apply. A user with no entry, such as ana or carla, gets an empty set
						// rather than null.
						return GROUPS.getOrDefault(args[0], new HashSet<String>());
					});
		}
	}

	public static class TestModule implements IIoCModule {
		/**
		 * Routes IIdentityManager to Groups, so group lookups end in the proxy built by
		 * GroupsProvider.
		 */
		public void configure(IoCBinder binder) {
			binder.bind(IIdentityManager.class, Groups.class);
		}
	}

	private static IContentManager manager;

	private static IDocumentsService documents;

	private static final IDIFUser ANA = user("ana");

	private static final IDIFUser BRUNO = user("bruno");

	private static final IDIFUser CARLA = user("carla");

	private static IDIFUser user(String id) {
		// Only the ID is set; it is the key GROUPS is looked up by and the user id the access
		// lists report.
		DIFUserImpl user = new DIFUserImpl();
		user.setID(id);
		return user;
	}

	@BeforeAll
	public static void start() throws Exception {
		DIFInitializer.initialize(true, false);
		HibernateUtil.shutdown();
		manager = DIFIoCRegistry.getRegistry().getImplementation(IContentManager.class);
		documents = DIFIoCRegistry.getRegistry().getImplementation(IDocumentsService.class);
		// Only bruno has groups. In the access test, editors opens an item granted to that group
		// and staff opens a node granted to it.
		GROUPS.put("bruno", Set.of("editors", "staff"));
	}

	private static Node node(Long parentId, String name, String description) throws Exception {
		// A null parent makes a root node. ANA both builds and persists it, so she is its creator,
		// and, as the first test checks for news, the user in its first access entry.
		Node node = new Node(parentId, name, null, ANA);
		node.setDescription(description);
		return manager.persistNode(node, ANA);
	}

	private static ContentItem item(Long nodeId, String name, String content) throws Exception {
		ContentItem item = new ContentItem(nodeId, name, null, ANA);
		item.setContent(content);
		// The description is the name plus " page", so "Past" gets "Past page", the text the
		// description lookup in the item test searches for.
		item.setDescription(name + " page");
		return manager.persistContent(item, ANA);
	}

	private static List<String> paths(List<Node> nodes) {
		List<String> paths = new ArrayList<String>();
		for (Node node : nodes)
			paths.add(node.getFullPathName());
		// Sorted so the assertions hold whatever order the manager returns.
		paths.sort(null);
		return paths;
	}

	private static long aclRows(String dataSet, String relation, String id) throws Exception {
		// Counts rows of the named data set whose relation id equals id, for example nodeAcl rows
		// with node.id "12". Tests use it to see access rows leave with a deleted node or item.
		return documents.getDataSet(dataSet).query().equals(relation + ".id", id).count();
	}

	@Test
	public void nodesAreMadeFoundMovedMergedAndDeleted() throws Exception {
		// Looked up by the id ContentModule registers the model manager under.
		IModelManager model = DIFIoCRegistry.getRegistry().getImplementation(IModelManager.class,
				ContentManagerDBModelManager.MODEL_ID);
		assertTrue(model.isEnabled());

		Node site = node(null, "site", "the site");
		Node pages = node(site.getId(), "pages", "folder");
		Node news = node(pages.getId(), "news", "folder");
		Node sites = node(null, "sites", "folder");
		assertEquals("/site/pages/news", news.getFullPathName());
		assertEquals("ana", news.getCreatorID());

		assertEquals("news", manager.getNodeById(news.getId(), ANA).getName());
		assertEquals(news.getId(), manager.getNodeByPath("/site/pages/news", ANA).getId());
		assertEquals(List.of("/site/pages"), paths(manager.getNodesByName("pages", ANA)));
		assertEquals(List.of("/site/pages"), paths(manager.getNodesByParentNode(site.getId(), ANA)));
		// Uses containsAll because other tests add their own root nodes.
		assertTrue(paths(manager.getRootNodes(ANA)).containsAll(List.of("/site", "/sites")));
		// below a base path: its own subtree, not the nodes whose paths sort before it
		assertEquals(List.of("/site/pages/news"), paths(manager.getNodesByDescription("/site/pages", "folder", ANA)));
		assertEquals(List.of("/site/pages", "/site/pages/news"),
				paths(manager.getNodesByDescription("/site", "folder", ANA)));
		// Before the move, pages lies under /site, so a name search below /sites finds nothing.
		assertEquals(List.of(), paths(manager.getNodesByName("/sites", "pages", ANA)));
		assertEquals(List.of("ana"), List.of(manager.getNodeACL(news.getId(), ANA).get(0).getUserID()));

		Node moved = manager.moveNode(pages.getId(), sites.getId(), ANA);
		assertEquals("/sites/pages", moved.getFullPathName());
		assertEquals(news.getId(), manager.getNodeByPath("/sites/pages/news", ANA).getId());
		// After the move, news lies under /sites, so making news the parent of sites would put
		// sites below itself.
		assertThrows(InvalidParentNodeException.class, () -> manager.moveNode(sites.getId(), news.getId(), ANA));
		// -1 names no node, so the parent is refused. For an item, the same id throws
		// NodeNotFoundException instead.
		assertThrows(InvalidParentNodeException.class, () -> manager.persistNode(new Node(-1L, "x", null, ANA), ANA));
		assertThrows(NodeWithDuplicatePathException.class, () -> node(null, "site", null));

		Node merged = manager.getNodeById(news.getId(), ANA);
		merged.setDescription("the news");
		manager.mergeNode(merged, ANA);
		assertEquals("the news", manager.getNodeById(news.getId(), ANA).getDescription());

		// sites still holds pages; news has no child nodes, so it can be deleted.
		assertThrows(NodeWithNodesException.class, () -> manager.deleteNode(sites.getId(), ANA, false));
		assertTrue(manager.deleteNode(news.getId(), ANA, false));
		assertFalse(manager.nodeExists(news.getId(), ANA));
		assertEquals(0, aclRows("nodeAcl", "node", news.getId().toString()));
		assertThrows(NodeNotFoundException.class, () -> manager.getNodeById(news.getId(), ANA));
	}

	@Test
	public void itemsAreMadeFoundMovedMergedAndDeleted() throws Exception {
		Node docs = node(null, "docs", null);
		Node old = node(docs.getId(), "old", null);
		ContentItem main = item(docs.getId(), "Main", "Welcome");
		ContentItem faq = item(docs.getId(), "FAQ", "Questions");
		ContentItem past = item(old.getId(), "Past", "Old news");

		assertEquals("Welcome", manager.getContentById(main.getId(), ANA).getContent());
		assertEquals("ana", main.getCreatorID());
		// get(0) is enough because no other test makes an item named FAQ.
		assertEquals(faq.getId(), manager.getContentByName("FAQ", ANA).get(0).getId());
		assertEquals(past.getId(), manager.getContentByDescription("Past page", ANA).get(0).getId());
		// Only Main and FAQ sit directly in docs; Past is in its child old.
		assertEquals(2, manager.getContentByParentNode(docs.getId(), ANA).size());
		assertEquals(main.getId(), manager.getContentFromNodePathByName("/docs", "Main", ANA).getId());
		// Main exists, but only in /docs.
		assertThrows(ContentItemNotFoundException.class, () -> manager.getContentFromNodePathByName("/docs/old", "Main", ANA));
		assertThrows(ContentItemWithDuplicateNameAndParentNodeException.class, () -> item(docs.getId(), "Main", "Again"));
		assertThrows(NodeNotFoundException.class, () -> item(-1L, "Lost", ""));

		ContentItem moved = manager.moveContent(faq.getId(), old.getId(), ANA);
		assertEquals(old.getId(), moved.getParentNodeId());
		assertEquals("Questions", manager.getContentFromNodePathByName("/docs/old", "FAQ", ANA).getContent());

		ContentItem edited = manager.getContentById(main.getId(), ANA);
		edited.setContent("Welcome back");
		manager.mergeContent(edited, ANA);
		assertEquals("Welcome back", manager.getContentById(main.getId(), ANA).getContent());

		manager.grantContentAccessToUser(past.getId(), BRUNO, ANA);
		// One row for the grant to BRUNO, which the delete below must take with the item.
		assertEquals(1, aclRows("contentItemAcl", "contentItem", past.getId()));
		assertTrue(manager.deleteContent(past.getId(), ANA));
		assertEquals(0, aclRows("contentItemAcl", "contentItem", past.getId()));
		assertThrows(ContentItemNotFoundException.class, () -> manager.getContentById(past.getId(), ANA));
	}

	@Test
	public void aMergeOntoTheNameOfASiblingIsRefusedAndTheManagerGoesOn() throws Exception {
		Node node = node(null, "merges", null);
		item(node.getId(), "First", "One");
		ContentItem second = item(node.getId(), "Second", "Two");
		// The clash keeps second's id and creation date but takes First's name, so the merge would
		// leave two items named First in one node.
		ContentItem clash = new ContentItem(node.getId(), "First", "ana", ANA);
		clash.setId(second.getId());
		clash.setCreationDate(second.getCreationDate());
		assertThrows(ContentItemWithDuplicateNameAndParentNodeException.class, () -> manager.mergeContent(clash, ANA));
		// Second keeps its content, and the manager still answers after the refused merge.
		assertEquals("Two", manager.getContentById(second.getId(), ANA).getContent());
	}

	@Test
	public void accessIsGrantedToUsersAndGroupsAndRevoked() throws Exception {
		Node team = node(null, "team", null);
		ContentItem plan = item(team.getId(), "Plan", "Secret");

		// ANA created both, so BRUNO has no access yet.
		assertThrows(NoAccessException.class, () -> manager.getContentById(plan.getId(), BRUNO));
		assertThrows(NoAccessException.class, () -> manager.getNodeById(team.getId(), BRUNO));
		// A name search leaves out items the user cannot see instead of throwing.
		assertEquals(List.of(), manager.getContentByName("Plan", BRUNO));

		manager.grantContentAccessToGroup(plan.getId(), "editors", ANA);
		assertEquals("Secret", manager.getContentById(plan.getId(), BRUNO).getContent());
		// CARLA is in no group.
		assertFalse(manager.hasContentAccess(plan.getId(), CARLA));
		// A grant on an item does not open its node.
		assertFalse(manager.hasNodeAccess(team.getId(), BRUNO));
		List<ACLEntry> acl = manager.getContentItemACL(plan.getId(), ANA);
		assertEquals("editors", acl.get(0).getGroupID());
		manager.revokeContentAccessToGroup(plan.getId(), "editors", ANA);
		assertFalse(manager.hasContentAccess(plan.getId(), BRUNO));

		// access to the node opens its items
		manager.grantNodeAccessToUser(team.getId(), CARLA, ANA);
		assertEquals("Secret", manager.getContentById(plan.getId(), CARLA).getContent());
		manager.revokeNodeAccessToUser(team.getId(), CARLA, ANA);
		assertThrows(NoAccessException.class, () -> manager.getContentById(plan.getId(), CARLA));
		manager.grantNodeAccessToGroup(team.getId(), "staff", ANA);
		assertEquals(List.of("/team"), paths(manager.getNodesByName("team", BRUNO)));
		// CARLA's own node grant was revoked and the new grant went to staff, which she is not in,
		// so she cannot add a node under team.
		assertThrows(NoAccessException.class, () -> manager.persistNode(new Node(team.getId(), "mine", null, CARLA), CARLA));

		// a public node is open to anyone, logged in or not
		Node news = manager.getNodeById(team.getId(), ANA);
		news.setPublic(true);
		manager.mergeNode(news, ANA);
		assertEquals("Secret", manager.getContentFromNodePathByName("/team", "Plan", null).getContent());
	}
}
