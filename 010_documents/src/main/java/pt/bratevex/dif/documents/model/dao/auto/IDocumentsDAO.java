/*
 * Declares the data-access contract for Documents entities on top of the generic Hibernate DAO
 * interface, adding a dataset accessor and typed lookup and persistence operations.
 */
package pt.bratevex.dif.documents.model.dao.auto;

import java.util.List;

import pt.bratevex.dif.documents.model.data.Documents;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.IHibernateDAO;

public interface IDocumentsDAO extends IHibernateDAO<Documents> {

	IDataSet<Documents> getDocumentsDataSet();

	public void persist(Documents transientInstance);

	public void attachDirty(Documents instance);
	
	public void attachClean(Documents instance);
	
	public void delete(Documents persistentInstance);
	
	public Documents merge(Documents detachedInstance);
	
	public Documents findById(java.lang.Long id);
    
    public List<Documents> findAll();
	    
	/**
	 * The field to search is chosen by a Documents.Fields constant rather than a free-form
	 * property name, and the value is passed as a string.
	 */
	public List<Documents> findByFieldParcial(Documents.Fields field, String value);
}
