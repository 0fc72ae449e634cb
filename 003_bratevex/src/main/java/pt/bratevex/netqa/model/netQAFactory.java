package pt.bratevex.netqa.model;

import org.hibernate.Session;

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
		return HibernateUtil.getCurrentSession(SESSION_FACTORY_NAME);
	}
}
