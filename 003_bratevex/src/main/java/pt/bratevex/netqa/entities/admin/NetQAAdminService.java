/*
 * Declares the admin service named by ConfigReports, restricted by its annotation to the
 * Administrators group.
 */
package pt.bratevex.netqa.entities.admin;

import pt.bratevex.dif.dem.annotations.entities.ServiceDefinition;
import pt.bratevex.dif.dem.annotations.security.AccessControl;

@ServiceDefinition(
        name = "netQ@ Administration Service",
        application="netqa"
)
@AccessControl(groups= "Administrators")
public class NetQAAdminService {

}
