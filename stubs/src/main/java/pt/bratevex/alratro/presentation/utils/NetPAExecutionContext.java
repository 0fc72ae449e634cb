package pt.bratevex.alratro.presentation.utils;

/**
 * Stands in for the academic-management system's execution context: which of its web applications
 * the program runs as.
 */
public class NetPAExecutionContext {

	public static final String NETQA_QUALIDADE = "NETQA_QUALIDADE";

	private static String context = null;

	public static void setContext(String executionContext) {
		context = executionContext;
	}

	/**
	 * @return the context set, or null
	 */
	public static String getContext() {
		return context;
	}
}
