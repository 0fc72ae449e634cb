package modules.identitymanager.implementation.util;

import java.util.Properties;

import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * Stand-in for the older framework's LDAP settings: the names of the attributes of a user's entry
 * that hold his academic-management codes. Settings "sigesnet" section "LDAP" (keys AlunoAttribute,
 * CursoAttribute, FuncionarioAttribute, LectivoAttribute, CandidatoAttribute), each with a default.
 */
public class LDAPConfigurations {

	private static final String CONFIG_ID = "sigesnet";

	private static final String SECTION_ID = "LDAP";

	public static String getAlunoAttribute() {
		return get("AlunoAttribute", "cdAluno");
	}

	public static String getCursoAttribute() {
		return get("CursoAttribute", "cdCurso");
	}

	public static String getFuncionarioAttribute() {
		return get("FuncionarioAttribute", "cdFuncionario");
	}

	public static String getLectivoAttribute() {
		return get("LectivoAttribute", "cdLectivo");
	}

	public static String getCandidatoAttribute() {
		return get("CandidatoAttribute", "cdCandidato");
	}

	private static String get(String key, String defaultValue) {
		try {
			Properties settings = ConfigurationsProvider.getConfigurations().readConfiguration(CONFIG_ID, SECTION_ID);
			return settings.getProperty(key, defaultValue);
		} catch (ConfigurationException e) {
			throw new IllegalStateException("The LDAP settings could not be read", e);
		}
	}
}
