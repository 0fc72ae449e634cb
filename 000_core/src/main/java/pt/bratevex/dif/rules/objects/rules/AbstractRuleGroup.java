package pt.bratevex.dif.rules.objects.rules;

/**
 * Base of the rule groups, classes annotated {@code @RuleGroup} whose instances the rules manager
 * hands out.
 */
public abstract class AbstractRuleGroup {
}
