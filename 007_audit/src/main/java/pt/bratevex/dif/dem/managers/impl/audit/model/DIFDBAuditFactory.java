/*
 * Gives static access to the audit database's Hibernate session and transactions, looking up the
 * session factory by SESSION_FACTORY_NAME on each call. openTransaction starts a transaction only
 * when none is active and reports whether one was already running. executeTaskSameTransaction and
 * getLobHelper use that flag so they commit or roll back only the transactions they began, and
 * leave an outer caller's transaction to that caller.
 */
package pt.bratevex.dif.dem.managers.impl.audit.model;

import org.hibernate.LobHelper;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.context.ThreadLocalSessionContext;

import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.model.utils.TransactionExecuter;
import pt.bratevex.utils.common.IBeanAttributes;

public class DIFDBAuditFactory {

    public static String SESSION_FACTORY_NAME = "DIFDBAudit";

    /**
     * Returns true only when executeLogic finishes, along with the commit where this call owns the
     * transaction, without throwing. Any exception is printed and reported as false, not rethrown.
     */
    public static boolean executeTaskSameTransaction(TransactionExecuter executer, IBeanAttributes... beanAttributesInstances) {

        boolean executedOK = false;
        boolean transactionWasAlreadyActiveBefore = openTransaction();
        try {
            executer.executeLogic(beanAttributesInstances);
            if (!transactionWasAlreadyActiveBefore) {
                getSession().getTransaction().commit();
            }
            executedOK = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (!transactionWasAlreadyActiveBefore) {
                getSession().getTransaction().rollback();
            }
        }
        return executedOK;
    }

    public static Configuration getConfiguration() {
        return HibernateUtil.getDatabaseConfiguration(SESSION_FACTORY_NAME, null);
    }

    public static LobHelper getLobHelper() {
        boolean transactionWasAlreadyActiveBefore = openTransaction();
        LobHelper auxLobHelper = getSession().getLobHelper();
        if (!transactionWasAlreadyActiveBefore) {
            getSession().getTransaction().commit();
        }
        return auxLobHelper;
    }

    public static Session getSession() {
        SessionFactory sessionFactory = HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME);
        Session session = sessionFactory.getCurrentSession();
        if ((session != null) && (!session.isOpen())) {
            // A closed session is unbound from the thread context so the second getCurrentSession
            // call can open a new session instead of returning the closed one.
            ThreadLocalSessionContext.unbind(session.getSessionFactory());
            session = sessionFactory.getCurrentSession();
        }
        return session;
    }

    /**
     * Later calls to getSession and getConfiguration use the new name, but AuditLogDetail keeps
     * its own separate SESSION_FACTORY_NAME and is not affected.
     */
    public static void setSessionFactoryName(String sessionFactoryName) {
        SESSION_FACTORY_NAME = sessionFactoryName;
    }

    /**
     * Returns true when a transaction was already active, which means the caller joined it and
     * must not commit it or roll it back.
     */
    public static boolean openTransaction() {
        boolean transactionWasAlreadyActiveBefore = getSession().getTransaction().isActive();
        if (!transactionWasAlreadyActiveBefore) {
            getSession().beginTransaction();
        }
        return transactionWasAlreadyActiveBefore;
    }
}
