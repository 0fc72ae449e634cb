/*
 * Declares the generated persistence operations for Acl rows, built on the Hibernate DAO contract.
 * These cover persisting, attaching, merging and deleting instances, and lookups by id or by each
 * ACL column. Flag columns such as publicAccess, isEnabled and isDefault are matched as strings,
 * and findByFieldParcial takes one Fields constant and a value.
 */
package pt.bratevex.dif.model.authorization.impl.dao.auto;

import java.util.List;

import pt.bratevex.dif.model.authorization.impl.data.Acl;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.IHibernateDAO;

public interface IAutoAclDAO extends IHibernateDAO<Acl> {

	public IDataSet<Acl> getAclDataSet();

	public void persist(Acl transientInstance);

	public void attachDirty(Acl instance);

	public void attachClean(Acl instance);

	public void delete(Acl persistentInstance);

	public Acl merge(Acl detachedInstance);

	public Acl findById(Long id);

	public List<Acl> findAll();

	public List<Acl> findByFieldParcial(Acl.Fields field, String value);

	public List<Acl> findByUserId(String userId);

	public List<Acl> findByGroupId(String groupId);

	public List<Acl> findByEntityType(String entityType);

	public List<Acl> findByEntityId(String entityId);

	public List<Acl> findByPublicAccess(String publicAccess);

	public List<Acl> findByIsEnabled(String isEnabled);

	public List<Acl> findByIsDefault(String isDefault);

}
