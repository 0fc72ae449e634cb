package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import model.dao.SigesNetDataUtil;

/**
 * Stand-in for the academic-management system's student-records model (CSE), what the room-booking
 * tasks read of it: the academic years of each institution, in table CSE.T_ANOS_LECTIVOS.
 */
public class CSEFactoryHome {

	private static final CSEFactoryHome factory = new CSEFactoryHome();

	private static final String Q_ANO_LECTIVO = "SELECT CD_LECTIVO, SUBSTR(CD_LECTIVO, 1, 4) || '/' || SUBSTR(CD_LECTIVO, 5, 2)"
			+ " FROM CSE.T_ANOS_LECTIVOS WHERE CD_INSTITUIC = ? AND ? BETWEEN DT_INICIO AND DT_FIM";

	public static CSEFactoryHome getFactory() {
		return factory;
	}

	/**
	 * @return the institution's academic year that holds the day, or null
	 */
	public AnoLectivoData getAnoLectivo(Integer cdInstituic, Timestamp data) throws SQLException {
		try (Connection connection = SigesNetDataUtil.getAlratroConnection();
				PreparedStatement statement = connection.prepareStatement(Q_ANO_LECTIVO)) {
			statement.setObject(1, cdInstituic);
			statement.setTimestamp(2, data);
			try (ResultSet row = statement.executeQuery()) {
				return row.next() ? new AnoLectivoData(row.getString(1), row.getString(2)) : null;
			}
		}
	}
}
