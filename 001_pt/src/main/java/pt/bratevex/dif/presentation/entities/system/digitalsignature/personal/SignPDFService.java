/*
 * Service declaration in the system application with no members.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal;

import pt.bratevex.dif.dem.annotations.entities.ServiceDefinition;

@ServiceDefinition(name="Sign PDF Service", application="system")
public class SignPDFService {
	
}
