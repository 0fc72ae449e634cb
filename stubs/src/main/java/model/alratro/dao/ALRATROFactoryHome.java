/*
 * Each call reads the institutions from ALRATRO.T_TBINSTITUIC over a new connection from
 * SigesNetDataUtil, which may first create the tables.
 */
package model.alratro.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.SigesNetDataUtil;

/**
 * Stand-in for the academic-management system's common model (ALRATRO), what the room-booking tasks
 * read of it: the institutions, in table ALRATRO.T_TBINSTITUIC.
 */
public class ALRATROFactoryHome {

	private static final ALRATROFactoryHome factory = new ALRATROFactoryHome();

	private static final String Q_INSTITUICOES = "SELECT CD_INSTITUIC, DS_INSTITUIC FROM ALRATRO.T_TBINSTITUIC";

	public static ALRATROFactoryHome getFactory() {
		return factory;
	}

	/**
	 * @return the institutions, by name
	 */
	public ArrayList<InstituicaoData> getAllInstituic() throws SQLException {
		return find(Q_INSTITUICOES + " ORDER BY DS_INSTITUIC", null);
	}

	/**
	 * @return the institution, or null
	 */
	public InstituicaoData getInstituicao(Integer cdInstituic) throws SQLException {
		ArrayList<InstituicaoData> found = find(Q_INSTITUICOES + " WHERE CD_INSTITUIC = ?", cdInstituic);
		return found.isEmpty() ? null : found.get(0);
	}

	private ArrayList<InstituicaoData> find(String sql, Integer cdInstituic) throws SQLException {
		ArrayList<InstituicaoData> instituicoes = new ArrayList<InstituicaoData>();
		try (Connection connection = SigesNetDataUtil.getAlratroConnection();
				PreparedStatement statement = connection.prepareStatement(sql)) {
			if (cdInstituic != null)
				statement.setInt(1, cdInstituic.intValue());
			try (ResultSet row = statement.executeQuery()) {
				while (row.next())
					instituicoes.add(new InstituicaoData(row.getString(1), row.getString(2)));
			}
		}
		return instituicoes;
	}
}
