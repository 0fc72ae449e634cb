/*
 * Runs the "http" dispatcher with central authentication switched on. A CAS sign-in is simulated
 * by putting the CAS client's assertion into the HTTP session of a mocked browser request. Each
 * test builds a DIF request for TestStage, attaches the browser request to it, and dispatches it
 * with the DIF session that the session manager keeps for that HTTP session's id. It then checks
 * the view, the redirect URL, the logged-in user or the result messages. The class setup runs once
 * and is shared by every test, so central authentication stays on throughout.
 */
package pt.bratevex.dif.controller.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.servlet.http.HttpServletRequest;

import org.jasig.cas.client.util.AbstractCasFilter;
import org.jasig.cas.client.validation.AssertionImpl;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pt.bratevex.dif.controller.interfaces.IDIFDispatcher;
import pt.bratevex.dif.controller.interfaces.IDIFResponse;
import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.objects.DIFContext;
import pt.bratevex.dif.controller.objects.DIFRequest;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.web.ancillaries.WebAncillaries;

/**
 * The CAS dispatcher's branches through the registry's "http" dispatcher, with central authentication
 * on, the CAS client's assertion in the HTTP session and the core tests' identity manager and stages.
 */
public class CASDispatcherHTTPImplTest {

	/**
	 * The tests only compare this address with a response's redirect URL.
	 */
	private static final String LOGOUT_URL = "http://127.0.0.1:1/cas/logout";

	/**
	 * Set once in start() and read by every helper.
	 */
	private static DIFIoCRegistry registry;

	@BeforeAll
	public static void start() throws Exception {
		// The logout address goes in as a system property before the framework is initialized; the
		// tests expect it back unchanged as the redirect URL.
		System.setProperty("cas.logoutUrl", LOGOUT_URL);
		DIFInitializer.initialize(true, false);
		registry = DIFIoCRegistry.getRegistry();
		// This is set on the controller configuration singleton after initialization, so it holds
		// for every test in the class.
		HTTPControllerConfiguration.getInstance().setCentralAuthencication(true);
	}

	/**
	 * @return a browser's request, whose HTTP session holds the CAS client's assertion for the user
	 */
	private static HttpServletRequest signedInAtCAS(String user) {
		// A null user leaves the session without an assertion, like a browser that has not signed
		// in at CAS.
		HttpServletRequest browser = WebAncillaries.createHttpServletRequestMock(null, null);
		if (user != null)
			signInAtCAS(browser, user);
		return browser;
	}

	private static void signInAtCAS(HttpServletRequest browser, String user) {
		// Setting the attribute again replaces the CAS user on the same HTTP session, while the
		// DIF session still holds whoever was logged in before.
		browser.getSession().setAttribute(AbstractCasFilter.CONST_CAS_ASSERTION, new AssertionImpl(user));
	}

	private static IDIFSession session(HttpServletRequest browser) {
		// Looked up by the HTTP session's id, so repeated calls for one browser return the session
		// with its current user.
		return registry.getImplementation(ISessionManager.class).getSession(browser.getSession().getId());
	}

	private static IDIFResponse dispatch(HttpServletRequest browser, String... parameters) throws Exception {
		DIFRequest request = new DIFRequest();
		request.setStage("TestStage");
		// Parameters come in name/value pairs: ("_user", "admin", "_pass", "secret") adds two. An
		// odd count throws at parameters[i + 1].
		for (int i = 0; i < parameters.length; i += 2)
			request.addParameter(parameters[i], parameters[i + 1]);
		// Through this attribute the dispatcher reaches the HTTP request and, with it, the CAS
		// assertion.
		request.addAttribute(ChALHTTPImpl.ORIGINAL_REQUEST_ATTRIBUTE, browser);
		return registry.getImplementation(IDIFDispatcher.class, "http").dispatch(
				new DIFContext(request, session(browser), "pt"));
	}

	@Test
	public void aCASUserWithoutASessionIsLoggedInWithoutAPassword() throws Exception {
		HttpServletRequest browser = signedInAtCAS("admin");
		assertEquals("test/teststage.jsp", dispatch(browser).getView().getTarget());
		assertEquals("admin", session(browser).getUser().getID());
	}

	@Test
	public void aSessionUserOtherThanTheCASUserIsLoggedOutOfTheProgramAndOfCASFirst() throws Exception {
		HttpServletRequest browser = signedInAtCAS("admin");
		dispatch(browser);
		signInAtCAS(browser, "guest");
		assertEquals(LOGOUT_URL, dispatch(browser).getRedirectURL());
		assertFalse(session(browser).isLogged());
		dispatch(browser);
		assertEquals("guest", session(browser).getUser().getID());
	}

	@Test
	public void aCASUserTheIdentityManagerDoesNotKnowIsNotLoggedInAndIsSentToTheCASLogout() throws Exception {
		HttpServletRequest browser = signedInAtCAS("nobody");
		IDIFResponse response = dispatch(browser);
		assertFalse(session(browser).isLogged());
		assertEquals(DispatcherHTTPImpl.LOGIN_REFUSED_MESSAGE, response.getContext().getResultMessages().get(0)
				.getDescription());

		browser = signedInAtCAS("admin");
		dispatch(browser);
		signInAtCAS(browser, "nobody");
		assertEquals(LOGOUT_URL, dispatch(browser).getRedirectURL());
	}

	@Test
	public void withoutACASUserALoginRequestGoesToTheAuthenticationHandler() throws Exception {
		HttpServletRequest browser = signedInAtCAS(null);
		// With no assertion, a login request is redirected with goBackTo=page, the stage and its
		// parameters. The second case shows that _user is passed on and _pass is not.
		assertEquals("AuthenticationHandler?goBackTo=page&stage=TestStage&loginparam=true", dispatch(browser,
				"loginparam", "true").getRedirectURL());
		assertEquals("AuthenticationHandler?goBackTo=page&stage=TestStage&_user=admin", dispatch(browser,
				"_user", "admin", "_pass", "secret").getRedirectURL());
		assertFalse(session(browser).isLogged());
		// A request with no login parameters gets no redirect.
		assertNull(dispatch(browser).getRedirectURL());
	}
}
