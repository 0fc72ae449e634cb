package tasks.core;

/**
 * Stand-in for the older framework's group constants: the ids of the main groups a user of the
 * academic-management system falls in.
 */
public class GroupConstants {

	/**
	 * The main groups' ids.
	 */
	public static class GroupsIds {

		public static final String ALUNOS_GROUPID = "alunos";

		public static final String FUNCIONARIOS_GROUPID = "funcionarios";

		public static final String CANDIDATOS_GROUPID = "candidatos";

		/** A user whose codes the academic-management system doesn't know. */
		public static final String USER_REGISTO_INCOMPLETO_GROUPID = "registoIncompleto";
	}
}
