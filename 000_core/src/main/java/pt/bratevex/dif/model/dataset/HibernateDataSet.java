package pt.bratevex.dif.model.dataset;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.metadata.ClassMetadata;

import pt.bratevex.dif.model.hibernate.IHibernateDAO;
import pt.bratevex.dif.model.utils.AbstractBeanAttributesDefinition;
import pt.bratevex.utils.common.IBeanAttributes;

/**
 * A data set of the beans of one mapped class, kept through Hibernate. It works in the thread's
 * current session, either of a session factory or of a DAO.
 */
public class HibernateDataSet<T extends IBeanAttributes> implements IDataSet<T> {

	/** Work done in a session. */
	interface Work<R> {
		R run(Session session) throws Exception;
	}

	private final Class<T> beanClass;

	private final SessionFactory sessionFactory;

	private final IHibernateDAO<T> dao;

	private final String idFieldName;

	/**
	 * @param definitions the definitions of the bean's attributes, as its class gives them; not used
	 */
	public HibernateDataSet(Class<T> beanClass, SessionFactory sessionFactory, String idFieldName,
			AbstractBeanAttributesDefinition definitions) {
		this.beanClass = beanClass;
		this.sessionFactory = sessionFactory;
		this.dao = null;
		this.idFieldName = idFieldName;
	}

	/**
	 * A data set that works in the session of the DAO.
	 */
	public HibernateDataSet(Class<T> beanClass, IHibernateDAO<T> dao, String idFieldName) {
		this.beanClass = beanClass;
		this.sessionFactory = null;
		this.dao = dao;
		this.idFieldName = idFieldName;
	}

	public Class<T> getBeanClass() {
		return this.beanClass;
	}

	public Session getSession() {
		return this.dao != null ? this.dao.getSession() : this.sessionFactory.getCurrentSession();
	}

	public String getIDFieldName() {
		return this.idFieldName;
	}

	public Query<T> query() {
		return new Query<T>(this);
	}

	/**
	 * Runs the work in the session's transaction; when none is active it begins one and commits it
	 * afterwards, or rolls it back on failure.
	 */
	<R> R execute(Work<R> work) throws DataSetException {
		Session session = getSession();
		boolean wasActive = session.getTransaction().isActive();
		if (!wasActive)
			session.beginTransaction();
		try {
			R result = work.run(session);
			if (!wasActive)
				session.getTransaction().commit();
			return result;
		} catch (Exception e) {
			if (!wasActive && session.getTransaction().isActive())
				session.getTransaction().rollback();
			throw e instanceof DataSetException ? (DataSetException) e : new DataSetException(e);
		}
	}

	/**
	 * @return the key of the text, read as the type of the class's identifier
	 */
	private Serializable toKey(Session session, String id) {
		ClassMetadata metadata = session.getSessionFactory().getClassMetadata(this.beanClass);
		return (Serializable) Query.convert(id, metadata.getIdentifierType().getReturnedClass());
	}

	@SuppressWarnings("unchecked")
	public T get(final String id) {
		try {
			return execute(new Work<T>() {
				public T run(Session session) {
					return (T) session.get(HibernateDataSet.this.beanClass, toKey(session, id));
				}
			});
		} catch (DataSetException e) {
			throw new HibernateException(e.getCause());
		}
	}

	public T insert(final T bean) throws DataSetException {
		return execute(new Work<T>() {
			public T run(Session session) {
				session.save(bean);
				return bean;
			}
		});
	}

	@SuppressWarnings("unchecked")
	public T update(final T bean) throws DataSetException {
		return execute(new Work<T>() {
			public T run(Session session) {
				return (T) session.merge(bean);
			}
		});
	}

	public void delete(final String id) throws DataSetException {
		execute(new Work<Object>() {
			public Object run(Session session) {
				Object bean = session.get(HibernateDataSet.this.beanClass, toKey(session, id));
				if (bean != null)
					session.delete(bean);
				return null;
			}
		});
	}
}
