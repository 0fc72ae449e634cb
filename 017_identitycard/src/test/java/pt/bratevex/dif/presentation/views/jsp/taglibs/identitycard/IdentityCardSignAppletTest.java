package pt.bratevex.dif.presentation.views.jsp.taglibs.identitycard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.GenericServlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspFactoryImpl;
import org.junit.jupiter.api.Test;

import pt.bratevex.dif.controller.http.ChALHTTPImpl;
import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.objects.DIFContext;
import pt.bratevex.dif.controller.objects.DIFRequest;
import pt.bratevex.dif.controller.objects.DIFResponse;
import pt.bratevex.dif.controller.objects.DIFSession;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.web.ancillaries.WebAncillaries;

/**
 * The tag's page output and session attributes, on a stage's page and on a page requested directly.
 */
public class IdentityCardSignAppletTest {

	private static HttpServletRequest request(Map<String, String> parameters, Map<String, Object> attributes, Locale locale) {
		// Starts from the WebAncillaries mock and overrides only the values that URL building and
		// locale lookup read.
		return new HttpServletRequestWrapper(WebAncillaries.createHttpServletRequestMock(parameters, attributes)) {

			public String getScheme() {
				return "http";
			}

			public String getServerName() {
				return "127.0.0.1";
			}

			public int getServerPort() {
				return 8093;
			}

			public Locale getLocale() {
				return locale;
			}
		};
	}

	/** Runs the tag in a page of the JSP runtime and gives what the page wrote. */
	private static String render(IdentityCardSignApplet tag, HttpServletRequest request) throws Exception {
		// Every ServletContext method answers null. The config returns this context for
		// getServletContext and null for anything else, which is enough for GenericServlet.init
		// and the page context.
		ServletContext context = (ServletContext) Proxy.newProxyInstance(ServletContext.class.getClassLoader(),
				new Class<?>[] {ServletContext.class}, (proxy, method, args) -> null);
		ServletConfig config = (ServletConfig) Proxy.newProxyInstance(ServletConfig.class.getClassLoader(),
				new Class<?>[] {ServletConfig.class}, (proxy, method, args) -> method.getName().equals("getServletContext")
						? context : null);
		GenericServlet servlet = new GenericServlet() {

			public void service(ServletRequest req, ServletResponse res) {
			}
		};
		servlet.init(config);
		HttpServletResponse response = WebAncillaries.createHttpServletResponseMock();
		// No error page, with a session, an 8192-byte buffer and autoflush on.
		PageContext page = new JspFactoryImpl().getPageContext(servlet, request, response, null, true, 8192, true);
		tag.setPageContext(page);
		// The finally block makes the tag's doFinally run even when doEndTag throws.
		try {
			tag.doEndTag();
		} finally {
			tag.doFinally();
		}
		// The page writer buffers up to 8192 bytes, so it must be flushed before the response
		// holds the output.
		page.getOut().flush();
		return response.toString();
	}

	@Test
	public void writesTheScriptsOfAStagePageWithADocument() throws Exception {
		DIFRequest difRequest = new DIFRequest();
		difRequest.setStage("SignStage");
		DIFSession session = new DIFSession("s1");
		DIFResponse difResponse = new DIFResponse();
		// The tag finds this response under ChALHTTPImpl.DIF_RESPONSE_ATTRIBUTE. Its context
		// carries the request stage, the session whose attributes are checked at the end, and the
		// language "pt".
		difResponse.setContext(new DIFContext(difRequest, session, "pt"));
		IdentityCardSignApplet tag = new IdentityCardSignApplet();
		tag.setStage("SignStage");
		tag.setDownloadDocumentId("42");
		tag.setUploadEvent("signed");
		tag.setExtraParams("a=1");
		tag.setTitle("Sign");

		String page = render(tag, request(new HashMap<String, String>(), Map.of(ChALHTTPImpl.DIF_RESPONSE_ATTRIBUTE,
				difResponse), Locale.ENGLISH));

		// The applet variable must be declared earlier in the page than the load listener.
		assertTrue(page.indexOf("var extvar_identityCardApplet;") < page.indexOf("window.addEventListener('load'"), page);
		// downloadURL joins the wrapper's scheme, host and port with /doc, the stage and docID 42.
		assertTrue(page.contains("downloadURL: 'http://127.0.0.1:8093/doc?stage=SignStage&docID=42',"), page);
		assertTrue(page.contains("uploadURL: 'http://127.0.0.1:8093/page?stage=SignStage',"), page);
		assertTrue(page.contains("formDocumentParam: 'docEntry',"), page);
		// extraParams puts the stage as _formsubmitstage and the upload event as _formsubmitname
		// ahead of the tag's own "a=1".
		assertTrue(page.contains("extraParams:'_formsubmitstage=SignStage&_formsubmitname=signed&a=1'"), page);
		assertTrue(page.contains("<script type=\"text/javascript\" src=\"ext/ext-all.js\"></script>"), page);
		assertTrue(page.contains("src=\"http://www.java.com/js/deployJava.js?v="), page);
		assertTrue(page.contains("src=\"js/identityCard.js?v="), page);
		// The localized script is pt_PT although the request locale is English, matching the
		// context's "pt".
		assertTrue(page.contains("src=\"js/identityCard-pt_PT.js?v="), page);
		// The tag stores these on the DIF session taken from the context: a document size of 1024
		// and acceptance of an unsupported browser.
		assertEquals(1024, session.getAttribute("MaxDocumentSize"));
		assertEquals(true, session.getAttribute("INVALID_BROWSER_ACCEPTED"));
	}

	@Test
	public void takesTheDocumentEventAndTheHttpSessionWithoutADocumentId() throws Exception {
		// No attributes, so the request carries no DIF response. component_mode is set to true.
		HttpServletRequest request = request(new HashMap<String, String>(Map.of("component_mode", "true")), null,
				Locale.ENGLISH);
		// The DIF session kept under this HTTP session's id, where the test checks the tag's
		// attributes.
		IDIFSession session = DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class).getSession(
				request.getSession().getId());
		// A document size already set before rendering.
		session.addAttribute("MaxDocumentSize", 5);
		IdentityCardSignApplet tag = new IdentityCardSignApplet();
		tag.setStage("SignStage");
		tag.setDownloadEvent("getDoc");

		String page = render(tag, request);

		// With no document id, the download URL names the download event in place of docID.
		assertTrue(page.contains("downloadURL: 'http://127.0.0.1:8093/doc?stage=SignStage&_event=getDoc',"), page);
		assertTrue(page.contains("src=\"js/identityCard.js?v="), page);
		assertFalse(page.contains("identityCard-pt_PT.js"), page);
		// a component of another page, which holds the library
		assertFalse(page.contains("ext-all.js"), page);
		// The preset 5 is left as it was and not replaced by 1024.
		assertEquals(5, session.getAttribute("MaxDocumentSize"));
	}
}
