package pt.bratevex.dif.dem.annotations.parameter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import pt.bratevex.dif.dem.objects.parameters.ParameterScope;

/**
 * A field filled from the request's parameter of the same name, converted to the field's type.
 * Constraints (comma separated: required, maxsize=N, max=N) are checked when the parameter's form is
 * submitted, or on each request for a parameter of no form; failures go to the stage's
 * ParameterErrors.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Parameter {

	String constraints() default "";

	String linkToForm() default "";

	/**
	 * @return the value taken when the request has none
	 */
	String defaultValue() default "";

	ParameterScope scope() default ParameterScope.REQUEST;
}
