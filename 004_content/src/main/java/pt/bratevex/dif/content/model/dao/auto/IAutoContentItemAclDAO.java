/*
 * Declares the data-access contract for ContentItemAcl records on top of IHibernateDAO typed to
 * ContentItemAcl. IContentItemAclDAO extends it, and ContentItemAclDAOImpl inherits its body from
 * AutoContentItemAclDAOImpl.
 */
package pt.bratevex.dif.content.model.dao.auto;

import java.util.List;

import pt.bratevex.dif.content.model.data.ContentItemAcl;
import pt.bratevex.dif.model.dataset.IDataSet;

public interface IAutoContentItemAclDAO
		extends
		pt.bratevex.dif.model.hibernate.IHibernateDAO<ContentItemAcl> {

	public abstract IDataSet<ContentItemAcl> getContentItemAclDataSet();

	public abstract void persist(ContentItemAcl transientInstance);

	public abstract void attachDirty(ContentItemAcl instance);

	public abstract void attachClean(ContentItemAcl instance);

	public abstract void delete(ContentItemAcl persistentInstance);

	public abstract ContentItemAcl merge(ContentItemAcl detachedInstance);

	/**
	 * ContentItemAcl records are keyed by java.lang.Long here, unlike ContentItem, whose findById
	 * takes a String.
	 */
	public abstract ContentItemAcl findById(java.lang.Long id);

	public abstract List<ContentItemAcl> findAll();

	/**
	 * A ContentItemAcl.Fields constant picks the field to match, and the value is passed as a
	 * String whatever that field's type.
	 */
	public abstract List<ContentItemAcl> findByFieldParcial(
			ContentItemAcl.Fields field, java.lang.String value);

	public abstract List<ContentItemAcl> findByUserId(java.lang.String userId);

	public abstract List<ContentItemAcl> findByGroupId(java.lang.String groupId);

}
