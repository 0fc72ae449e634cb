package pt.bratevex.alratro.entities.config.sianet.requirement;

import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.ConfigurationsProvider;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * Stand-in for the academic-management system's settings of the advanced-training requirement of an
 * enrolment: the course, the study cycle and the year or semester it is limited to (each unset or
 * empty for any). Settings "sianet" section "FormacaoAvancada".
 */
@ConfigID("sianet")
@ConfigSectionID("FormacaoAvancada")
public class FormacaoAvancadaConfiguration {

	private static FormacaoAvancadaConfiguration configuration;

	/**
	 * @return the settings, read on the first call
	 */
	@ConfigIgnore
	public static synchronized FormacaoAvancadaConfiguration getInstance() {
		if (configuration == null)
			try {
				configuration = ConfigurationsProvider.getConfigurations().readConfiguration(FormacaoAvancadaConfiguration.class);
			} catch (ConfigurationException e) {
				throw new IllegalStateException("The advanced-training settings could not be read", e);
			}
		return configuration;
	}

	private String curso;

	private String cicloEstudos;

	private String anoSemestre;

	public String getCurso() {
		return this.curso;
	}

	public void setCurso(String curso) {
		this.curso = curso;
	}

	public String getCicloEstudos() {
		return this.cicloEstudos;
	}

	public void setCicloEstudos(String cicloEstudos) {
		this.cicloEstudos = cicloEstudos;
	}

	public String getAnoSemestre() {
		return this.anoSemestre;
	}

	public void setAnoSemestre(String anoSemestre) {
		this.anoSemestre = anoSemestre;
	}
}
