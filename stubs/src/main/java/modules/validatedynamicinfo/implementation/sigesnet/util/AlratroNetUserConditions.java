package modules.validatedynamicinfo.implementation.sigesnet.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.dao.SigesNetDataUtil;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;
import tasks.core.GroupConstants;

/**
 * Stand-in for the academic-management system's rules of a user's main group: a student of a course
 * (table CSE.T_ALUNOS), an employee (CSP.T_FUNCIONARIOS) or a candidate of an academic year
 * (CSE.T_CANDIDATOS) falls in the group of his kind when the system knows him; else there is no
 * group (null).
 */
public class AlratroNetUserConditions {

	private static final String Q_ALUNO = "SELECT 1 FROM CSE.T_ALUNOS WHERE CD_CURSO = ? AND CD_ALUNO = ?";

	private static final String Q_FUNCIONARIO = "SELECT 1 FROM CSP.T_FUNCIONARIOS WHERE CD_FUNCIONARIO = ?";

	private static final String Q_CANDIDATO = "SELECT 1 FROM CSE.T_CANDIDATOS WHERE CD_LECTIVO = ? AND CD_CANDIDATO = ?";

	public static String processAlunoMainGroup(Integer cdCurso, Long cdAluno) throws LDAPOperationException, SQLException {
		return exists(Q_ALUNO, cdCurso, cdAluno) ? GroupConstants.GroupsIds.ALUNOS_GROUPID : null;
	}

	public static String processFuncionarioMainGroup(Integer cdFuncionario) throws LDAPOperationException, SQLException {
		return exists(Q_FUNCIONARIO, cdFuncionario) ? GroupConstants.GroupsIds.FUNCIONARIOS_GROUPID : null;
	}

	public static String processCandidatoMainGroup(String cdLectivo, Long cdCandidato)
			throws LDAPOperationException, SQLException {
		return exists(Q_CANDIDATO, cdLectivo, cdCandidato) ? GroupConstants.GroupsIds.CANDIDATOS_GROUPID : null;
	}

	private static boolean exists(String sql, Object... values) throws SQLException {
		try (Connection connection = SigesNetDataUtil.getAlratroConnection();
				PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				statement.setObject(i + 1, values[i]);
			try (ResultSet row = statement.executeQuery()) {
				return row.next();
			}
		}
	}
}
