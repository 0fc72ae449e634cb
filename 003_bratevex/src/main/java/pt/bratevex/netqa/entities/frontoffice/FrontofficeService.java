/*
 * Defines the front-office service, which declares no access-control groups.
 */
package pt.bratevex.netqa.entities.frontoffice;

import pt.bratevex.dif.dem.annotations.entities.ServiceDefinition;

@ServiceDefinition(name = "Frontoffice Service", application = "netqa")
public class FrontofficeService {
}
