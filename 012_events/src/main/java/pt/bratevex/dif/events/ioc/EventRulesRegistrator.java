/*
 * Registers the EventRules class with the rules class registry whenever the registry calls
 * registerRules.
 */
package pt.bratevex.dif.events.ioc;

import pt.bratevex.dif.events.model.rules.EventRules;
import pt.bratevex.dif.rules.registration.ClassesRegistry;
import pt.bratevex.dif.rules.registration.IRulesRegistrator;

public class EventRulesRegistrator implements IRulesRegistrator {

	public void registerRules(ClassesRegistry classesRegistry) {

		classesRegistry.addClass(EventRules.class);
	}
}
