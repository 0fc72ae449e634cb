/*
 * Before anything reads a parameter, each request is given UTF-8 if the client sent no encoding,
 * and then the request is handed to the channel registered as "http". Only ControllerException and
 * BusinessFlowException are caught. Both are logged and answered through writeError, and other
 * exceptions go on to the container.
 */
package pt.bratevex.web;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import pt.bratevex.dif.controller.interfaces.IChAL;
import pt.bratevex.dif.controller.objects.ControllerExecutionStep;
import pt.bratevex.dif.exception.controller.BusinessFlowException;
import pt.bratevex.dif.exception.controller.ControllerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.views.jsp.taglibs.TagLibUtils;
import pt.bratevex.dif.utils.logging.DIFLogger;

/**
 * The program's HTTP entry: hands each request to the "http" channel, which answers it. A
 * controller's error is answered with its message: 404 for an unknown stage, 403 for a stage refused
 * to the user, 500 otherwise.
 */
public class DIFServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * A committed response can no longer change its status or headers, so nothing is written then.
	 * reset() drops any partly buffered page so that the error page does not follow it.
	 */
	private static void writeError(HttpServletResponse response, int status, String message) throws IOException {
		if (response.isCommitted())
			return;
		response.reset();
		response.setStatus(status);
		response.setContentType("text/html;charset=UTF-8");
		// The message is escaped so any markup in it is shown as text, and a null message prints
		// as "null".
		response.getWriter().write("<html><head><title>Error</title></head><body><h1>Error " + status + "</h1><p>"
				+ TagLibUtils.escape(String.valueOf(message)) + "</p></body></html>");
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The encoding only applies if it is set before the parameters are first read.
		if (request.getCharacterEncoding() == null)
			request.setCharacterEncoding("UTF-8");
		try {
			IChAL<HttpServletRequest, HttpServletResponse> chal = DIFIoCRegistry.getRegistry().getImplementation(
					IChAL.class, "http");
			chal.serve(request, response, null);
		} catch (ControllerException e) {
			ControllerExecutionStep step = e.getExecutionStep();
			DIFLogger.getLogger().warn("Request " + request.getQueryString() + ": " + e.getMessage());
			// The cause is logged on its own at error level, while the message itself is only a
			// warning.
			if (e.getCause() != null)
				DIFLogger.getLogger().error(e.getCause());
			// For example, a failure at DISPATCHER_AUTHORIZATION gives 403, and one at any step
			// other than the two named gives 500.
			writeError(response, step == ControllerExecutionStep.DISPATCHER_STAGE_LOOKUP ? HttpServletResponse.SC_NOT_FOUND
					: step == ControllerExecutionStep.DISPATCHER_AUTHORIZATION ? HttpServletResponse.SC_FORBIDDEN
							: HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
		} catch (BusinessFlowException e) {
			DIFLogger.getLogger().error(e);
			writeError(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
		}
	}
}
