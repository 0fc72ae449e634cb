package pt.bratevex.dif.model.utils;

import org.hibernate.cfg.Configuration;

import pt.bratevex.dif.controller.interfaces.IModelManager;
import pt.bratevex.dif.exception.InternalFrameworkException;
import pt.bratevex.dif.model.hibernate.HibernateUtil;

/**
 * A model kept in one Hibernate session factory.
 */
public abstract class AbstractModelManager implements IModelManager {

	public abstract Configuration getConfiguration();

	public abstract String getFactoryName();

	/**
	 * @return the database schema of the model's tables
	 */
	public abstract String getSchema();

	/**
	 * @return true when the model's session factory is built
	 * @throws InternalFrameworkException when it cannot be
	 */
	public boolean isEnabled() throws InternalFrameworkException {
		try {
			return HibernateUtil.getSessionFactory(getFactoryName()) != null;
		} catch (RuntimeException e) {
			throw new InternalFrameworkException("The model " + getFactoryName() + " could not start", e);
		}
	}
}
