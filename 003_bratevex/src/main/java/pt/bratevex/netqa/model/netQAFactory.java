package pt.bratevex.netqa.model;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.context.ThreadLocalSessionContext;

import pt.bratevex.dif.model.hibernate.HibernateUtil;

/**
 * The session factory of netQ@'s own data ("netQA", hibernate/netQA.cfg.xml).
 */
public class netQAFactory {

	public static final String SESSION_FACTORY_NAME = "netQA";

	/**
	 * @return the thread's current session; a closed one is replaced
	 */
	public static Session getSession() {
		SessionFactory sessionFactory = HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME);
		Session session = sessionFactory.getCurrentSession();
		if (!session.isOpen()) {
			ThreadLocalSessionContext.unbind(sessionFactory);
			session = sessionFactory.getCurrentSession();
		}
		return session;
	}
}
