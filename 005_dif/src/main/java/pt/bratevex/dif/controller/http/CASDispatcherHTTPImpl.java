/*
 * Adds CAS single sign-on to the HTTP dispatcher when central authentication is configured;
 * otherwise each overridden step defers to the parent dispatcher. performAuthentication compares
 * the CAS principal in the servlet session with the dispatcher's own session user. A user with no
 * CAS login who asks to log in gets a redirect to AuthenticationHandler. A CAS user not yet logged
 * in locally is logged in through the parent with a placeholder password. A mismatched or unknown
 * user is logged out. In central mode validateUserCredentials ignores the password and accepts
 * only an id equal to the CAS principal that the identity manager knows.
 */
package pt.bratevex.dif.controller.http;

import com.google.inject.Inject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.jasig.cas.client.validation.Assertion;

import pt.bratevex.dif.controller.objects.ControllerExecutionStep;
import pt.bratevex.dif.controller.objects.DispatcherAuthenticationResult;
import pt.bratevex.dif.controller.security.managers.IAuthenticationManager;
import pt.bratevex.dif.controller.security.managers.IAuthorizationManager;
import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.exception.controller.ControllerException;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.config.IConfigurations;

/**
 * 
 * This class is similar to the DispatcherHTTPImpl class, with a few differences: - It implements CAS (central) authentication. - It doesn't implement the rules for
 * the passwords. This is because we cannot use the identity manager's password policies when the user performs the login using CAS.
 * 
 */
public class CASDispatcherHTTPImpl extends DispatcherHTTPImpl {

	private static final String CAS_LOGOUT_URL = "cas.logoutUrl";

	/**
	 * Returns null when the cas.logoutUrl system property is unset; the property is read on every
	 * call.
	 */
	public static String getLogoutUrl() {
		return System.getProperty(CAS_LOGOUT_URL);
	}

	public static String getUserName(HttpSession session) {
		// Reads the assertion from the session attribute the CAS client uses; null comes back when
		// this session has no CAS login or the assertion has no principal.
		Assertion assertion = (Assertion) session.getAttribute("_const_cas_assertion_");
		if (assertion != null && assertion.getPrincipal() != null) {
			return assertion.getPrincipal().getName();
		}
		return null;
	}

	@Inject
	public CASDispatcherHTTPImpl(IIdentityManager theIdentityManager, IAuthenticationManager theAuthenticationManager, IAuthorizationManager theAuthorizationManager, ISessionManager theSessionManager,
			IConfigurations theConfigurationsManager) {
		super(theIdentityManager, theAuthenticationManager, theAuthorizationManager, theSessionManager, theConfigurationsManager);
	}

	public String getUserName() {
		// The CAS assertion lives in the servlet HttpSession, not in the dispatcher's session, so
		// the servlet request stored as "originalRequest" is used to reach it.
		HttpServletRequest httpRequest = (HttpServletRequest) getContext().getRequest().getAttribute("originalRequest");
		return getUserName(httpRequest.getSession());
	}

