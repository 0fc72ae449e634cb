package pt.bratevex.dif.utils;

import java.util.List;

/**
 * An object that describes itself as named items, through an {@link ObjectFormatter}.
 */
public interface IObjectFormatter {

	/**
	 * @param format        the format of the text
	 * @param dumpedObjects the objects already described by the caller, that are not described
	 *                      again; null for none
	 */
	public ObjectFormatter toObjectFormatter(ObjectFormatter.Format format, List<Object> dumpedObjects);
}
