package pt.bratevex.dif.startup;

import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.ConfigurationsProvider;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * The framework's general settings, section "General" of "dif2", read once.
 */
@ConfigID("dif2")
@ConfigSectionID("General")
public class DIFGeneralConfigurationParameters {

	private static DIFGeneralConfigurationParameters instance = null;

	@ConfigIgnore
	public static synchronized DIFGeneralConfigurationParameters getInstance() throws ConfigurationException {
		if (instance == null)
			instance = ConfigurationsProvider.getConfigurations().readConfiguration(DIFGeneralConfigurationParameters.class);
		return instance;
	}

	private boolean persistPoolsPrefixMachineID;

	/**
	 * @return true when the stored actions of a persistent pool are kept under this machine's MAC
	 *         address too, so that machines sharing a database keep their own
	 */
	@ConfigDefault("false")
	public boolean getPersistPoolsPrefixMachineID() {
		return this.persistPoolsPrefixMachineID;
	}

	public void setPersistPoolsPrefixMachineID(boolean persistPoolsPrefixMachineID) {
		this.persistPoolsPrefixMachineID = persistPoolsPrefixMachineID;
	}
}
