/*
 * Holds the HTTP controller's three flags, read from the "HTTPController" section of the "dif2"
 * configuration into one shared instance. getInstance reads it on its first call and hands the
 * same object to every later caller. If the read fails, a blank instance is kept instead, and the
 * read is not retried.
 */
package pt.bratevex.dif.controller.http;

import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.ConfigurationsProvider;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * The settings of the HTTP controller. Read once; when they can't be read, the defaults are used.
 */
@ConfigID("dif2")
@ConfigSectionID("HTTPController")
public class HTTPControllerConfiguration {

	/**
	 * Null until the first getInstance call. From then on it is kept for the life of the class.
	 */
	private static HTTPControllerConfiguration configuration;

	@ConfigIgnore
	public static synchronized HTTPControllerConfiguration getInstance() {
		// The method is synchronized, so racing first callers read the configuration only once.
		if (configuration == null) {
			try {
				configuration = ConfigurationsProvider.getConfigurations()
						.readConfiguration(HTTPControllerConfiguration.class);
			} catch (ConfigurationException e) {
				DIFLogger.getLogger().warn("The HTTP controller's settings could not be read, the defaults are used: " + e);
				// In this fallback only the central authentication flag is set. The other two
				// flags stay null.
				configuration = new HTTPControllerConfiguration();
				configuration.setCentralAuthencication(false);
			}
		}
		return configuration;
	}

	private Boolean centralAuthencication;

	private Boolean showSubFooter;

	private Boolean registrationActive;

	/**
	 * @return true when the users log in at a central authentication service
	 */
	@ConfigDefault("false")
	public Boolean getCentralAuthencication() {
		return this.centralAuthencication;
	}

	public void setCentralAuthencication(Boolean centralAuthencication) {
		this.centralAuthencication = centralAuthencication;
	}

	public Boolean getShowSubFooter() {
		return this.showSubFooter;
	}

	public void setShowSubFooter(Boolean showSubFooter) {
		this.showSubFooter = showSubFooter;
	}

	public Boolean getRegistrationActive() {
		return this.registrationActive;
	}

	public void setRegistrationActive(Boolean registrationActive) {
		this.registrationActive = registrationActive;
	}
}
