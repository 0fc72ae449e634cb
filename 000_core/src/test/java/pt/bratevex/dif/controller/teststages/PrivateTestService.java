package pt.bratevex.dif.controller.teststages;

import pt.bratevex.dif.dem.annotations.entities.ServiceDefinition;
import pt.bratevex.dif.dem.annotations.security.AccessControl;

/**
 * The tests' service for administrators only.
 */
@ServiceDefinition(name = "Private test service", application = "testapp")
@AccessControl(groups = "Administrators")
public class PrivateTestService {
}
