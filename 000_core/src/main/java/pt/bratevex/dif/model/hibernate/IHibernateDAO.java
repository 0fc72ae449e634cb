package pt.bratevex.dif.model.hibernate;

import org.hibernate.Session;

/**
 * A data access object of the beans of one mapped class.
 */
public interface IHibernateDAO<T> {

	/**
	 * @return the session the DAO works in: the thread's current session of its factory
	 */
	public Session getSession();
}
