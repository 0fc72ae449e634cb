/*
 * Builds servlet requests, responses and sessions in memory as java.lang.reflect.Proxy instances
 * whose handlers switch on the called method's name and read or write maps and one-element arrays
 * captured by each lambda. A request creates its session lazily on the first getSession call that
 * allows creation, and hands out one dispatcher whose methods do nothing. A response collects
 * writer text and stream bytes, and its toString reports them, or the redirect location, once the
 * code being run has finished. Any method without a case falls back to defaultValue.
 */
package pt.bratevex.web.ancillaries;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Helpers for running the web channel without a servlet container: servlet requests and responses
 * kept in memory.
 */
public class WebAncillaries {

	public static final String FALSE = "false";

	/**
	 * Gives unhandled proxy methods a return value: a proxy handler that returns null for a
	 * primitive return type makes the call throw NullPointerException, so boolean, int and long
	 * get false, 0 and 0L, and every other type, void included, gets null.
	 */
	private static Object defaultValue(Class<?> type) {
		if (type == boolean.class)
			return false;
		if (type == int.class || type == long.class)
			return type == int.class ? (Object) 0 : (Object) 0L;
		return null;
	}

	private static HttpSession createSession() {
		// Each session gets its own random ID and attribute map.
		String id = UUID.randomUUID().toString();
		Map<String, Object> attributes = new HashMap<String, Object>();
		return (HttpSession) Proxy.newProxyInstance(WebAncillaries.class.getClassLoader(),
				new Class<?>[] {HttpSession.class}, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getId":
							return id;
						case "getAttribute":
							return attributes.get(args[0]);
						case "setAttribute":
							return attributes.put((String) args[0], args[1]);
						case "removeAttribute":
							return attributes.remove(args[0]);
						case "getAttributeNames":
							return Collections.enumeration(attributes.keySet());
						case "toString":
							return "Session " + id;
						default:
							return defaultValue(method.getReturnType());
					}
				});
	}

	/**
	 * @return a GET request with the parameters and attributes, a session of its own and no locale;
	 *         a forward from it does nothing
	 */
	public static HttpServletRequest createHttpServletRequestMock(Map<String, String> parameters,
			Map<String, Object> attributes) {
		// The parameters map is used as given, not copied, so the caller's later changes show
		// through, and null becomes an empty map; attributes are copied, so setAttribute never
		// writes to the caller's map.
		Map<String, String> requestParameters = parameters == null ? new HashMap<String, String>() : parameters;
		Map<String, Object> requestAttributes = new HashMap<String, Object>();
		if (attributes != null)
			requestAttributes.putAll(attributes);
		// A one-element array lets the lambda assign the session on first use, since captured
		// locals must be effectively final.
		HttpSession[] session = new HttpSession[1];
		RequestDispatcher dispatcher = (RequestDispatcher) Proxy.newProxyInstance(WebAncillaries.class.getClassLoader(),
				new Class<?>[] {RequestDispatcher.class}, (proxy, method, args) -> defaultValue(method.getReturnType()));
		return (HttpServletRequest) Proxy.newProxyInstance(WebAncillaries.class.getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getParameter":
							return requestParameters.get(args[0]);
						case "getParameterValues":
							// Each name holds one value, so the array has one element, or is null
							// for an absent name.
							return requestParameters.containsKey(args[0]) ? new String[] {requestParameters.get(args[0])}
									: null;
						case "getParameterNames":
							return Collections.enumeration(requestParameters.keySet());
						case "getAttribute":
							return requestAttributes.get(args[0]);
						case "setAttribute":
							return requestAttributes.put((String) args[0], args[1]);
						case "removeAttribute":
							return requestAttributes.remove(args[0]);
						case "getAttributeNames":
							return Collections.enumeration(requestAttributes.keySet());
						case "getSession":
							// getSession() has null args and creates, getSession(true) creates,
							// and getSession(false) returns null until a session exists, then that
							// same one.
							if (session[0] == null && (args == null || (Boolean) args[0]))
								session[0] = createSession();
							return session[0];
						case "getMethod":
							return "GET";
						case "getRequestDispatcher":
							return dispatcher;
						case "getContextPath":
							return "";
						case "toString":
							return "Request " + requestParameters;
						default:
							return defaultValue(method.getReturnType());
					}
				});
	}

	/**
	 * @return a response that keeps what is written to it: its toString() gives the text written, or
	 *         the redirect's location
	 */
	public static HttpServletResponse createHttpServletResponseMock() {
		StringWriter text = new StringWriter();
		PrintWriter writer = new PrintWriter(text);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Bytes written through getOutputStream land in bytes; isReady always answers true and a
		// write listener is ignored.
		ServletOutputStream output = new ServletOutputStream() {

			@Override
			public void write(int b) {
				bytes.write(b);
			}

			@Override
			public boolean isReady() {
				return true;
			}

			@Override
			public void setWriteListener(WriteListener listener) {
			}
		};
		Map<String, String> headers = new HashMap<String, String>();
		// Starts at 200; setStatus, sendError and sendRedirect overwrite it.
		int[] status = {HttpServletResponse.SC_OK};
		return (HttpServletResponse) Proxy.newProxyInstance(WebAncillaries.class.getClassLoader(),
				new Class<?>[] {HttpServletResponse.class}, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getWriter":
							return writer;
						case "getOutputStream":
							return output;
						case "setStatus":
						case "sendError":
							status[0] = (Integer) args[0];
							return null;
						case "getStatus":
							return status[0];
						case "sendRedirect":
							status[0] = HttpServletResponse.SC_FOUND;
							headers.put("Location", (String) args[0]);
							return null;
						case "setContentType":
							headers.put("Content-Type", (String) args[0]);
							return null;
						case "getContentType":
							return headers.get("Content-Type");
						case "setHeader":
						case "addHeader":
							// Both replace any earlier value, so addHeader keeps only the last
							// value given for a name.
							headers.put((String) args[0], (String) args[1]);
							return null;
						case "getHeader":
							return headers.get(args[0]);
						case "toString":
							writer.flush();
							// A redirect's Location wins over any body; otherwise writer text
							// comes first, then stream bytes read as UTF-8, so "a" printed and "b"
							// written as bytes give "ab".
							return headers.containsKey("Location") ? headers.get("Location")
									: text + new String(bytes.toByteArray(), StandardCharsets.UTF_8);
						default:
							return defaultValue(method.getReturnType());
					}
				});
	}
}
