package pt.bratevex.dif.dem.annotations.security;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A user that the application declares, member of its profile group; it is added to the identity
 * manager when missing.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface User {

	String userName();

	String fullName();

	/**
	 * @return the ID of the user's main group
	 */
	String profile();
}
