package pt.bratevex.dif.dem.objects.parameters.types;

/**
 * A parameter of several values: the request's values of the parameter, or one value split at its
 * commas.
 */
public class StringArray {

	private final String[] values;

	public StringArray(String[] values) {
		this.values = values;
	}

	public String[] getValues() {
		return this.values;
	}

	/**
	 * @return the values joined by commas
	 */
	@Override
	public String toString() {
		return String.join(",", this.values);
	}
}
