/*
 * Declares the data-access contract for NodeAcl records over IHibernateDAO typed to NodeAcl. It
 * mirrors IAutoContentItemAclDAO, with Long ids and lookups by user id or group id. INodeAclDAO
 * extends it, and NodeAclDAOImpl takes its body from AutoNodeAclDAOImpl.
 */
package pt.bratevex.dif.content.model.dao.auto;

import java.util.List;

import pt.bratevex.dif.content.model.data.NodeAcl;
import pt.bratevex.dif.model.dataset.IDataSet;

public interface IAutoNodeAclDAO extends
		pt.bratevex.dif.model.hibernate.IHibernateDAO<NodeAcl> {

	public abstract IDataSet<NodeAcl> getNodeAclDataSet();

	public abstract void persist(NodeAcl transientInstance);

	public abstract void attachDirty(NodeAcl instance);

	public abstract void attachClean(NodeAcl instance);

	public abstract void delete(NodeAcl persistentInstance);

	public abstract NodeAcl merge(NodeAcl detachedInstance);

	public abstract NodeAcl findById(java.lang.Long id);

	public abstract List<NodeAcl> findAll();

	public abstract List<NodeAcl> findByFieldParcial(NodeAcl.Fields field,
			java.lang.String value);

	/**
	 * User and group ids are Strings even though the record's own id is a Long.
	 */
	public abstract List<NodeAcl> findByUserId(java.lang.String userId);

	public abstract List<NodeAcl> findByGroupId(java.lang.String groupId);

}
