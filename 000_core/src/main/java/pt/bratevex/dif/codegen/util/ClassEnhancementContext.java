package pt.bratevex.dif.codegen.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The source code that annotation logics add to a class being enhanced: for each enhancement (the
 * generated class, such as "CGStageInstance") the Java statements of each of its methods, in the
 * order they were added.
 */
public class ClassEnhancementContext {

	private final Map<String, Map<String, List<String>>> enhancements = new LinkedHashMap<String, Map<String, List<String>>>();

	/**
	 * @param enhancementID the generated class the code goes to
	 * @param methodName    the method of that class the statement goes to
	 * @param source        one or more Java statements
	 */
	public void addEnhancement(String enhancementID, String methodName, String source) {
		this.enhancements.computeIfAbsent(enhancementID, id -> new LinkedHashMap<String, List<String>>())
				.computeIfAbsent(methodName, name -> new ArrayList<String>()).add(source);
	}

	/**
	 * @return the statements of each method of the enhancement, by method name; empty when none was
	 *         added
	 */
	public Map<String, List<String>> getEnhancements(String enhancementID) {
		Map<String, List<String>> methods = this.enhancements.get(enhancementID);
		return methods == null ? new LinkedHashMap<String, List<String>>() : methods;
	}
}
