/*
 * Declares data-access operations for Documents on top of the generic IHibernateDAO typed to
 * Documents: a data-set accessor, instance lifecycle calls, lookup by id or all, and one
 * list-returning finder per entity field.
 */
package pt.bratevex.dif.documents.model.dao.auto;

import java.util.List;

import pt.bratevex.dif.documents.model.data.Documents;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.IHibernateDAO;

public interface IAutoDocumentsDAO extends IHibernateDAO<Documents> {
	
	public IDataSet<Documents> getDocumentsDataSet();

	public void persist(Documents transientInstance);

	public void attachDirty(Documents instance);
	
	public void attachClean(Documents instance);

	public void delete(Documents persistentInstance);

	/**
	 * Of the lifecycle methods, only merge returns a Documents.
	 */
	public Documents merge(Documents detachedInstance);

	public Documents findById(java.lang.Long id);

	public List<Documents> findAll();
	
	/**
	 * Pairs a Documents.Fields selector with a String value, so this one method covers whichever
	 * field the enum names.
	 */
	List<Documents> findByFieldParcial(Documents.Fields field, String value);
	
	/**
	 * The only finder that matches on a Blob rather than a String, Long or Date.
	 */
	List<Documents> findByDocument(java.sql.Blob document);
	
	List<Documents> findByCreator(java.lang.String creator);
	
	List<Documents> findByName(java.lang.String name);
	
	List<Documents> findByDescription(java.lang.String description);
	
	List<Documents> findByFilename(java.lang.String filename);
	
	List<Documents> findByCreationDate(java.util.Date creationDate);
	
	List<Documents> findByMimeType(java.lang.String mimeType);
	
	List<Documents> findByExpireOn(java.util.Date expireOn);
	
}
