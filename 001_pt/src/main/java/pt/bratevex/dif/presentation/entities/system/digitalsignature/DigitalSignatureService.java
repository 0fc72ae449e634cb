package pt.bratevex.dif.presentation.entities.system.digitalsignature;

import pt.bratevex.dif.dem.annotations.entities.ServiceDefinition;
import pt.bratevex.dif.dem.annotations.security.AccessControl;

/**
 * The service of the institutional digital signature settings (the PDF Digital Signature
 * Configuration stage), for administrators.
 */
@ServiceDefinition(name = "Digital Signature Service", application = "system")
@AccessControl(groups = "Administrators")
public class DigitalSignatureService {

}
