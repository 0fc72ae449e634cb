package pt.bratevex.utils.bytecode.holders;

/**
 * A field of a class, that an annotation was found on.
 */
public class AttributeHolder {

	private final String name;

	public AttributeHolder(String name) {
		this.name = name;
	}

	/**
	 * @return the field's name
	 */
	public String getName() {
		return this.name;
	}
}
