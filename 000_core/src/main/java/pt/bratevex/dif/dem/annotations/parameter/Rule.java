package pt.bratevex.dif.dem.annotations.parameter;

import java.lang.annotation.Repeatable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A rule on a parameter, checked with its constraints. The rule "dependent" makes the parameters
 * named (comma separated) required when this parameter's value is the rule's value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Repeatable(Rules.class)
public @interface Rule {

	String ruleId();

	String parameters();

	String value();
}
