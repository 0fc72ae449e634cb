/*
 * Checks the advanced-training requirement against the sample data, after the framework is
 * initialized once for the class. With availability "N,R", a requirement built for enrolment kind
 * "N" is to be processed and one for kind "E" is not. After processRequirementValidations, a
 * master's record with a supervisor makes it valid with message FORMACAO_AVANCADA_VALID. A record
 * without a supervisor, or no record at all, makes it invalid.
 */
package modules.requirements.implementation.sianet.formacaoavancada;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Hashtable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modules.requirements.interfaces.RequirementModule;
import pt.bratevex.dif.startup.DIFInitializer;

/**
 * The advanced-training requirement of an enrolment, with the academic-management instance that the
 * program's registry gives, over the stand-in's sample: student 1001 of course 9119 has a master's
 * record supervised by employee 500, student 1002's has no supervisor, student 2001 has none.
 */
class RequirementImplTest {

	@BeforeAll
	static void start() throws Exception {
		// Runs once for the class, before any requirement is built.
		DIFInitializer.initialize(false, false);
	}

	@Test
	void itAppliesToItsEnrolmentKindsAndIsMetWhenTheMasterHasASupervisor() throws Exception {
		RequirementImpl requirement = requirement("1001", "9119", "N");
		assertTrue(requirement.isRequirementToProcess());
		assertFalse(requirement("1001", "9119", "E").isRequirementToProcess());

		requirement.processRequirementValidations();
		assertTrue(requirement.isValid());
		assertEquals("FORMACAO_AVANCADA_VALID", requirement.getValidMessage(requirement.isValid()));

		RequirementImpl semOrientador = requirement("1002", "9119", "N");
		semOrientador.processRequirementValidations();
		assertFalse(semOrientador.isValid());
		assertEquals("FORMACAO_AVANCADA_NOT_VALID", semOrientador.getValidMessage(semOrientador.isValid()));

		RequirementImpl semMestrado = requirement("2001", "9500", "N");
		semMestrado.processRequirementValidations();
		assertFalse(semMestrado.isValid());
	}

	/**
	 * Builds a requirement from a context of student, course and enrolment kind; availability is
	 * set before inicialization, and the map of other modules is empty.
	 */
	private static RequirementImpl requirement(String codigoAluno, String codigoCurso, String tpMatricula) {
		Hashtable<String, String> context = new Hashtable<String, String>();
		context.put("codigoAluno", codigoAluno);
		context.put("codigoCurso", codigoCurso);
		context.put("tpMatricula", tpMatricula);
		RequirementImpl requirement = new RequirementImpl();
		requirement.setAvailability("N,R");
		requirement.inicialization(context, new HashMap<String, RequirementModule>());
		return requirement;
	}
}
