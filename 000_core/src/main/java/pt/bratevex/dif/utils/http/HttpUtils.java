package pt.bratevex.dif.utils.http;

import javax.servlet.http.HttpServletRequest;

/**
 * Helpers over the HTTP request being served on the current thread (set by the HTTP channel while
 * the request's stage runs, and by the JSP tags while they run) and the program's version.
 */
public class HttpUtils {

	private static final ThreadLocal<HttpServletRequest> currentRequest = new ThreadLocal<HttpServletRequest>();

	/**
	 * @param request the request served on this thread, or null when it has been served
	 */
	public static void setCurrentRequest(HttpServletRequest request) {
		if (request == null)
			currentRequest.remove();
		else
			currentRequest.set(request);
	}

	/**
	 * @return the address of the web application, ending in "/" ("http://host:8080/app/"), or "" when
	 *         no request is being served
	 */
	public static String getBaseURL() {
		HttpServletRequest request = currentRequest.get();
		if (request == null)
			return "";
		StringBuilder url = new StringBuilder(request.getScheme()).append("://").append(request.getServerName());
		int port = request.getServerPort();
		if (!("http".equals(request.getScheme()) && port == 80) && !("https".equals(request.getScheme()) && port == 443))
			url.append(':').append(port);
		return url.append(request.getContextPath()).append('/').toString();
	}

	/**
	 * @return the framework's version, from the core jar's manifest ("" when the classes don't come
	 *         from the jar): added to the pages' script addresses, so that browsers fetch them anew
	 *         after each version
	 */
	public static String getVersion() {
		String version = HttpUtils.class.getPackage().getImplementationVersion();
		return version == null ? "" : version;
	}
}
