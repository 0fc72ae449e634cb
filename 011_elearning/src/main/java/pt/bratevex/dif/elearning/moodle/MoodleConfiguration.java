/*
 * Holds the Moodle e-learning integration settings in one process-wide object. getInstance reads
 * that object through ConfigurationsProvider on first use and caches it in a static field, and
 * later calls return the same object until setConfiguration replaces it. Each setting is a private
 * field behind a getter/setter pair. Most getters carry a ConfigDefault value, and the version
 * getter also carries a ConfigLOVValues list. The class annotations tie the settings to the "dif2"
 * id and the E-learning section.
 */
package pt.bratevex.dif.elearning.moodle;

import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.ConfigurationsProvider;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigLOVValues;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

@ConfigID("dif2")
@ConfigSectionID("E-learning")
@ConfigVirtualPathForNode(value = "dif2/Integrations/E-learning")
public class MoodleConfiguration {

	public static final String ELEARNING_APPLICATIONS_ID = "moodleis";
	
	/**
	 * 	Configuration instance
	 */
	private static MoodleConfiguration configuration	= null;

	@ConfigIgnore
	public static MoodleConfiguration getInstance() throws ConfigurationException {
		// Reads only while the cache is null; if readConfiguration throws ConfigurationException
		// the assignment is skipped, the field stays null, and the next call reads again.
		if (MoodleConfiguration.configuration == null) {
			MoodleConfiguration.configuration = ConfigurationsProvider.getConfigurations().readConfiguration(MoodleConfiguration.class);
		}
		return MoodleConfiguration.configuration;
	}

	/**
	 * Overwrites the cache without any read; passing null makes the next getInstance call load the
	 * configuration again, while a non-null object is returned as is from then on.
	 */
	@ConfigIgnore
	public static void setConfiguration(MoodleConfiguration configuration) {
		MoodleConfiguration.configuration = configuration;
	}

	private String	courseNameGenerationExpressionForDisciplina;

	private String	courseNameGenerationExpressionForDisciplinaPlano;

	private String	courseNameGenerationExpressionForDisciplinaTurma;

	private String	courseNameGenerationExpressionForDisciplinaTurmaPlano;

	private String		coursePathURL;
	
	private Boolean	createMoodleUsers;

	private String	defaultMailDomain;

	private String	defaultPassword;
	
	private String	elearningAuthPlugin;
	
	private String	elearningPlatformAuthToken;

	private String	elearningPlatformHostURL;

	private String	elearningPlatformVersion;

	private String	elearningPlatformWebservicePath;

	private boolean								keepTryingEnrollmentsWhenLDAPUserIsNotFound;

	private String	roleIdAlunos;

	private String	roleIdDocentes;

	/**
	 * The Disciplina and DisciplinaPlano name expressions share this default, a lone ${descDiscip}
	 * placeholder.
	 */
	@ConfigDefault("${descDiscip}")
	public String getCourseNameGenerationExpressionForDisciplina() {
		return this.courseNameGenerationExpressionForDisciplina;
	}

	public void setCourseNameGenerationExpressionForDisciplina(String newVal) {
		this.courseNameGenerationExpressionForDisciplina = newVal;
	}

	@ConfigDefault("${descDiscip}")
	public String getCourseNameGenerationExpressionForDisciplinaPlano() {
		return this.courseNameGenerationExpressionForDisciplinaPlano;
	}

	public void setCourseNameGenerationExpressionForDisciplinaPlano(String newVal) {
		this.courseNameGenerationExpressionForDisciplinaPlano = newVal;
	}

	/**
	 * Both Turma variants default to the same placeholder followed by the literal " - Turma " and
	 * ${codeTurma}.
	 */
	@ConfigDefault("${descDiscip} - Turma ${codeTurma}")
	public String getCourseNameGenerationExpressionForDisciplinaTurma() {
		return this.courseNameGenerationExpressionForDisciplinaTurma;
	}

	public void setCourseNameGenerationExpressionForDisciplinaTurma(String newVal) {
		this.courseNameGenerationExpressionForDisciplinaTurma = newVal;
	}

	@ConfigDefault("${descDiscip} - Turma ${codeTurma}")
	public String getCourseNameGenerationExpressionForDisciplinaTurmaPlano() {
		return this.courseNameGenerationExpressionForDisciplinaTurmaPlano;
	}

