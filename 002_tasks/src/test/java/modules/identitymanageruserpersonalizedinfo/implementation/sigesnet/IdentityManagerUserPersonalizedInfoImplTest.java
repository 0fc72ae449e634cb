/*
 * Drives processUserInfo with LDAP attribute sets whose names ignore case, and checks the chosen
 * group and details. A student needs both codes and a course the sample knows: course 10 gives
 * "alunos", while course 11 or a missing course gives "registoIncompleto". With an employee code
 * present the user is in "funcionarios" even when a candidate code is also given. Without the
 * employee code, the candidate code gives "candidatos".
 */
package modules.identitymanageruserpersonalizedinfo.implementation.sigesnet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;

import javax.naming.directory.BasicAttributes;

import org.junit.jupiter.api.Test;

import modules.identitymanageruserpersonalizedinfo.transferobjects.UserPersonalizedInfo;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * A user's main group from his LDAP attributes (default names cdAluno, cdCurso, cdFuncionario,
 * cdLectivo, cdCandidato), over the sample of the academic-management stand-in.
 */
class IdentityManagerUserPersonalizedInfoImplTest {

	private final IdentityManagerUserPersonalizedInfoImpl module = new IdentityManagerUserPersonalizedInfoImpl();

	@Test
	void theMainGroupComesFromTheUsersCodes() {
		UserPersonalizedInfo aluno = module.processUserInfo(attributes("cdAluno", "1001", "cdCurso", "10"));
		assertEquals("alunos", aluno.getGroupId());
		assertEquals("1001", aluno.getDetail("cd_aluno"));
		UserPersonalizedInfo funcionario = module.processUserInfo(attributes("cdFuncionario", "2", "cdLectivo", "202425",
				"cdCandidato", "5001"));
		assertEquals("funcionarios", funcionario.getGroupId());
		assertEquals("2", funcionario.getDetail("cd_funcionario"));
		assertEquals("candidatos", module.processUserInfo(attributes("cdLectivo", "202425", "cdCandidato", "5001")).getGroupId());
	}

	@Test
	void anUnknownOrIncompleteUserHasAnIncompleteRegistration() throws Exception {
		assertEquals("registoIncompleto", module.processUserInfo(attributes("cdAluno", "1001", "cdCurso", "11")).getGroupId());
		assertEquals("registoIncompleto", module.processUserInfo(attributes("cdAluno", "1001")).getGroupId());
		// a database that can't be reached
		ConfigurationsProvider.getConfigurations().writeConfigurationFromMap("dif2", "Database", Collections.singletonMap("Url", "jdbc:none:"));
		// A URL no driver serves makes the lookup fail, so even the valid student and course pair
		// falls back to the incomplete group; the finally writes a null Url back even when the
		// assertion fails.
		try {
			assertEquals("registoIncompleto", module.processUserInfo(attributes("cdAluno", "1001", "cdCurso", "10")).getGroupId());
		} finally {
			ConfigurationsProvider.getConfigurations().writeConfigurationFromMap("dif2", "Database", Collections.singletonMap("Url", null));
		}
	}

	/**
	 * Builds a case-insensitive attribute set (the true argument) from alternating name and value
	 * strings, so it expects an even count of arguments.
	 */
	private static BasicAttributes attributes(String... namesAndValues) {
		BasicAttributes attributes = new BasicAttributes(true);
		for (int i = 0; i < namesAndValues.length; i += 2)
			attributes.put(namesAndValues[i], namesAndValues[i + 1]);
		return attributes;
	}
}
