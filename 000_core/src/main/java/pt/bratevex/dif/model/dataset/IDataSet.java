package pt.bratevex.dif.model.dataset;

import org.hibernate.Session;

import pt.bratevex.utils.common.IBeanAttributes;

/**
 * The beans of one kind kept in the database: read by key or by query, inserted, updated and
 * deleted. Each operation joins the transaction of the session when one is active; otherwise it
 * runs in its own.
 */
public interface IDataSet<T extends IBeanAttributes> {

	/**
	 * @return a new query on the beans
	 */
	public Query<T> query();

	/**
	 * @param id the key, as text
	 * @return the bean with the key, or null
	 */
	public T get(String id);

	public T insert(T bean) throws DataSetException;

	/**
	 * @return the bean as stored
	 */
	public T update(T bean) throws DataSetException;

	/**
	 * Deletes the bean with the key, when there is one.
	 */
	public void delete(String id) throws DataSetException;

	/**
	 * @return the session the data set works in: the thread's current session of its factory
	 */
	public Session getSession();

	/**
	 * @return the name of the key attribute ("id"); several are separated by commas
	 */
	public String getIDFieldName();
}
