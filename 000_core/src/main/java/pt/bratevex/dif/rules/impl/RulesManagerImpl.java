/*
 * Builds the list of known rule groups once, on first demand, by letting every IRulesRegistrator
 * bound in the IoC registry add its classes, and keeps one generated subclass for each abstract
 * group. A request passes only when the class carries @RuleGroup itself, since the annotation is
 * not inherited, and was registered. The instance then comes from a no-argument constructor, of
 * the class or of its generated subclass. Both caches are guarded by this object's lock.
 */
package pt.bratevex.dif.rules.impl;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javassist.util.proxy.ProxyFactory;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.rules.IRulesManager;
import pt.bratevex.dif.rules.annotations.RuleGroup;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.rules.registration.ClassesRegistry;
import pt.bratevex.dif.rules.registration.IRulesRegistrator;

/**
 * The rules manager: it knows the rule groups that the registry's rules registrators add, and
 * builds a new instance of one for each request; an abstract rule group is built as a subclass
 * made at run time, that adds nothing to it.
 */
public class RulesManagerImpl implements IRulesManager {

	private ClassesRegistry classesRegistry = null;

	private final Map<Class<?>, Class<?>> concreteClasses = new HashMap<Class<?>, Class<?>>();

	private synchronized ClassesRegistry getClassesRegistry() {
		if (this.classesRegistry == null) {
			ClassesRegistry registry = new ClassesRegistry();
			for (IRulesRegistrator registrator : DIFIoCRegistry.getRegistry().getImplementations(IRulesRegistrator.class))
				registrator.registerRules(registry);
			// Assigned only after every registrator ran: if one throws, the field stays null and
			// the next request builds the registry again from scratch.
			this.classesRegistry = registry;
		}
		return this.classesRegistry;
	}

	private synchronized Class<?> getConcreteClass(Class<?> ruleGroupClass) {
		if (!Modifier.isAbstract(ruleGroupClass.getModifiers()))
			return ruleGroupClass;
		Class<?> concreteClass = this.concreteClasses.get(ruleGroupClass);
		if (concreteClass == null) {
			ProxyFactory factory = new ProxyFactory();
			factory.setSuperclass(ruleGroupClass);
			concreteClass = factory.createClass();
			this.concreteClasses.put(ruleGroupClass, concreteClass);
		}
		return concreteClass;
	}

	public <T> T getRuleGroupInstance(Class<T> ruleGroupClass, Map<String, Object> context) throws RuleGroupException {
		// The annotation test comes first, so an unannotated class is refused without building the
		// registry.
		if (ruleGroupClass.getAnnotation(RuleGroup.class) == null || !getClassesRegistry().contains(ruleGroupClass))
			throw new RuleGroupException("The class " + ruleGroupClass.getName() + " is not a registered rule group");
		try {
			return ruleGroupClass.cast(getConcreteClass(ruleGroupClass).getDeclaredConstructor().newInstance());
		} catch (ReflectiveOperationException | RuntimeException e) {
			throw new RuleGroupException("The rule group " + ruleGroupClass.getName() + " could not be built", e);
		}
	}
}
