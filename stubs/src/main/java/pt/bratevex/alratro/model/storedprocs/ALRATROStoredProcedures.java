package pt.bratevex.alratro.model.storedprocs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.Session;

import pt.bratevex.alratro.model.ALRATROFactory;

/**
 * Stands in for the academic-management system's stored procedures that the program calls, run on
 * the stand-in's tables.
 */
public class ALRATROStoredProcedures {

	/**
	 * @param codeLectivo the academic year's code ("202425")
	 * @return its description ("2024/2025"), or null when there is no such year
	 */
	public static String getAnoLectivoDescription(String codeLectivo) throws SQLException {
		Session session = ALRATROFactory.getSession(null);
		boolean active = session.getTransaction().isActive();
		if (!active)
			session.beginTransaction();
		try {
			@SuppressWarnings("deprecation")
			Connection connection = session.connection();
			try (PreparedStatement statement = connection.prepareStatement(
					"SELECT DS_LECTIVO FROM TBLECTIVO WHERE CD_LECTIVO = ?")) {
				statement.setString(1, codeLectivo);
				try (ResultSet result = statement.executeQuery()) {
					return result.next() ? result.getString(1) : null;
				}
			}
		} finally {
			if (!active && session.getTransaction().isActive())
				session.getTransaction().commit();
		}
	}
}
