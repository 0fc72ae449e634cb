/*
 * Stores a text document in the repository and authorizes it for the session tied to one mock
 * request's HTTP session. It then downloads the document with that request and with a second, new
 * mock request carrying the same "docID". The test expects the content and its type for the first
 * request, and a 403 with an empty body for the second.
 */
package pt.bratevex.web;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;

import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.documents.repository.DocumentRepositoryDBImpl;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;
import pt.bratevex.web.ancillaries.WebAncillaries;

/**
 * The download of "doc?docID=&lt;id&gt;" from the program's repository, on a clean memory database.
 */
public class DocumentServletTest {

	/**
	 * A new servlet for each call, writing into a mock response that the assertions then read.
	 */
	private static HttpServletResponse download(HttpServletRequest request) throws Exception {
		HttpServletResponse response = WebAncillaries.createHttpServletResponseMock();
		new DocumentServlet().service(request, response);
		return response;
	}

	@Test
	public void aDocumentIsServedOnlyToTheSessionItWasAuthorizedFor() throws Exception {
		DIFInitializer.initialize(true, false);
		HibernateUtil.shutdown();
		// the repository may have been made before the database was, so its default category is made again
		DocumentRepositoryDBImpl.createDefaultDocumentCategory();
		IDocumentRepositoryManager repository = DIFIoCRegistry.getRegistry().getImplementation(IDocumentRepositoryManager.class);
		DocumentRepositoryEntry entry = new DocumentRepositoryEntry();
		entry.setFileName("notes.txt");
		entry.setMimeType("text/plain");
		entry.setBytes("Some notes".getBytes());
		// Kept as a string because request parameters are strings.
		String id = repository.addDocument(entry).getId().toString();

		// Copied into a HashMap because Map.of gives an immutable map.
		Map<String, String> parameters = new HashMap<String, String>(Map.of("docID", id));
		HttpServletRequest shown = WebAncillaries.createHttpServletRequestMock(parameters, null);
		// Authorizes the session that the servlet will find from this same request's HTTP session
		// id.
		repository.authorizeDocumentForCurrentSession(DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class)
				.getSession(shown.getSession(true).getId()), Long.valueOf(id));
		HttpServletResponse response = download(shown);
		assertEquals(HttpServletResponse.SC_OK, response.getStatus());
		assertEquals("text/plain", response.getContentType());
		// The mock response's toString gives the body that was written.
		assertEquals("Some notes", response.toString());

		// A new mock request, and so a different session, with the same docID.
		response = download(WebAncillaries.createHttpServletRequestMock(parameters, null));
		assertEquals(HttpServletResponse.SC_FORBIDDEN, response.getStatus());
		assertEquals("", response.toString());
	}
}
