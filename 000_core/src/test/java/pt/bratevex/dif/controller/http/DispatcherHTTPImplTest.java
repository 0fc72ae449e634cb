/*
 * Runs the "http" dispatcher against the tests' stages, starting the framework once for the whole
 * class. Most tests build a DIFRequest and dispatch it with a session fetched from the session
 * manager by an ID string; each test uses its own ID, so a login in one does not reach another,
 * while repeated calls with one ID see the same login state. Refusals are read as the execution
 * step carried by the thrown ControllerException. The last test goes through the "http" channel
 * instead, with request and response from WebAncillaries.
 */
package pt.bratevex.dif.controller.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pt.bratevex.dif.controller.interfaces.IChAL;
import pt.bratevex.dif.controller.interfaces.IDIFDispatcher;
import pt.bratevex.dif.controller.interfaces.IDIFResponse;
import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.objects.ControllerExecutionStep;
import pt.bratevex.dif.controller.objects.DIFContext;
import pt.bratevex.dif.controller.objects.DIFRequest;
import pt.bratevex.dif.controller.security.managers.IAuthorizationManager;
import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.controller.teststages.TestControllerModule.RecordingInterceptor;
import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.exception.controller.ControllerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.web.ancillaries.WebAncillaries;

/**
 * The "http" dispatcher's paths on the tests' stages: serving, login and logout, access, parameter
 * checks, redirects and the JSON of AJAX events through the "http" channel.
 */
public class DispatcherHTTPImplTest {

	private static DIFIoCRegistry registry;

	@BeforeAll
	public static void start() throws Exception {
		DIFInitializer.initialize(true, false);
		registry = DIFIoCRegistry.getRegistry();
	}

	/**
	 * Calling again with the same ID gives back the login state left by earlier dispatches with
	 * that ID.
	 */
	private static IDIFSession session(String sessionID) {
		return registry.getImplementation(ISessionManager.class).getSession(sessionID);
	}

	/**
	 * Parameters come as name, value pairs: ("_user", "admin", "_pass", "secret") adds two
	 * parameters, and an odd count throws ArrayIndexOutOfBoundsException at parameters[i + 1].
	 */
	private static IDIFResponse dispatch(String sessionID, String stage, String... parameters) throws Exception {
		DIFRequest request = new DIFRequest();
		request.setStage(stage);
		for (int i = 0; i < parameters.length; i += 2)
			request.addParameter(parameters[i], parameters[i + 1]);
		return registry.getImplementation(IDIFDispatcher.class, "http").dispatch(
				new DIFContext(request, session(sessionID), "pt"));
	}

	private static ControllerExecutionStep refusal(String sessionID, String stage, String... parameters) {
		// Fails the test if the dispatch does not throw ControllerException; otherwise gives the
		// step at which it was refused.
		return assertThrows(ControllerException.class, () -> dispatch(sessionID, stage, parameters)).getExecutionStep();
	}

	@Test
	public void aStageIsServedWithItsParametersMessagesAndView() throws Exception {
		IDIFResponse response = dispatch("serve", "teststage", "name", "Ana");
		assertEquals("test/teststage.jsp", response.getView().getTarget());
		assertEquals("Olá Ana", response.getContext().getStageResults().get("greeting"));
		// An unknown stage name is refused at the lookup step.
		assertEquals(ControllerExecutionStep.DISPATCHER_STAGE_LOOKUP, refusal("serve", "nosuchstage"));
	}

	@Test
	public void theApplicationsGroupAndUserAreAddedAtStart() throws Exception {
		// Comes from the @Group and @User declared on TestApplication, added during
		// initialization.
		assertTrue(registry.getImplementation(IIdentityManager.class).isUserInGroup("tester", "Testers"));
	}

	@Test
	public void aWrongPasswordIsRefusedAndLogoutEndsTheLogin() throws Exception {
		// calls is static and shared, so it is cleared before recording this test's logins and
		// logouts.
		RecordingInterceptor.calls.clear();
		// A wrong password yields a normal response carrying the refusal message, not an
		// exception, and leaves the session unlogged.
		IDIFResponse response = dispatch("login", "TestStage", "_user", "admin", "_pass", "wrong");
		assertFalse(session("login").isLogged());
		assertEquals(DispatcherHTTPImpl.LOGIN_REFUSED_MESSAGE, response.getContext().getResultMessages().get(0)
				.getDescription());

		dispatch("login", "TestStage", "_user", "admin", "_pass", "secret");
		assertEquals("admin", session("login").getUser().getID());
		dispatch("login", "TestStage", "logoutparam", "true");
		assertFalse(session("login").isLogged());
		// Only one login is recorded because the refused attempt never reaches
		// authenticationAfterLogin.
		assertEquals("[login:admin, logout:admin]", RecordingInterceptor.calls.toString());
	}

