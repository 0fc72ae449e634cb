package pt.bratevex.dif.model.hibernate;

import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.EmptyInterceptor;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.cfg.Environment;
import org.hibernate.context.ThreadLocalSessionContext;
import org.hibernate.dialect.HSQLDialect;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.mapping.Table;

import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * Builds one Hibernate session factory per factory name, on the program's one database (see
 * {@link DatabaseConfiguration}).
 * <p>
 * The configuration of the factory "X" is every resource "hibernate/X.cfg.xml" on the class path,
 * together: each part lists there the mappings it adds to the factory. Sessions are bound to the
 * thread, and the mapped tables, and the schemas they name, are made or updated when the factory
 * is built.
 */
public class HibernateUtil {

	private static final String CONFIGURATION_FOLDER = "hibernate/";

	private static final String DRIVER = "org.hsqldb.jdbc.JDBCDriver";

	private static final Map<String, SessionFactory> sessionFactories = new HashMap<String, SessionFactory>();

	/**
	 * Oracle's "sysdate - n" goes back n days; HSQLDB reads a parameter there as an interval of
	 * seconds, unless it is given as a number.
	 */
	private static class OracleDateArithmetic extends EmptyInterceptor {

		private static final long serialVersionUID = 1L;

		private static final Pattern SYSDATE_MINUS_PARAMETER = Pattern.compile("(?i)\\bsysdate\\s*-\\s*\\?");

		@Override
		public String onPrepareStatement(String sql) {
			return SYSDATE_MINUS_PARAMETER.matcher(sql).replaceAll("sysdate-cast(? as double)");
		}
	}

	/**
	 * @return the session factory of the name, built on first use
	 */
	public static synchronized SessionFactory getSessionFactory(String factoryName) {
		SessionFactory sessionFactory = sessionFactories.get(factoryName);
		if (sessionFactory == null) {
			Configuration configuration = getDatabaseConfiguration(factoryName, null);
			createSchemas(configuration);
			sessionFactory = configuration.buildSessionFactory();
			sessionFactories.put(factoryName, sessionFactory);
		}
		return sessionFactory;
	}

	/**
	 * @return the thread's current session of the factory of the name; a closed one is unbound from
	 *         the thread, so that a new one is given
	 */
	public static Session getCurrentSession(String factoryName) {
		SessionFactory sessionFactory = getSessionFactory(factoryName);
		Session session = sessionFactory.getCurrentSession();
		if (session != null && !session.isOpen()) {
			ThreadLocalSessionContext.unbind(session.getSessionFactory());
			session = sessionFactory.getCurrentSession();
		}
		return session;
	}

	/**
	 * Begins a transaction in the thread's current session of the factory of the name, unless one is
	 * active.
	 *
	 * @return whether a transaction was already active; the caller must then neither commit nor roll
	 *         back
	 */
	public static boolean openTransaction(String factoryName) {
		boolean wasActive = getCurrentSession(factoryName).getTransaction().isActive();
		if (!wasActive)
			getCurrentSession(factoryName).beginTransaction();
		return wasActive;
	}

	/**
	 * @param properties Hibernate properties laid over the program's, or null
	 * @return a new configuration of the factory of the name
	 */
	public static Configuration getDatabaseConfiguration(String factoryName, Properties properties) {
		Configuration configuration = new Configuration();
		String resource = CONFIGURATION_FOLDER + factoryName + ".cfg.xml";
		try {
			Enumeration<URL> urls = HibernateUtil.class.getClassLoader().getResources(resource);
			if (!urls.hasMoreElements())
				throw new HibernateException("No " + resource + " on the class path");
			for (URL url : Collections.list(urls))
				configuration.configure(url);
		} catch (IOException e) {
			throw new HibernateException("Could not read " + resource, e);
		}
		DatabaseConfiguration database = getSettings();
		configuration.setProperty(Environment.DRIVER, DRIVER);
		configuration.setProperty(Environment.URL, getURL(database));
		configuration.setProperty(Environment.USER, database.getUser());
		configuration.setProperty(Environment.PASS, database.getPassword());
		configuration.setProperty(Environment.DIALECT, HSQLDialect.class.getName());
		configuration.setProperty(Environment.CURRENT_SESSION_CONTEXT_CLASS, "thread");
		configuration.setProperty(Environment.HBM2DDL_AUTO, "update");
		configuration.setInterceptor(new OracleDateArithmetic());
		if (properties != null)
			configuration.addProperties(properties);
		return configuration;
	}

	/**
	 * @return the SQL function that gives the database's current time
	 */
	public static String getSysdateFunction(SessionFactory sessionFactory) {
		return ((SessionFactoryImplementor) sessionFactory).getDialect().getCurrentTimestampSQLFunctionName();
	}

	/**
	 * Closes every session factory and the database, which a memory database loses. The next
	 * session factory asked for opens the database again and makes its tables.
	 */
	public static synchronized void shutdown() {
		if (sessionFactories.isEmpty())
			return;
		for (SessionFactory sessionFactory : sessionFactories.values())
			sessionFactory.close();
		sessionFactories.clear();
		try (Connection connection = getConnection(); Statement statement = connection.createStatement()) {
			statement.execute("SHUTDOWN");
		} catch (SQLException e) {
			DIFLogger.getLogger().warn("The database could not be shut down: " + e.getMessage());
		}
	}

	private static DatabaseConfiguration getSettings() {
		try {
			return ConfigurationsProvider.getConfigurations()
					.readConfiguration(DatabaseConfiguration.class);
		} catch (ConfigurationException e) {
			throw new HibernateException("Could not read the database settings", e);
		}
	}

	/**
	 * @return the URL of the settings, with each "${name}" replaced by the system property
	 */
	public static String getURL(DatabaseConfiguration database) {
		Matcher matcher = Pattern.compile("\\$\\{([^}]+)\\}").matcher(database.getUrl());
		StringBuffer url = new StringBuffer();
		while (matcher.find())
			matcher.appendReplacement(url,
					Matcher.quoteReplacement(System.getProperty(matcher.group(1), matcher.group())));
		matcher.appendTail(url);
		return url.toString();
	}

	private static Connection getConnection() throws SQLException {
		try {
			Class.forName(DRIVER);
		} catch (ClassNotFoundException e) {
			throw new SQLException(e);
		}
		DatabaseConfiguration database = getSettings();
		return DriverManager.getConnection(getURL(database), database.getUser(), database.getPassword());
	}

	/**
	 * Makes the schemas that the mapped tables name and the database lacks.
	 */
	private static void createSchemas(Configuration configuration) {
		configuration.buildMappings();
		Set<String> schemas = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		for (Iterator<?> tables = configuration.getTableMappings(); tables.hasNext();) {
			String schema = ((Table) tables.next()).getSchema();
			if (schema != null)
				schemas.add(schema);
		}
		if (schemas.isEmpty())
			return;
		try (Connection connection = getConnection()) {
			try (ResultSet existing = connection.getMetaData().getSchemas()) {
				while (existing.next())
					schemas.remove(existing.getString("TABLE_SCHEM"));
			}
			for (String schema : schemas)
				try (Statement statement = connection.createStatement()) {
					statement.execute("CREATE SCHEMA " + schema);
				}
		} catch (SQLException e) {
			throw new HibernateException("Could not make the schemas " + schemas, e);
		}
	}
}
