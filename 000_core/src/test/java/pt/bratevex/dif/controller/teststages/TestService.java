package pt.bratevex.dif.controller.teststages;

import pt.bratevex.dif.dem.annotations.entities.ServiceDefinition;

/**
 * The tests' public service.
 */
@ServiceDefinition(name = "Test service", application = "testapp")
public class TestService {
}
