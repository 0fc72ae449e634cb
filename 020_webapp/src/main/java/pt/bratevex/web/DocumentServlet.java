/*
 * Finds the document id in the "docID" parameter, falling back to the path info, and hands
 * requests with neither to DIFServlet. An id that is not a number answers 404, the same as a
 * missing document. The session comes from the HTTP session's id, and authorization is checked
 * before the document is read, so an unauthorized request never reaches the repository's content.
 */
package pt.bratevex.web;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryException;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;
import pt.bratevex.dif.utils.logging.DIFLogger;

/**
 * The download of the repository's documents: "doc?docID=&lt;id&gt;" and "doc/&lt;id&gt;" serve the
 * content of the document to a session that it was authorized for, 403 to any other, and 404 when
 * the document or its content is not there. Any other request to "doc" is a stage's, as in
 * {@link DIFServlet}.
 */
public class DocumentServlet extends DIFServlet {

	private static final long serialVersionUID = 1L;

	public static final String DOCUMENT_ID_PARAMETER = "docID";

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The parameter takes precedence over the path.
		String documentID = request.getParameter(DOCUMENT_ID_PARAMETER);
		// Requires more than the leading slash; for example "/42" gives "42", and "/" alone falls
		// through to the stage handling.
		if (documentID == null && request.getPathInfo() != null && request.getPathInfo().length() > 1)
			documentID = request.getPathInfo().substring(1);
		if (documentID == null) {
			super.service(request, response);
			return;
		}
		Long id;
		try {
			// Surrounding blanks are trimmed, so " 42 " is accepted.
			id = Long.valueOf(documentID.trim());
		} catch (NumberFormatException e) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "There is no document " + documentID);
			return;
		}

		IDocumentRepositoryManager repository = DIFIoCRegistry.getRegistry().getImplementation(IDocumentRepositoryManager.class);
		// getSession(true) creates an HTTP session when there is none, so a first request gets a
		// new session that has no authorizations and is refused below.
		IDIFSession session = DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class)
				.getSession(request.getSession(true).getId());
		// A missing repository is answered like an unauthorized document, with 403.
		if (repository == null || !repository.isDocumentAuthorizedInCurrentSession(session, id)) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN, "The document " + id + " is not authorized for this session");
			return;
		}
		DocumentRepositoryEntry document;
		byte[] bytes;
		try {
			document = repository.getDocument(id, false);
			// A missing document and a document without bytes both leave bytes null and answer
			// 404.
			bytes = document == null ? null : document.getBytes();
		} catch (DocumentRepositoryException e) {
			DIFLogger.getLogger().error(e);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "The document " + id + " could not be read");
			return;
		}
		if (bytes == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "There is no content of the document " + id);
			return;
		}
		// Without a MIME type the content is sent as generic binary.
		response.setContentType(document.getMimeType() == null ? "application/octet-stream" : document.getMimeType());
		response.setContentLength(bytes.length);
		// Blank names send no header, and double quotes are removed so the name cannot end the
		// quoted header value early.
		if (document.getFileName() != null && !document.getFileName().trim().isEmpty())
			response.setHeader("Content-Disposition", "inline; filename=\"" + document.getFileName().replace("\"", "") + "\"");
		response.getOutputStream().write(bytes);
	}
}
