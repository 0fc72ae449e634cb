package pt.bratevex.utils.bytecode.holders;

/**
 * An annotation found on a class member, named by its annotation type's full name.
 */
public class AnnotationHolder {

	private final String name;

	public AnnotationHolder(String name) {
		this.name = name;
	}

	/**
	 * @return the full name of the annotation's type
	 */
	public String getName() {
		return this.name;
	}
}
