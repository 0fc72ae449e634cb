package pt.bratevex.dif.dem.annotations.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A method run when the form named (request parameter "_formsubmitname") is submitted, before
 * the stage's page is shown.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnSubmit {

	String value();
}
