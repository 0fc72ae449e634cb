package pt.bratevex.dif.presentation.config;

import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.ConfigurationsProvider;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * The settings of the pages: the theme and the largest document a page takes.
 */
@ConfigID("dif2")
@ConfigSectionID("Presentation")
public class PresentationConfiguration {

	private static PresentationConfiguration configuration;

	/**
	 * @return the settings, read on the first call
	 */
	@ConfigIgnore
	public static synchronized PresentationConfiguration getInstance() throws ConfigurationException {
		if (configuration == null)
			configuration = ConfigurationsProvider.getConfigurations().readConfiguration(PresentationConfiguration.class);
		return configuration;
	}

	private Integer maxDocumentSize;

	private String theme;

	/**
	 * @return the largest document a page takes, in kilobytes
	 */
	@ConfigDefault("1024")
	public Integer getMaxDocumentSize() {
		return this.maxDocumentSize;
	}

	public void setMaxDocumentSize(Integer maxDocumentSize) {
		this.maxDocumentSize = maxDocumentSize;
	}

	public String getTheme() {
		return this.theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}
}
