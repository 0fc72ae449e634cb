package pt.bratevex.alratro;

import pt.bratevex.dif.dem.DEMRegistryImpl;
import pt.bratevex.dif.dem.objects.ApplicationImpl;
import pt.bratevex.dif.exception.manager.RegistrationManagerException;
import pt.bratevex.dif.utils.logging.DIFLogger;

/**
 * Stands in for the academic-management system's registration of the applications that go with its
 * back-office applications. The program keeps no registrations (an application that needs one is not
 * registered), so this stand-in only tells whether the application is in the program and registered.
 */
public class ALRATROAppRegistrationUtils {

	/**
	 * @param backOfficeApplication the code of the back-office application ("CSE")
	 * @param applicationID         the ID of the program's application that goes with it
	 * @return true when the application is in the program and registered
	 */
	public static boolean autoRegistoSeAppBORegistada(String backOfficeApplication, String applicationID)
			throws RegistrationManagerException {
		ApplicationImpl application = DEMRegistryImpl.getRegistry().getApplication(applicationID);
		if (application == null) {
			DIFLogger.getLogger().info("ALRATRO: the application " + applicationID + " of " + backOfficeApplication
					+ " is not in the program");
			return false;
		}
		return application.isRegistered();
	}
}
