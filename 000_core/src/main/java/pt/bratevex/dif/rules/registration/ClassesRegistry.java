/*
 * Holds the classes that registrators add, in insertion order and without duplicates, for the
 * rules manager's membership test.
 */
package pt.bratevex.dif.rules.registration;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The classes that the rules registrators add.
 */
public class ClassesRegistry {

	private final Set<Class<?>> classes = new LinkedHashSet<Class<?>>();

	public void addClass(Class<?> clazz) {
		this.classes.add(clazz);
	}

	public boolean contains(Class<?> clazz) {
		return this.classes.contains(clazz);
	}
}
