/*
 * Hands out HibernateDataSet instances for four content entities, each bound to the session
 * factory found under one shared name, the entity's primary-key field list and its attribute
 * definitions. The two getDataSet overloads dispatch to the typed getters, one by exact class and
 * one by simple class name ignoring case, and return null for anything else. Every call builds a
 * new data set, and the only shared state is the static factory name.
 */
package pt.bratevex.dif.content.model.impl;

import pt.bratevex.dif.content.model.IDocumentsService;
import pt.bratevex.dif.content.model.data.ContentItem;
import pt.bratevex.dif.content.model.data.ContentItemAcl;
import pt.bratevex.dif.content.model.data.Node;
import pt.bratevex.dif.content.model.data.NodeAcl;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.utils.common.IBeanAttributes;

public class DocumentsServiceImpl implements IDocumentsService {

	/**
	 * All four getters look this name up through HibernateUtil on each call, so every data set
	 * uses the same factory.
	 */
	public static String SESSION_FACTORY_NAME = "ContentManager";

	public HibernateDataSet<ContentItem> getContentItemDataSet() {

		return new HibernateDataSet<ContentItem>(ContentItem.class,
				HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME), ContentItem.getPKFieldListAsString(),
				ContentItem.FieldAttributes);
	}

	public HibernateDataSet<ContentItemAcl> getContentItemAclDataSet() {

		return new HibernateDataSet<ContentItemAcl>(ContentItemAcl.class,
				HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME), ContentItemAcl.getPKFieldListAsString(),
				ContentItemAcl.FieldAttributes);
	}

	public HibernateDataSet<Node> getNodeDataSet() {

		return new HibernateDataSet<Node>(Node.class, HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME),
				Node.getPKFieldListAsString(), Node.FieldAttributes);
	}

	public HibernateDataSet<NodeAcl> getNodeAclDataSet() {

		return new HibernateDataSet<NodeAcl>(NodeAcl.class, HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME),
				NodeAcl.getPKFieldListAsString(), NodeAcl.FieldAttributes);
	}

	public HibernateDataSet<? extends IBeanAttributes> getDataSet(Class<? extends IBeanAttributes> clazz) {

		// Identity comparison means a subclass of one of these entities does not match and falls
		// through to null.
		if (clazz == ContentItem.class)
			return getContentItemDataSet();
		if (clazz == ContentItemAcl.class)
			return getContentItemAclDataSet();
		if (clazz == Node.class)
			return getNodeDataSet();
		if (clazz == NodeAcl.class)
			return getNodeAclDataSet();
		// Callers must check for null when passing a class outside the four entities.
		return null;
	}

	public HibernateDataSet<? extends IBeanAttributes> getDataSet(String entityName) {

		// Whole names are compared ignoring case: "node" or "NODE" returns the Node data set,
		// while "NodeAcl" matches only the NodeAcl check. A null name throws a
		// NullPointerException here.
		if (entityName.equalsIgnoreCase(ContentItem.class.getSimpleName()))
			return getContentItemDataSet();
		if (entityName.equalsIgnoreCase(ContentItemAcl.class.getSimpleName()))
			return getContentItemAclDataSet();
		if (entityName.equalsIgnoreCase(Node.class.getSimpleName()))
			return getNodeDataSet();
		if (entityName.equalsIgnoreCase(NodeAcl.class.getSimpleName()))
			return getNodeAclDataSet();
		return null;
	}

}
