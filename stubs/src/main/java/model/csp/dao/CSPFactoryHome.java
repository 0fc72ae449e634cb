package model.csp.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.dao.SigesNetDataUtil;

/**
 * Stand-in for the academic-management system's staff model (CSP), what the room-booking tasks read
 * of it: the employees, in table CSP.T_FUNCIONARIOS.
 */
public class CSPFactoryHome {

	private static final CSPFactoryHome factory = new CSPFactoryHome();

	private static final String Q_FUNCIONARIO = "SELECT CD_INSTITUIC, NM_COMPLETO, NM_ABREVIADO FROM CSP.T_FUNCIONARIOS"
			+ " WHERE CD_FUNCIONARIO = ?";

	public static CSPFactoryHome getFactory() {
		return factory;
	}

	/**
	 * @return the employee, with his institution, or null
	 */
	public FuncionarioData getInstituicao(Integer codFuncionario) throws SQLException {
		return getFuncionario(codFuncionario);
	}

	/**
	 * @return the employee, with his names, or null
	 */
	public FuncionarioData getDadosPessoais(Integer codFuncionario) throws SQLException {
		return getFuncionario(codFuncionario);
	}

	private FuncionarioData getFuncionario(Integer codFuncionario) throws SQLException {
		try (Connection connection = SigesNetDataUtil.getAlratroConnection();
				PreparedStatement statement = connection.prepareStatement(Q_FUNCIONARIO)) {
			statement.setObject(1, codFuncionario);
			try (ResultSet row = statement.executeQuery()) {
				return row.next() ? new FuncionarioData(row.getString(1), row.getString(2), row.getString(3)) : null;
			}
		}
	}
}
