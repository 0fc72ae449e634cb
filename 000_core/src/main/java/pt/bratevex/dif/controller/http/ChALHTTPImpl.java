package pt.bratevex.dif.controller.http;

import com.google.gson.Gson;
import com.google.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import pt.bratevex.dif.controller.interfaces.IChAL;
import pt.bratevex.dif.controller.interfaces.IDIFDispatcher;
import pt.bratevex.dif.controller.interfaces.IDIFRequest;
import pt.bratevex.dif.controller.interfaces.IDIFResponse;
import pt.bratevex.dif.controller.objects.ControllerExecutionStep;
import pt.bratevex.dif.controller.objects.DIFContext;
import pt.bratevex.dif.controller.objects.DIFRequest;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.exception.controller.BusinessFlowException;
import pt.bratevex.dif.exception.controller.ControllerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.dif.presentation.documents.IDocumentResponse;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.dif.utils.http.HttpUtils;

/**
 * The HTTP channel. It builds the DIF request from the servlet request (the parameter "stage", the
 * parameters, each file of a multipart request as a DocumentRepositoryEntry parameter of its part's
 * name, made by the user the session had logged in, and the servlet request as the attribute
 * "originalRequest"), takes the session of the HTTP session's ID and the language of the request's
 * locale ("pt" without one), and has the "http" dispatcher serve it. The answer is kept in the request attribute
 * "DIFResponseAttribute" and written: a redirect; the JSON of an AJAX event (an IJSONResponse writes
 * its own, any other result is sent as {"success", "result", "errors", "messages"}); a document; or a
 * forward to the stage's view.
 */
public class ChALHTTPImpl implements IChAL<HttpServletRequest, HttpServletResponse> {

	public static final String STAGE_PARAMETER = "stage";

	public static final String ORIGINAL_REQUEST_ATTRIBUTE = "originalRequest";

	public static final String DIF_RESPONSE_ATTRIBUTE = "DIFResponseAttribute";

	public static final String DEFAULT_LANGUAGE = "pt";

	private final ISessionManager sessionManager;

	@Inject
	public ChALHTTPImpl(ISessionManager sessionManager) {
		this.sessionManager = sessionManager;
	}

	/**
	 * @return the language of the locale; {@link #DEFAULT_LANGUAGE} without a locale or for one of an
	 *         empty language
	 */
	public static String getLanguage(Locale locale) {
		return locale == null || locale.getLanguage().isEmpty() ? DEFAULT_LANGUAGE : locale.getLanguage();
	}

	private static IDIFRequest buildRequest(HttpServletRequest request) throws ControllerException {
		IDIFRequest difRequest = new DIFRequest();
		difRequest.setStage(request.getParameter(STAGE_PARAMETER));
		for (Enumeration<String> names = request.getParameterNames(); names.hasMoreElements();) {
			String name = names.nextElement();
			String[] values = request.getParameterValues(name);
			difRequest.addParameter(name, values != null && values.length > 1 ? values : request.getParameter(name));
		}
		if (request.getContentType() != null && request.getContentType().toLowerCase().startsWith("multipart/form-data"))
			try {
				for (Part part : request.getParts())
					if (part.getSubmittedFileName() != null && !part.getSubmittedFileName().isEmpty()) {
						DocumentRepositoryEntry document = new DocumentRepositoryEntry();
						document.setName(part.getSubmittedFileName());
						document.setFileName(part.getSubmittedFileName());
						document.setMimeType(part.getContentType());
						try (InputStream in = part.getInputStream()) {
							document.setBytes(in.readAllBytes());
						}
						difRequest.addParameter(part.getName(), document);
					}
			} catch (IOException | ServletException e) {
				throw new ControllerException(ControllerExecutionStep.CHAL_SERVE, "The files sent could not be read: "
						+ e.getMessage(), e);
			}
		return difRequest;
	}

	public IDIFResponse serve(HttpServletRequest request, HttpServletResponse response, IDIFRequest difRequest)
			throws BusinessFlowException, ControllerException {
		if (difRequest == null)
			difRequest = buildRequest(request);
		difRequest.addAttribute(ORIGINAL_REQUEST_ATTRIBUTE, request);
		String language = getLanguage(request.getLocale());
		DIFContext context = new DIFContext(difRequest, this.sessionManager.getSession(request.getSession(true).getId()),
				language);
		for (Object value : difRequest.getParameters().values())
			if (value instanceof DocumentRepositoryEntry && context.getSession().isLogged())
				((DocumentRepositoryEntry) value).setCreatorID(context.getSession().getUser().getID());

		IDIFDispatcher dispatcher;
		try {
			dispatcher = DIFIoCRegistry.getRegistry().getImplementation(IDIFDispatcher.class, "http");
		} catch (RuntimeException e) {
			throw new ControllerException(ControllerExecutionStep.CHAL_SERVE, "The HTTP dispatcher could not be created: "
					+ e.getMessage(), e);
		}
		if (dispatcher == null)
			throw new ControllerException(ControllerExecutionStep.CHAL_SERVE, "No HTTP dispatcher is bound", null);
		// the stages see the request they serve through HttpUtils (the program's address)
		HttpUtils.setCurrentRequest(request);
		IDIFResponse difResponse;
		try {
			difResponse = dispatcher.dispatch(context);
		} finally {
			HttpUtils.setCurrentRequest(null);
		}
		request.setAttribute(DIF_RESPONSE_ATTRIBUTE, difResponse);

		try {
			if (difResponse.getRedirectURL() != null)
				response.sendRedirect(difResponse.getRedirectURL());
			else if (difResponse.isAJAX()) {
				response.setContentType("application/json;charset=UTF-8");
				response.getWriter().write(getJSON(difResponse));
			} else if (difResponse.getDocument() != null)
				writeDocument(difResponse.getDocument(), response);
			else if (difResponse.getView() != null)
				request.getRequestDispatcher("/" + difResponse.getView().getTarget()).forward(request, response);
			else
				throw new ControllerException(ControllerExecutionStep.CHAL_SERVE, "The stage \"" + difRequest.getStage()
						+ "\" has no view", null);
		} catch (IOException | ServletException e) {
			throw new ControllerException(ControllerExecutionStep.CHAL_SERVE, "The answer to the stage \""
					+ difRequest.getStage() + "\" could not be written: " + e.getMessage(), e);
		}
		return difResponse;
	}

	private static String getJSON(IDIFResponse difResponse) throws ControllerException {
		Object result = difResponse.getAJAXResult();
		if (result instanceof IJSONResponse)
			try {
				return ((IJSONResponse) result).getJSON(difResponse.getContext());
			} catch (Exception e) {
				throw new ControllerException(ControllerExecutionStep.CHAL_SERVE, "The JSON answer could not be built: "
						+ e.getMessage(), e);
			}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("success", !difResponse.getParameterErrors().hasErrors());
		answer.put("result", result);
		answer.put("errors", difResponse.getParameterErrors().getErrors());
		answer.put("messages", difResponse.getContext().getResultMessages());
		return new Gson().toJson(answer);
	}

	private static void writeDocument(IDocumentResponse document, HttpServletResponse response) throws IOException {
		response.setContentType(document.getMimeType());
		if (document.getFileName() != null && !document.getFileName().trim().isEmpty())
			response.setHeader("Content-Disposition", "attachment; filename=\"" + document.getFileName().replace("\"", "")
					+ "\"");
		try (InputStream in = document.getData()) {
			if (in != null) {
				OutputStream out = response.getOutputStream();
				in.transferTo(out);
				out.flush();
			}
		}
	}
}