	public void setCourseNameGenerationExpressionForDisciplinaTurmaPlano(String newVal) {
		this.courseNameGenerationExpressionForDisciplinaTurmaPlano = newVal;
	}

	@ConfigDefault("/course/view.php?id=")
	public String getCoursePathURL() {
		return this.coursePathURL;
	}

	public void setCoursePathURL(String newVal) {
		this.coursePathURL = newVal;
	}

	/**
	 * The accessor names differ from the field createMoodleUsers; the getter returns a boxed
	 * Boolean, so it is null when nothing has been assigned.
	 */
	@ConfigDefault("true")
	public Boolean getCreateMoodleUsersWhenNonExistant() {
		return this.createMoodleUsers;
	}

	public void setCreateMoodleUsersWhenNonExistant(Boolean newVal) {
		this.createMoodleUsers = newVal;
	}

	/**
	 * The accessors say Email while the field says Mail; unlike most getters this one has no
	 * ConfigDefault, and neither has the auth token getter.
	 */
	public String getDefaultEmailDomain() {
		return this.defaultMailDomain;
	}

	public void setDefaultEmailDomain(String newVal) {
		this.defaultMailDomain = newVal;
	}

	/**
	 * Default password to use with Moodle users account
	 */
	@ConfigDefault("P4ssw0rd!")
	public String getDefaultUserPassword() {
		return this.defaultPassword;
	}

	public void setDefaultUserPassword(String newVal) {
		this.defaultPassword = newVal;
	}
	
	/* 
	 * Default authentication plugin to be used in new Moodle user accounts
	 */
	@ConfigDefault("ldap")
	public String getElearningAuthPlugin() {
		return elearningAuthPlugin;
	}
	
	public void setElearningAuthPlugin(String elearningAuthPlugin) {
		this.elearningAuthPlugin = elearningAuthPlugin;
	}

	public String getElearningPlatformAuthToken() {
		return this.elearningPlatformAuthToken;
	}

	public void setElearningPlatformAuthToken(String newVal) {
		this.elearningPlatformAuthToken = newVal;
	}

	@ConfigDefault("http://localhost/")
	public String getElearningPlatformHostURL() {
		return this.elearningPlatformHostURL;
	}

	public void setElearningPlatformHostURL(String newVal) {
		this.elearningPlatformHostURL = newVal;
	}

	/**
	 * The allowed values are 2.3 and 2.5, each listed as itself; they equal the ids of the two
	 * IMoodleIntegrationServices bindings in ELearningModule.
	 */
	@ConfigDefault("2.3")
	@ConfigLOVValues("2.3=2.3,2.5=2.5")
	public String getElearningPlatformVersion() {
		return this.elearningPlatformVersion;
	}

	/**
	 * The setter stores any string; the value list appears only on the getter annotation.
	 */
	public void setElearningPlatformVersion(String newVal) {
		this.elearningPlatformVersion = newVal;
	}

	/**
	 * This default has no leading slash, while the host URL default ends with one and the course
	 * path default starts with one.
	 */
	@ConfigDefault("webservice/rest/server.php")
	public String getElearningPlatformWebservicePath() {
		return this.elearningPlatformWebservicePath;
	}

	public void setElearningPlatformWebservicePath(String newVal) {
		this.elearningPlatformWebservicePath = newVal;
	}

	@ConfigDefault("false")
	public boolean getKeepTryingEnrollmentsWhenLDAPUserIsNotFound() {
		return this.keepTryingEnrollmentsWhenLDAPUserIsNotFound;
	}

	/**
	 * Takes a Boolean but stores it in a primitive field, so a null argument throws
	 * NullPointerException on unboxing; the getter returns false until the field is set to true.
	 */
	public void setKeepTryingEnrollmentsWhenLDAPUserIsNotFound(Boolean newVal) {
		this.keepTryingEnrollmentsWhenLDAPUserIsNotFound = newVal;
	}

	/**
	 * Role ids are kept as strings, so these defaults are text rather than numbers; roleIdDocentes
	 * below has the same form.
	 */
	@ConfigDefault("5")
	public String getRoleIdAlunos() {
		return this.roleIdAlunos;
	}

	public void setRoleIdAlunos(String newVal) {
		this.roleIdAlunos = newVal;
	}

	@ConfigDefault("3")
	public String getRoleIdDocentes() {
		return this.roleIdDocentes;
	}

	public void setRoleIdDocentes(String newVal) {
		this.roleIdDocentes = newVal;
	}

}
