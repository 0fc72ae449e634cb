package pt.bratevex.dif.utils.system;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Reads JSON texts.
 */
public class JSONUtils {

	private static final Type MAP_TYPE = new TypeToken<LinkedHashMap<String, Object>>() {
	}.getType();

	/**
	 * @param json the text of a JSON object
	 * @return its members, in their order (nested objects as maps, arrays as lists, numbers as
	 *         Double); an empty map for a blank text
	 */
	public static Map<String, Object> jsonToMap(String json) {
		Map<String, Object> result = json == null ? null : new Gson().<Map<String, Object>>fromJson(json, MAP_TYPE);
		return result == null ? new LinkedHashMap<String, Object>() : result;
	}
}
