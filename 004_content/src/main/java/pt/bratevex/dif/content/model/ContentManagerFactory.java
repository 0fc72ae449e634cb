/*
 * Gives static, thread-bound access to the Hibernate session of the factory named by
 * SESSION_FACTORY_NAME, and wraps work in transactions that can nest. openTransaction begins a
 * transaction only when none is active and reports whether one already was.
 * executeTaskSameTransaction and getLobHelper then commit or roll back only a transaction they
 * began, so an enclosing caller's transaction is left for that caller to end. getSession rebinds
 * the thread's session when the current one is closed.
 */
package pt.bratevex.dif.content.model;

import org.hibernate.LobHelper;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.context.ThreadLocalSessionContext;

import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.model.utils.TransactionExecuter;
import pt.bratevex.utils.common.IBeanAttributes;

public class ContentManagerFactory {

    public static String SESSION_FACTORY_NAME = "ContentManager";

    /**
     * Returns true when the logic ran without throwing; on failure it prints the stack trace and
     * returns false rather than rethrowing.
     */
    public static boolean executeTaskSameTransaction(TransactionExecuter executer, IBeanAttributes... params) {
        boolean result = false;
        boolean wasactive = openTransaction();
        try {
            executer.executeLogic(params);
            if (!wasactive) {
                getSession().getTransaction().commit();
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (!wasactive) {
                getSession().getTransaction().rollback();
            }
        }

        return result;
    }

    public static Configuration getConfiguration() {
        return HibernateUtil.getDatabaseConfiguration(SESSION_FACTORY_NAME, null);
    }

    public static LobHelper getLobHelper() {
        boolean wasactive = openTransaction();
        LobHelper helper = getSession().getLobHelper();
        if (!wasactive) {
            getSession().getTransaction().commit();
        }
        return helper;
    }

    public static Session getSession() {
        SessionFactory sessionFactory = HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME);
        Session currentSession = sessionFactory.getCurrentSession();

        // A closed session left bound to the thread would be handed out again, so it is unbound
        // and getCurrentSession is asked for a fresh one.
        if (currentSession != null && !currentSession.isOpen()) {
            // reset contextsession when detects closed session
            ThreadLocalSessionContext.unbind(currentSession.getSessionFactory());
            // create new session
            currentSession = sessionFactory.getCurrentSession();
        }

        return currentSession;
    }

    /**
     * this is used if for some reason we are not using the default contentmanager database
     */
    public static void setSessionFactoryName(String name) {
        SESSION_FACTORY_NAME = name;
    }

    public static boolean openTransaction() {
        boolean wasactive = getSession().getTransaction().isActive();
        if (!wasactive) {
            getSession().beginTransaction();
        }
        return wasactive;
    }

}
