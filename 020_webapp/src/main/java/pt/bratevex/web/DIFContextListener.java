package pt.bratevex.web;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.utils.jobs.DIFJobsManager;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Starts the program with the web application and stops its jobs and closes its database with it.
 */
public class DIFContextListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent event) {
		try {
			DIFInitializer.initialize(true, true);
		} catch (ConfigurationException e) {
			throw new IllegalStateException("The program could not start", e);
		}
	}

	public void contextDestroyed(ServletContextEvent event) {
		DIFJobsManager.stopJobs();
		HibernateUtil.shutdown();
	}
}
