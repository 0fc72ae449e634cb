package pt.bratevex.dif.dem.managers.impl.model;

import org.hibernate.Session;
import org.hibernate.cfg.Configuration;

import pt.bratevex.dif.model.hibernate.HibernateUtil;

/**
 * The session factory of the DIF repository, the framework's own tables. A bean joins the
 * repository by its mapping, listed in hibernate/DIF.cfg.xml.
 */
public class DIFRepositoryFactory {

    public static String SESSION_FACTORY_NAME = "DIF";

    public static Configuration getConfiguration() {
        return HibernateUtil.getDatabaseConfiguration(SESSION_FACTORY_NAME, null);
    }

    /**
     * A closed current session is unbound from the thread so that getCurrentSession hands out a
     * fresh one.
     */
    public static Session getSession() {
        return HibernateUtil.getCurrentSession(SESSION_FACTORY_NAME);
    }

    /**
     * Returns true when a transaction was already active. In that case the caller must not commit
     * or roll back.
     */
    public static boolean openTransaction() {
        return HibernateUtil.openTransaction(SESSION_FACTORY_NAME);
    }
}
