/*
 * Defines the service that CursosStage belongs to, with access limited to the docentes and
 * QualidadeBackOffice groups.
 */
package pt.bratevex.netqa.entities.frontoffice;

import pt.bratevex.dif.dem.annotations.entities.ServiceDefinition;
import pt.bratevex.dif.dem.annotations.security.AccessControl;

@ServiceDefinition(name = "Frontoffice Private Service", application = "netqa")
@AccessControl(groups = "docentes,QualidadeBackOffice")
public class FrontofficePrivateService {
}
