package pt.bratevex.utils.common.collections;

import java.util.TreeMap;

/**
 * A map whose text keys are compared without regard to case.
 */
public class CaseInsensitiveHashMap<V> extends TreeMap<String, V> {

	private static final long serialVersionUID = 1L;

	public CaseInsensitiveHashMap() {
		super(String.CASE_INSENSITIVE_ORDER);
	}
}
