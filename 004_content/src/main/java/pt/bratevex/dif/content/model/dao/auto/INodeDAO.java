package pt.bratevex.dif.content.model.dao.auto;

import java.util.List;

import pt.bratevex.dif.content.model.data.Node;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.IHibernateDAO;

/**
 * Interface for the DataAccessObject ({@link Node}).
 */
public interface INodeDAO extends IHibernateDAO<Node>{

	/**
	 * Get a data set for {@link Node}.
	 * @return the data set
	 */
	public IDataSet<Node> getNodeDataSet();

	/**
	 * Persist the given transient instance, first assigning a generated identifier. 
	 * Use if we don't want the save
	 * @param node - The instance to persist
	 */	public void persist(Node node);
	
	/**
	 * Save or update the given instance, depending upon resolution of the unsaved-value checks
	 * @param node - The instance to be saved or updated
	 */
	public void attachDirty(Node node);

	/**
	 * Update the given instance, assuming that it corresponds to
	 * a row already in the database
	 * @param node
	 */
	public void attachClean(Node node);
	
	/**
	 * Remove a persistent instance from the data store 
	 * (equivalent to ANSI Delete)
	 * @param node - The instance to be removed
	 */
	public void delete(Node node);

    /**
	 * Copy the state of the given object onto the persistent object with the same identifier. If there is no 
	 * persistent instance currently associated with the session with the same identifier, then is will be 
	 * loaded from the database, then persisted afterwards.
	 * @param node - The instance to be copied
	 * @return the persistent instance
	 */
public Node merge(Node node);        

	/**
	 * Return the persistence instance for the given identifier, or null if there is no such persistent instance
	 * @param id
	 */
	public Node findById(Long id);

	/**
	 * Return the all transient instances 
	 * @return The instances
	 */
	public List<Node> findAll();

	/**
	 * Find persistence instances, given it's field and a parcial value - first it's executed a Like %value%, then depending no the execution it will perform other actions
	 * @param field - The field
	 * @param value - The value (partial) to be searched
	 * @return An arraylist with the instances
	 */
	public List<Node> findByFieldParcial(Node.Fields field, String value);	
}
