package pt.bratevex.dif.presentation.entities.system;

import pt.bratevex.dif.dem.annotations.entities.ApplicationDefinition;
import pt.bratevex.dif.dem.annotations.stage.Init;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.digitalsign.DigitalSignEsealAccessTokenVerifyExpireDateJob;
import pt.bratevex.dif.utils.jobs.DIFJobsManager;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * The program's own application, "system": its services (digital signature settings, signing of
 * documents). At the program's start it registers the daily check of the DigitalSign e-seal access
 * tokens.
 */
@ApplicationDefinition(id = "system", name = "System", provider = "bratevex")
public class SystemApplication {

	@Init
	public void init() throws ConfigurationException {
		DIFJobsManager.addJob(new DigitalSignEsealAccessTokenVerifyExpireDateJob());
	}
}
