/*
 * Declares the data-access contract for ContentItem records on top of IHibernateDAO typed to
 * ContentItem. It adds single-property lookups by name, description, creation date, creator id and
 * content. IContentItemDAO extends it, and ContentItemDAOImpl inherits its implementation from
 * AutoContentItemDAOImpl.
 */
package pt.bratevex.dif.content.model.dao.auto;

import java.util.List;

import pt.bratevex.dif.content.model.data.ContentItem;
import pt.bratevex.dif.model.dataset.IDataSet;

public interface IAutoContentItemDAO extends
		pt.bratevex.dif.model.hibernate.IHibernateDAO<ContentItem> {

	public abstract IDataSet<ContentItem> getContentItemDataSet();

	public abstract void persist(ContentItem transientInstance);

	public abstract void attachDirty(ContentItem instance);

	public abstract void attachClean(ContentItem instance);

	public abstract void delete(ContentItem persistentInstance);

	public abstract ContentItem merge(ContentItem detachedInstance);

	/**
	 * ContentItem is looked up by a String id, while the ACL and Node DAOs in this package key on
	 * java.lang.Long.
	 */
	public abstract ContentItem findById(java.lang.String id);

	public abstract List<ContentItem> findAll();

	public abstract List<ContentItem> findByFieldParcial(
			ContentItem.Fields field, java.lang.String value);

	public abstract List<ContentItem> findByName(java.lang.String name);

	public abstract List<ContentItem> findByDescription(
			java.lang.String description);

	public abstract List<ContentItem> findByCreationDate(
			java.util.Date creationDate);

	public abstract List<ContentItem> findByCreatorId(java.lang.String creatorId);

	/**
	 * The match value is a java.sql.Blob, so callers must supply a JDBC Blob rather than a byte
	 * array or stream.
	 */
	public abstract List<ContentItem> findByContent(java.sql.Blob content);

}