	@Test
	public void accessIsRefusedOrGrantedByGroupsAndByTheAuthorizationManager() throws Exception {
		// Without a login, the private stage is refused both when asked for directly and when
		// reached through goTo.
		assertEquals(ControllerExecutionStep.DISPATCHER_AUTHORIZATION, refusal("access", "PrivateTestStage"));
		assertEquals(ControllerExecutionStep.DISPATCHER_AUTHORIZATION, refusal("access", "TestStage", "goTo",
				"PrivateTestStage"));
		// admin is in Administrators, the group PrivateTestService requires.
		dispatch("access", "TestStage", "_user", "admin", "_pass", "secret");
		assertEquals("test/private.jsp", dispatch("access", "TestStage", "goTo", "PrivateTestStage").getView()
				.getTarget());

		dispatch("access", "TestStage", "_user", "guest", "_pass", "guest");
		IAuthorizationManager authorization = registry.getImplementation(IAuthorizationManager.class);
		// This changes shared authorization state, so the finally block restores the grants for
		// the other tests.
		authorization.revokeAccessFromPublic(Entity.STAGE, "TestStage");
		try {
			assertEquals(ControllerExecutionStep.DISPATCHER_AUTHORIZATION, refusal("access", "TestStage"));
			authorization.grantDefaultAccessToPublic(Entity.STAGE, "TestStage");
			assertEquals(ControllerExecutionStep.DISPATCHER_AUTHORIZATION, refusal("access", "TestStage"));
			// A grant to the user himself on the stage lets guest in again.
			authorization.grantAccessToUser("guest", Entity.STAGE, "teststage");
			assertEquals("test/teststage.jsp", dispatch("access", "TestStage").getView().getTarget());
		} finally {
			authorization.revokeAccessFromUser("guest", Entity.STAGE, "teststage");
			authorization.grantAccessToPublic(Entity.STAGE, "TestStage");
		}
	}

	@Test
	public void formParametersAreCheckedWhenTheirFormIsSubmitted() throws Exception {
		// Without _formsubmitname no form is checked, so the too-long name raises no error.
		assertFalse(dispatch("form", "TestStage", "name", "too long").getParameterErrors().hasErrors());

		// Submitting "form" checks its parameters: the name is over 5 characters and the count is
		// not a Long, each with its own message.
		IDIFResponse response = dispatch("form", "TestStage", "_formsubmitname", "form", "name", "too long",
				"count", "many");
		assertTrue(response.isAJAX());
		assertEquals(false, response.getContext().getStageResults().get("submitted"));
		assertEquals(Map.of("name", "The value is longer than 5 characters", "count",
				"The value \"many\" is not a valid Long"), response.getParameterErrors().getErrors());

		response = dispatch("form", "TestStage", "_formsubmitname", "form", "counted", "true");
		assertEquals(Map.of("name", "The value is required", "count", "The value is required"),
				response.getParameterErrors().getErrors());
		response = dispatch("form", "TestStage", "_formsubmitname", "form", "name", "Ana", "count", "11");
		assertEquals(Map.of("count", "The value is greater than 10"), response.getParameterErrors().getErrors());
		// With _formsubmitstage naming another stage, the response is not AJAX and the stage
		// records no submitted result.
		response = dispatch("form", "TestStage", "_formsubmitname", "form", "_formsubmitstage", "OtherStage");
		assertFalse(response.isAJAX());
		assertNull(response.getContext().getStageResults().get("submitted"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void anAJAXEventIsAnsweredWithJSONThroughTheHTTPChannel() throws Exception {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("stage", "teststage");
		parameters.put("_event", "hello");
		parameters.put("name", "Ana");
		HttpServletRequest request = WebAncillaries.createHttpServletRequestMock(parameters, null);
		HttpServletResponse response = WebAncillaries.createHttpServletResponseMock();
		IChAL<HttpServletRequest, HttpServletResponse> chal = registry.getImplementation(IChAL.class, "http");
		chal.serve(request, response, null);
		// The WebAncillaries response's toString gives the JSON the channel wrote.
		assertEquals("{\"success\":true,\"result\":\"Olá Ana\",\"errors\":{},\"messages\":[]}", response.toString());
		assertEquals("application/json;charset=UTF-8", response.getContentType());
	}
}
