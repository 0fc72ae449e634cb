/*
 * Checks that the "http" channel turns a multipart file into a document parameter owned by the
 * logged user. A second proxy wraps the request from WebAncillaries, answering getContentType and
 * getParts itself and forwarding every other call to it. The channel serves that request twice, so
 * the second pass runs with the session already logged in.
 */
package pt.bratevex.dif.controller.http;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import org.junit.jupiter.api.Test;

import pt.bratevex.dif.controller.interfaces.IChAL;
import pt.bratevex.dif.controller.interfaces.IDIFResponse;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.web.ancillaries.WebAncillaries;

/**
 * The "http" channel gives the stage each file of a multipart request as a document parameter, made
 * by the session's logged user.
 */
public class ChALHTTPImplTest {

	@Test
	@SuppressWarnings("unchecked")
	public void aFileSentIsADocumentParameterOfTheLoggedUser() throws Exception {
		DIFInitializer.initialize(true, false);
		// The Part answers only its name, file name, content type and stream; every other call
		// gets null.
		Part file = (Part) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Part.class},
				(proxy, method, args) -> switch (method.getName()) {
					case "getName" -> "file";
					case "getSubmittedFileName" -> "notes.txt";
					case "getContentType" -> "text/plain";
					case "getInputStream" -> new ByteArrayInputStream("Some notes".getBytes());
					default -> null;
				});
		// The "_user" and "_pass" parameters make the first serve log the session in as admin.
		HttpServletRequest mock = WebAncillaries.createHttpServletRequestMock(new HashMap<String, String>(Map.of("stage",
				"TestStage", "_user", "admin", "_pass", "secret")), null);
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
					if (method.getName().equals("getContentType"))
						return "multipart/form-data; boundary=x";
					if (method.getName().equals("getParts"))
						return List.of(file);
					try {
						// Reflection wraps whatever the wrapped request throws in
						// InvocationTargetException; rethrowing the cause lets the channel see the
						// original exception.
						return method.invoke(mock, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
		IChAL<HttpServletRequest, HttpServletResponse> chal = DIFIoCRegistry.getRegistry().getImplementation(IChAL.class, "http");
		// the first request logs the session in, the second is the logged user's
		chal.serve(request, WebAncillaries.createHttpServletResponseMock(), null);
		IDIFResponse response = chal.serve(request, WebAncillaries.createHttpServletResponseMock(), null);
		// The parameter is named by the Part's getName, and its value is the document built from
		// that Part.
		DocumentRepositoryEntry document = (DocumentRepositoryEntry) response.getContext().getRequest().getParameter("file");
		assertEquals("notes.txt", document.getFileName());
		assertEquals("text/plain", document.getMimeType());
		assertEquals("Some notes", new String(document.getBytes()));
		// The creator is the session's user, logged in by the first serve.
		assertEquals("admin", document.getCreatorID());
	}
}
