package pt.bratevex.dif.rules;

import java.util.Map;

import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;

/**
 * Hands out the instances of the registered rule groups.
 */
public interface IRulesManager {

	/**
	 * @param ruleGroupClass a class annotated {@code @RuleGroup} that a registrator added; it may be
	 *                       abstract
	 * @param context        the values of the context the rules run in
	 * @return a new instance of the rule group
	 */
	public <T> T getRuleGroupInstance(Class<T> ruleGroupClass, Map<String, Object> context)
			throws MissingContextException, RuleGroupException;
}
