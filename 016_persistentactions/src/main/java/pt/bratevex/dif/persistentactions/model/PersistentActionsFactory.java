package pt.bratevex.dif.persistentactions.model;

import org.hibernate.Session;

import pt.bratevex.dif.model.hibernate.HibernateUtil;

public class PersistentActionsFactory {

    /**
     * Shared by every caller in the process; the default names the session factory used for
     * persistent actions.
     */
    private static String sessionFactoryName = "PersistentActions";

    /**
     * Returns the session bound to the current context of the named factory, so callers share it
     * rather than opening their own.
     */
    public static Session getSession() {

        return HibernateUtil.getSessionFactory(sessionFactoryName).getCurrentSession();
    }

    /**
     * Takes effect for every later getSession call, process-wide.
     */
    public static void setSessionFactoryName(String sessionFactoryName) {

        PersistentActionsFactory.sessionFactoryName = sessionFactoryName;
    }

}
