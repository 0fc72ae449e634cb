package pt.bratevex.alratro.model;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

import model.dao.SigesNetDataUtil;
import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.objects.DIFGroupImpl;
import pt.bratevex.dif.controller.security.objects.DIFUserImpl;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;
import pt.bratevex.dif.utils.logging.DIFLogger;

/**
 * Stands in for the academic-management system's database: on a database without its tables it runs
 * alratro-schema.sql (the tables that only given SQL reads, the views and the database functions it
 * calls; the mapped tables are made by the session factory) and alratro-sample.sql (the sample: two
 * courses, three curricular units, four students, two teachers, one with regencies, two master's
 * records, one with a supervisor, and a timetable).
 * Then it gives each published unit record and report a document in the program's document repository
 * (a text of the record), and makes the sample's program users (NETPA_UTILIZADORES) in the program's
 * identity manager, each with the employee code of its teacher as the user attribute
 * {@link ALRATROFactory#FUNCIONARIO_USER_ATTRIBUTE}.
 */
public class ALRATRODatabase {

	private static final String SCHEMA_SCRIPT = "alratro-schema.sql";

	private static final String SAMPLE_SCRIPT = "alratro-sample.sql";

	/**
	 * Makes and fills the tables when the database lacks them.
	 */
	@SuppressWarnings("deprecation")
	static void prepare(SessionFactory factory) {
		Session session = factory.openSession();
		try {
			session.beginTransaction();
			Connection connection = session.connection();
			boolean made = false;
			try (ResultSet tables = connection.getMetaData().getTables(null, null, "INSCRI", null)) {
				if (!tables.next()) {
					runScript(connection, SCHEMA_SCRIPT);
					runScript(connection, SAMPLE_SCRIPT);
					made = true;
				}
			}
			session.getTransaction().commit();
			if (made) {
				session.beginTransaction();
				addDocuments(connection, "FUC");
				addDocuments(connection, "RUC");
				addUsers(connection);
				session.getTransaction().commit();
				DIFLogger.getLogger().info("ALRATRO: the sample's tables were made and filled");
			}
		} catch (SQLException | IOException e) {
			if (session.getTransaction().isActive())
				session.getTransaction().rollback();
			throw new IllegalStateException("The academic data could not be made: " + e.getMessage(), e);
		} finally {
			session.close();
		}
	}

	/**
	 * Runs the statements of the script, each ended by ";" at the end of a line; lines starting with
	 * "--" are comments.
	 */
	private static void runScript(Connection connection, String script) throws IOException, SQLException {
		List<String> statements = SigesNetDataUtil.readStatements(ALRATRODatabase.class.getResource(script));
		try (Statement runner = connection.createStatement()) {
			for (String sql : statements)
				runner.execute(sql);
		}
	}

	/**
	 * Gives each published record (or report) of the table without a document one with its text.
	 */
	private static void addDocuments(Connection connection, String table) throws SQLException {
		IDocumentRepositoryManager repository = DIFIoCRegistry.getRegistry().getImplementation(IDocumentRepositoryManager.class);
		if (repository == null) {
			DIFLogger.getLogger().warn("ALRATRO: no document repository, the sample's " + table + " have no documents");
			return;
		}
		List<Object[]> records = new ArrayList<Object[]>();
		try (PreparedStatement statement = connection.prepareStatement("SELECT R.ID, D.CD_DISCIP, D.DS_DISCIP, "
				+ "L.DS_LECTIVO, C.NM_CURSO FROM " + table + " R JOIN TBDISCIP D ON D.CD_DISCIP = R.CD_DISCIP "
				+ "JOIN TBLECTIVO L ON L.CD_LECTIVO = R.CD_LECTIVO LEFT JOIN CURSOS C ON C.CD_CURSO = R.CD_CURSO "
				+ "WHERE R.ESTADO = ? AND R.ID_DOCUMENTO IS NULL ORDER BY R.ID");
				ResultSet result = setString(statement, 1, "P").executeQuery()) {
			while (result.next())
				records.add(new Object[] {result.getLong(1), result.getString(2), result.getString(3), result.getString(4),
						result.getString(5)});
		}
		for (Object[] record : records) {
			DocumentRepositoryEntry document = new DocumentRepositoryEntry();
			document.setName(table + " " + record[1] + " " + record[3]);
			document.setFileName(table + "_" + record[1] + "_" + record[0] + ".txt");
			document.setMimeType("text/plain");
			document.setCreatorID("alratro");
			document.setBytes((table + "\nUnidade curricular: [" + record[1] + "] " + record[2] + "\nAno lectivo: "
					+ record[3] + "\nCurso: " + (record[4] == null ? "-" : record[4]) + "\n").getBytes(StandardCharsets.UTF_8));
			try {
				Long id = repository.addDocument(document).getId();
				try (PreparedStatement update = connection.prepareStatement("UPDATE " + table
						+ " SET ID_DOCUMENTO = ? WHERE ID = ?")) {
					update.setLong(1, id);
					update.setLong(2, (Long) record[0]);
					update.executeUpdate();
				}
			} catch (Exception e) {
				DIFLogger.getLogger().warn("ALRATRO: the document of " + table + " " + record[0] + " could not be made: " + e);
			}
		}
	}

	private static PreparedStatement setString(PreparedStatement statement, int index, String value) throws SQLException {
		statement.setString(index, value);
		return statement;
	}

	/**
	 * Makes the sample's program users that the identity manager lacks, with their groups.
	 */
	private static void addUsers(Connection connection) throws SQLException {
		IIdentityManager identityManager = DIFIoCRegistry.getRegistry().getImplementation(IIdentityManager.class);
		if (identityManager == null) {
			DIFLogger.getLogger().warn("ALRATRO: no identity manager, the sample's users are not made");
			return;
		}
		try (Statement statement = connection.createStatement();
				ResultSet users = statement.executeQuery("SELECT LOGIN, NOME, EMAIL, GRUPO, CD_FUNCIONARIO, PALAVRA_PASSE "
						+ "FROM NETPA_UTILIZADORES ORDER BY LOGIN")) {
			while (users.next()) {
				String login = users.getString(1);
				String group = users.getString(4);
				try {
					if (group != null && !identityManager.groupExists(group)) {
						DIFGroupImpl newGroup = new DIFGroupImpl();
						newGroup.setID(group);
						newGroup.setName(group);
						identityManager.addGroup(newGroup);
					}
					if (identityManager.userExists(login))
						continue;
					DIFUserImpl user = new DIFUserImpl();
					user.setID(login);
					user.setName(users.getString(2));
					user.setEmail(users.getString(3));
					user.setProfileID(group);
					user.setPassword(users.getString(6));
					if (users.getObject(5) != null)
						user.getAttributes().put(ALRATROFactory.FUNCIONARIO_USER_ATTRIBUTE, users.getString(5));
					identityManager.addUser(user);
					if (group != null)
						identityManager.addUserToGroup(login, group);
				} catch (Exception e) {
					DIFLogger.getLogger().warn("ALRATRO: the sample's user " + login + " could not be made: " + e);
				}
			}
		}
	}
}
