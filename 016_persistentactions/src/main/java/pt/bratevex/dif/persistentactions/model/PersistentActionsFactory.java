package pt.bratevex.dif.persistentactions.model;

import org.hibernate.Session;

import pt.bratevex.dif.dem.managers.impl.model.DIFRepositoryFactory;
import pt.bratevex.dif.model.hibernate.HibernateUtil;

public class PersistentActionsFactory {

    /**
     * Shared by every caller in the process; the default is the DIF repository's session factory,
     * where the pools query and commit.
     */
    private static String sessionFactoryName = DIFRepositoryFactory.SESSION_FACTORY_NAME;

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
