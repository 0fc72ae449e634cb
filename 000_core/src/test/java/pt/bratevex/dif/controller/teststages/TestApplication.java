package pt.bratevex.dif.controller.teststages;

import pt.bratevex.dif.dem.annotations.entities.ApplicationDefinition;
import pt.bratevex.dif.dem.annotations.security.Group;
import pt.bratevex.dif.dem.annotations.security.User;

/**
 * The tests' application, declaring a group and a user of it.
 */
@ApplicationDefinition(id = "testapp", name = "Test application", provider = "test")
@Group(groupName = "Testers", fullName = "Testers of the program")
@User(userName = "tester", fullName = "A tester", profile = "Testers")
public class TestApplication {
}
