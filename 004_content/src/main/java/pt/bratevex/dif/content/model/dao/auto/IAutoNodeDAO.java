/*
 * Declares the data-access contract for Node records over IHibernateDAO typed to Node. It has the
 * same persist, attach, delete, merge and find operations as the other DAOs here, plus lookups by
 * full path, parent node id and public flag. INodeDAO extends it, and NodeDAOImpl inherits its
 * body from AutoNodeDAOImpl.
 */
package pt.bratevex.dif.content.model.dao.auto;

import java.util.List;

import pt.bratevex.dif.content.model.data.Node;
import pt.bratevex.dif.model.dataset.IDataSet;

public interface IAutoNodeDAO extends
		pt.bratevex.dif.model.hibernate.IHibernateDAO<Node> {

	public abstract IDataSet<Node> getNodeDataSet();

	public abstract void persist(Node transientInstance);

	public abstract void attachDirty(Node instance);

	public abstract void attachClean(Node instance);

	public abstract void delete(Node persistentInstance);

	public abstract Node merge(Node detachedInstance);

	public abstract Node findById(java.lang.Long id);

	public abstract List<Node> findAll();

	public abstract List<Node> findByFieldParcial(Node.Fields field,
			java.lang.String value);

	public abstract List<Node> findByName(java.lang.String name);

	public abstract List<Node> findByDescription(java.lang.String description);

	public abstract List<Node> findByCreationDate(java.util.Date creationDate);

	public abstract List<Node> findByCreatorId(java.lang.String creatorId);

	public abstract List<Node> findByFullPath(java.lang.String fullPath);

	/**
	 * The parent is matched by a Long id, the same type that findById takes for a Node.
	 */
	public abstract List<Node> findByParentNodeId(java.lang.Long parentNodeId);

	/**
	 * The public flag is a java.lang.Character rather than a boolean, so callers pass the stored
	 * character value.
	 */
	public abstract List<Node> findByIsPublic(java.lang.Character isPublic);

}