	@Override
	protected DispatcherAuthenticationResult performAuthentication() throws ControllerException {
		// With central authentication off, the whole method falls through to the parent's login
		// logic.
		if (HTTPControllerConfiguration.getInstance().getCentralAuthencication()) {
			// fetch information about user credentials
			Object userID = getContext().getRequest().getParameter("_user");
			Object suppliedPassword = getContext().getRequest().getParameter("_pass");

			// HTTP authentication
			Boolean wasHttpRequest = false;
			// Both _user and _pass being present marks a direct login attempt that posted
			// credentials.
			if (userID != null && suppliedPassword != null) {
				wasHttpRequest = true;
			}

			// Only a user with no CAS principal is sent to the central service, and only if
			// loginparam=true was sent or credentials were posted.
			if (getUserName() == null && ("true".equals(getContext().getRequest().getParameter("loginparam")) || wasHttpRequest)) {
				DIFLogger.getLogger().debug("Central Authentication - Performing user login in Central Service...");
				// Example: stage "home" with parameters _user=ann and _pass=x gives
				// "AuthenticationHandler?goBackTo=page&stage=home&_user=ann", because _pass is
				// skipped and never appears in the URL.
				String redirect = "AuthenticationHandler?goBackTo=page&stage=" + getContext().getRequest().getStage();
				for (Map.Entry<String, Object> entry : getContext().getRequest().getParameters().entrySet()) {
					if ("_pass".equals(entry.getKey())) {
						continue;
					}
					try {
						redirect = redirect + "&" + URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(entry.getValue().toString(), "UTF-8");
					} catch (UnsupportedEncodingException unsupportedEncodingException) {
						throw new ControllerException(ControllerExecutionStep.DISPATCHER_AUTHENTICATION, "Could not build the central authentication redirect! ", unsupportedEncodingException);
					}
				}
				// The redirect is only recorded as a parameter; the method then returns NO_ACTION.
				getContext().getRequest().getParameters().put("redirectToUrl", redirect);
			} else {
				if (getUserName() != null && getContext().getSession().getUser() == null) {
					DIFLogger.getLogger().debug("Central Authentication - User is Authenticated in Central Service but not in DIF2. Performing login in DIF2...");
					getContext().getRequest().addParameter("_user", getUserName());
					// A CAS user has no local password, so a fixed placeholder is supplied; the
					// central-mode validateUserCredentials ignores it.
					getContext().getRequest().addParameter("_pass", "dummyPassword");
					return super.performAuthentication();
				} else {
					try {
						// Null is passed as the password because central-mode validation checks
						// only the id.
						Boolean invalidUser = (getUserName() != null && !validateUserCredentials(getUserName(), null));
						// Example: a local user "ann" with no CAS principal fails the equals
						// check, so logoutparam is set; an unknown CAS user also forces a logout.
						if ((getContext().getSession().getUser() != null && !getContext().getSession().getUser().getID().equals(getUserName())) || invalidUser) {
							DIFLogger.getLogger().warn(
									"Central Authentication - User is Authenticated in Central Service and maybee on DIF2 but the user doesn't exist in DIF2 or the Central and DIF2 users are not the same...");
							getContext().getRequest().addParameter("logoutparam", "true");
						}

						// Only an unknown CAS user also has the CAS logout redirect set; a plain
						// mismatch is logged out through the parent below.
						if (invalidUser) {
							performLogoutOnCentral();
							return DispatcherAuthenticationResult.LOGOUT;
						}

						// This also honours a logoutparam=true that the client sent itself.
						if ("true".equals(getContext().getRequest().getParameter("logoutparam"))) {
							return super.performAuthentication();
						}

					} catch (IdentityManagerException identityManagerException) {
						throw new ControllerException(ControllerExecutionStep.DISPATCHER_AUTHENTICATION, "Could not access identity manager to validate the user's credentials! ", new Exception(identityManagerException));
					}
				}
			}
			return DispatcherAuthenticationResult.NO_ACTION;
		}
		return super.performAuthentication();
	}

	private void performLogoutOnCentral() {
		String redirect = CASDispatcherHTTPImpl.getLogoutUrl();
		getContext().getRequest().getParameters().put("redirectToUrl", redirect);
	}

	@Override
	protected void postAuthentication(DispatcherAuthenticationResult result) {
		if (HTTPControllerConfiguration.getInstance().getCentralAuthencication()) {
			// In central mode a LOGOUT result also records the CAS logout redirect, before the
			// parent's own handling.
			if (result == DispatcherAuthenticationResult.LOGOUT) {
				performLogoutOnCentral();
			}
		}		
		super.postAuthentication(result);
	}

	@Override
	protected boolean validateUserCredentials(String userId, String password) throws IdentityManagerException, ControllerException {
		if (HTTPControllerConfiguration.getInstance().getCentralAuthencication()) {
			// Example: with CAS principal "ann", userId "ann" passes only if the identity manager
			// has "ann"; userId "bob" fails whatever the password.
			return (userId != null && userId.equals(getUserName()) && super.getIdentityManager().userExists(userId));
		}
		return super.validateUserCredentials(userId, password);
	}

}
