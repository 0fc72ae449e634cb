package pt.bratevex.dif.content.model.dao.auto;

import java.util.List;

import pt.bratevex.dif.content.model.data.NodeAcl;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.IHibernateDAO;

/**
 * Interface for the DataAccessObject ({@link NodeAcl}).
 */
public interface INodeAclDAO extends IHibernateDAO<NodeAcl>{

	/**
	 * Get a data set for {@link NodeAcl}.
	 * @return the data set
	 */
	public IDataSet<NodeAcl> getNodeAclDataSet();

	/**
	 * Persist the given transient instance, first assigning a generated identifier. 
	 * Use if we don't want the save
	 * @param nodeAcl - The instance to persist
	 */	public void persist(NodeAcl nodeAcl);
	
	/**
	 * Save or update the given instance, depending upon resolution of the unsaved-value checks
	 * @param nodeAcl - The instance to be saved or updated
	 */
	public void attachDirty(NodeAcl nodeAcl);

	/**
	 * Update the given instance, assuming that it corresponds to
	 * a row already in the database
	 * @param nodeAcl
	 */
	public void attachClean(NodeAcl nodeAcl);
	
	/**
	 * Remove a persistent instance from the data store 
	 * (equivalent to ANSI Delete)
	 * @param nodeAcl - The instance to be removed
	 */
	public void delete(NodeAcl nodeAcl);

    /**
	 * Copy the state of the given object onto the persistent object with the same identifier. If there is no 
	 * persistent instance currently associated with the session with the same identifier, then is will be 
	 * loaded from the database, then persisted afterwards.
	 * @param nodeAcl - The instance to be copied
	 * @return the persistent instance
	 */
public NodeAcl merge(NodeAcl nodeAcl);        

	/**
	 * Return the persistence instance for the given identifier, or null if there is no such persistent instance
	 * @param id
	 */
	public NodeAcl findById(Long id);

	/**
	 * Return the all transient instances 
	 * @return The instances
	 */
	public List<NodeAcl> findAll();

	/**
	 * Find persistence instances, given it's field and a parcial value - first it's executed a Like %value%, then depending no the execution it will perform other actions
	 * @param field - The field
	 * @param value - The value (partial) to be searched
	 * @return An arraylist with the instances
	 */
	public List<NodeAcl> findByFieldParcial(NodeAcl.Fields field, String value);	
}
