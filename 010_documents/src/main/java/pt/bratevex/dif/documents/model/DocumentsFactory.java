/*
 * Gives static, per-thread access to the Hibernate session of the documents factory, whose name
 * every method here reads from one mutable static field. openTransaction begins a transaction only
 * if none is active and reports whether one already was. Callers commit or roll back only when
 * that result is false, so nested use joins the outer transaction.
 */
package pt.bratevex.dif.documents.model;

import org.hibernate.LobHelper;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.context.ThreadLocalSessionContext;

import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.model.utils.TransactionExecuter;
import pt.bratevex.utils.common.IBeanAttributes;

public class DocumentsFactory  {

    public static String SESSION_FACTORY_NAME = "Documents";

    
    
    /**
     * Returns true only if the task succeeds and, when this call opened the transaction, its
     * commit succeeds too. Any exception is printed and swallowed, so the result is false.
     */
    public static boolean executeTaskSameTransaction(TransactionExecuter taskExecuter, IBeanAttributes ... beans)
    {
    	boolean answer = false;
    	boolean wasActive = openTransaction();
    	try
    	{
    		taskExecuter.executeLogic(beans);
    		if (!wasActive)
    			getSession().getTransaction().commit();
    		answer = true;
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		if (!wasActive)
    			getSession().getTransaction().rollback();
    	}
    	return answer;
    }
    
    public static Configuration getConfiguration()
    {
    	return HibernateUtil.getDatabaseConfiguration(SESSION_FACTORY_NAME, null);
    }
    
    
    
    public static LobHelper getLobHelper () {
    	
    	boolean wasActive = DocumentsFactory.openTransaction();
    	
    	LobHelper lobHelper = getSession().getLobHelper();
    	if (!wasActive)
    		DocumentsFactory.getSession().getTransaction().commit();
    	
    	return lobHelper;
    }
    
    public static Session getSession() {
        SessionFactory sessionFactory = HibernateUtil.getSessionFactory(
            SESSION_FACTORY_NAME
        );

        Session session = sessionFactory.getCurrentSession();

        // A closed session may still be bound to the thread, and unbinding it lets
        // getCurrentSession bind a new one.
        if (session != null && !session.isOpen()) {
            ThreadLocalSessionContext.unbind(session.getSessionFactory());
            session = sessionFactory.getCurrentSession();
        }

        return session;
    }

    public static void setSessionFactoryName (String factoryName) {
    	SESSION_FACTORY_NAME = factoryName;
    }

    public static boolean openTransaction()
    {
    	boolean wasActive = false;

    	wasActive = getSession().getTransaction().isActive();
    	if (!wasActive)
    		getSession().beginTransaction();

    	return wasActive;
    }

    
}
