package pt.bratevex.dif.rules.registration;

/**
 * A part's list of rule groups. Each registrator bound in the registry adds its classes.
 */
public interface IRulesRegistrator {

	public void registerRules(ClassesRegistry classesRegistry);
}
