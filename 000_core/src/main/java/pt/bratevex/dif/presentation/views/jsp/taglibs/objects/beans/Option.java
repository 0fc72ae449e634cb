package pt.bratevex.dif.presentation.views.jsp.taglibs.objects.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An option of a list of choices: its key and the text shown for it, and an id when the view names
 * the option apart from its key.
 */
public class Option<T> {

	private final String id;

	private final T key;

	private final String value;

	public Option(T key, String value) {
		this(null, key, value);
	}

	public Option(String id, T key, String value) {
		this.id = id;
		this.key = key;
		this.value = value;
	}

	/**
	 * @return the options of a map's entries, in its order: each key with its text
	 */
	public static List<Option<String>> mapToOptions(Map<String, String> map) {
		List<Option<String>> result = new ArrayList<Option<String>>();
		for (Map.Entry<String, String> entry : map.entrySet())
			result.add(new Option<String>(entry.getKey(), entry.getValue()));
		return result;
	}

	public String getId() {
		return this.id;
	}

	public T getKey() {
		return this.key;
	}

	public String getValue() {
		return this.value;
	}
}
