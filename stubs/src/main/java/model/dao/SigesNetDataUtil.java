package model.dao;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pt.bratevex.dif.model.hibernate.DatabaseConfiguration;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * Stand-in for the academic-management system's access to its database: connections to the program's
 * database (settings "dif2" section "Database", as every session factory uses it).
 * <p>
 * The tables are made by the schema scripts, every "sigesnet/schema.sql" on the class path (the
 * academic model's of stubs/ and those of the parts that keep their own tables there): a script runs,
 * whole, when the database lacks the first table it makes, after the schemas its tables name are
 * made. Statements end with ";" at the end of a line; lines that start with "--" are comments.
 */
public class SigesNetDataUtil {

	/** The resource name of the schema scripts. */
	public static final String SCHEMA_SCRIPT = "sigesnet/schema.sql";

	private static final Pattern CREATE_TABLE = Pattern.compile("(?i)^\\s*CREATE\\s+TABLE\\s+(?:(\\w+)\\.)?(\\w+)");

	private static final Map<URL, List<String>> scripts = new HashMap<URL, List<String>>();

	/**
	 * @return a new connection to the program's database, in auto-commit, which the caller closes
	 */
	public static Connection getAlratroConnection() throws SQLException {
		DatabaseConfiguration database;
		try {
			database = ConfigurationsProvider.getConfigurations().readConfiguration(DatabaseConfiguration.class);
		} catch (ConfigurationException e) {
			throw new SQLException("Could not read the database settings", e);
		}
		Connection connection = DriverManager.getConnection(HibernateUtil.getURL(database), database.getUser(), database.getPassword());
		try {
			runSchemaScripts(connection);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
		return connection;
	}

	private static synchronized void runSchemaScripts(Connection connection) throws SQLException {
		for (Map.Entry<URL, List<String>> script : getScripts().entrySet()) {
			Set<String> schemas = new TreeSet<String>();
			String firstSchema = null, firstTable = null;
			for (String sql : script.getValue()) {
				Matcher table = CREATE_TABLE.matcher(sql);
				if (table.find()) {
					if (firstTable == null) {
						firstSchema = table.group(1) == null ? "PUBLIC" : table.group(1).toUpperCase();
						firstTable = table.group(2).toUpperCase();
					}
					if (table.group(1) != null)
						schemas.add(table.group(1).toUpperCase());
				}
			}
			if (firstTable == null)
				continue;
			try (ResultSet tables = connection.getMetaData().getTables(null, firstSchema, firstTable, null)) {
				if (tables.next())
					continue;
			}
			try (ResultSet existing = connection.getMetaData().getSchemas()) {
				while (existing.next())
					schemas.remove(existing.getString("TABLE_SCHEM"));
			}
			try (Statement statement = connection.createStatement()) {
				for (String schema : schemas)
					statement.execute("CREATE SCHEMA " + schema);
				for (String sql : script.getValue())
					try {
						statement.execute(sql);
					} catch (SQLException e) {
						throw new SQLException(script.getKey() + ": " + e.getMessage() + " in: " + sql, e);
					}
			}
		}
	}

	private static Map<URL, List<String>> getScripts() throws SQLException {
		try {
			for (URL url : Collections.list(SigesNetDataUtil.class.getClassLoader().getResources(SCHEMA_SCRIPT)))
				if (!scripts.containsKey(url))
					scripts.put(url, readStatements(url));
		} catch (IOException e) {
			throw new SQLException("Could not read the schema scripts", e);
		}
		return scripts;
	}

	/**
	 * @return the statements of the script, without its comments
	 */
	public static List<String> readStatements(URL url) throws IOException {
		StringBuilder text = new StringBuilder();
		try (InputStream in = url.openStream()) {
			for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n"))
				if (!line.trim().startsWith("--"))
					text.append(line).append('\n');
		}
		List<String> statements = new ArrayList<String>();
		for (String statement : text.toString().split(";\\s*\n"))
			if (!statement.trim().isEmpty())
				statements.add(statement.trim());
		return statements;
	}
}
