package pt.bratevex.dif.presentation.views.jsp.taglibs.objects.beans;

/**
 * An option of a list of choices: its key and the text shown for it.
 */
public class Option<T> {

	private final T key;

	private final String value;

	public Option(T key, String value) {
		this.key = key;
		this.value = value;
	}

	public T getKey() {
		return this.key;
	}

	public String getValue() {
		return this.value;
	}
}
