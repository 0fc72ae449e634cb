package pt.bratevex.web;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.events.impl.EventsManager;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;
import pt.bratevex.dif.utils.jobs.DIFJobsManager;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Starts the program with the web application and stops its jobs and closes its database with it;
 * forgets the program's session of each HTTP session that ends.
 */
public class DIFContextListener implements ServletContextListener, HttpSessionListener {

	public void contextInitialized(ServletContextEvent event) {
		try {
			DIFInitializer.initialize(true, true);
			// the events manager registers its jobs and declares its publishers' categories
			EventsManager.getInstance();
		} catch (ConfigurationException e) {
			throw new IllegalStateException("The program could not start", e);
		}
		// the document repository starts with the program: it makes its categories and registers its jobs
		try {
			DIFIoCRegistry.getRegistry().getImplementation(IDocumentRepositoryManager.class);
		} catch (RuntimeException e) {
			DIFLogger.getLogger().error(e);
		}
	}

	public void contextDestroyed(ServletContextEvent event) {
		DIFJobsManager.stopJobs();
		HibernateUtil.shutdown();
	}

	public void sessionCreated(HttpSessionEvent event) {
	}

	public void sessionDestroyed(HttpSessionEvent event) {
		ISessionManager sessionManager = DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class);
		if (sessionManager != null)
			sessionManager.closeSession(event.getSession().getId());
	}
}
