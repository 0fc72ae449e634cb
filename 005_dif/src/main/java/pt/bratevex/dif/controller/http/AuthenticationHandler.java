package pt.bratevex.dif.controller.http;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The "AuthenticationHandler" URL that {@link CASDispatcherHTTPImpl} sends a login request to. The CAS
 * client filters of META-INF/web-fragment.xml guard it: a request reaches it once the user has signed
 * in at the CAS server, and goes back to the program's entry that "goBackTo" names, with the request's
 * other parameters, where the dispatcher logs the CAS user in.
 */
public class AuthenticationHandler extends HttpServlet {

	private static final long serialVersionUID = 1L;

	public static final String GO_BACK_TO_PARAMETER = "goBackTo";

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		StringBuilder url = new StringBuilder(request.getContextPath()).append('/').append(
				String.valueOf(request.getParameter(GO_BACK_TO_PARAMETER)).replaceFirst("^[/\\\\\\s\\p{Cntrl}]+", ""));
		char separator = '?';
		for (Map.Entry<String, String[]> parameter : request.getParameterMap().entrySet())
			if (!GO_BACK_TO_PARAMETER.equals(parameter.getKey()))
				for (String value : parameter.getValue()) {
					url.append(separator).append(URLEncoder.encode(parameter.getKey(), StandardCharsets.UTF_8)).append('=')
							.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
					separator = '&';
				}
		response.sendRedirect(url.toString());
	}
}
