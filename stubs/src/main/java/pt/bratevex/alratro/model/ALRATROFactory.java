package pt.bratevex.alratro.model;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.context.ThreadLocalSessionContext;

import pt.bratevex.alratro.model.impl.SIGESInstanceImpl;
import pt.bratevex.dif.model.hibernate.HibernateUtil;

/**
 * Stands in for the academic-management system's data access: its data are tables of the program's
 * database (session factory "ALRATRO", hibernate/ALRATRO.cfg.xml), made and filled with a small
 * sample the first time a factory is built on a database that lacks them ({@link ALRATRODatabase}).
 * The stand-in has one instance, the default; any instance name reads it.
 */
public class ALRATROFactory {

	public static final String SESSION_FACTORY_NAME = "ALRATRO";

	/** The attribute of a program's user that holds the code of the employee the user is. */
	public static final String FUNCIONARIO_USER_ATTRIBUTE = "cd_funcionario";

	private static SessionFactory prepared = null;

	private static synchronized SessionFactory getSessionFactory() {
		SessionFactory factory = HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME);
		if (factory != prepared) {
			ALRATRODatabase.prepare(factory);
			prepared = factory;
		}
		return factory;
	}

	/**
	 * @param instanceName the instance, or null for the default one
	 * @return the thread's current session of the instance's data; a closed one is replaced
	 */
	public static Session getSession(String instanceName) {
		SessionFactory factory = getSessionFactory();
		Session session = factory.getCurrentSession();
		if (!session.isOpen()) {
			ThreadLocalSessionContext.unbind(factory);
			session = factory.getCurrentSession();
		}
		return session;
	}

	/**
	 * @param instanceName the instance, or null for the default one
	 */
	public static ISIGESInstance getInstance(String instanceName) {
		return new SIGESInstanceImpl(instanceName);
	}
}
