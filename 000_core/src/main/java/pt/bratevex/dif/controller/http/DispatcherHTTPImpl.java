package pt.bratevex.dif.controller.http;

import com.google.inject.Inject;

import java.util.List;

import pt.bratevex.dif.controller.interceptors.IDIFInterceptorDispatcher;
import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.controller.interfaces.IDIFDispatcher;
import pt.bratevex.dif.controller.interfaces.IDIFResponse;
import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.objects.ControllerExecutionStep;
import pt.bratevex.dif.controller.objects.DIFResponse;
import pt.bratevex.dif.controller.objects.DispatcherAuthenticationResult;
import pt.bratevex.dif.controller.security.managers.IAuthenticationManager;
import pt.bratevex.dif.controller.security.managers.IAuthorizationManager;
import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.dem.DEMRegistryImpl;
import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.dem.StageRunner;
import pt.bratevex.dif.dem.interfaces.IApplication;
import pt.bratevex.dif.dem.interfaces.IService;
import pt.bratevex.dif.dem.objects.StageImpl;
import pt.bratevex.dif.exception.controller.BusinessFlowException;
import pt.bratevex.dif.exception.controller.ControllerException;
import pt.bratevex.dif.exception.security.AuthenticationManagerException;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;

/**
 * The HTTP dispatcher. It logs the user in (request parameters "_user" and "_pass") or out
 * ("logoutparam=true") through the session manager, calling the interceptors bound in the registry
 * around each; a refused login leaves an error message in the context. Unless the authentication
 * step asked for a redirect (request parameter "redirectToUrl"), it runs the stage the request
 * names, when the session's user (or the public) has access to the stage, its service and its
 * application; a stage that asks for another ({@link IDIFContext#redirectTo(String)}) is followed by
 * that one.
 */
public class DispatcherHTTPImpl implements IDIFDispatcher {

	public static final String USER_PARAMETER = "_user";

	public static final String PASSWORD_PARAMETER = "_pass";

	public static final String LOGOUT_PARAMETER = "logoutparam";

	public static final String REDIRECT_TO_URL_PARAMETER = "redirectToUrl";

	public static final String LOGIN_REFUSED_TITLE = "Login";

	public static final String LOGIN_REFUSED_MESSAGE = "Invalid user or password";

	private final IIdentityManager identityManager;

	private final IAuthorizationManager authorizationManager;

	private final ISessionManager sessionManager;

	private IDIFContext context;

	/**
	 * The authentication manager and the configurations are taken, as the subclasses pass them, but
	 * not used.
	 */
	@Inject
	public DispatcherHTTPImpl(IIdentityManager identityManager, IAuthenticationManager authenticationManager,
			IAuthorizationManager authorizationManager, ISessionManager sessionManager, IConfigurations configurations) {
		this.identityManager = identityManager;
		this.authorizationManager = authorizationManager;
		this.sessionManager = sessionManager;
	}

	protected IIdentityManager getIdentityManager() {
		return this.identityManager;
	}

	protected IDIFContext getContext() {
		return this.context;
	}

	protected List<IDIFInterceptorDispatcher> getInterceptors() {
		return DIFIoCRegistry.getRegistry().getImplementations(IDIFInterceptorDispatcher.class);
	}

	public IDIFResponse dispatch(IDIFContext context) throws BusinessFlowException, ControllerException {
		this.context = context;
		Object redirectBefore = context.getRequest().getParameter(REDIRECT_TO_URL_PARAMETER);
		postAuthentication(performAuthentication());
		Object redirect = context.getRequest().getParameter(REDIRECT_TO_URL_PARAMETER);
		// only a redirect that the authentication step set is followed, not one the client sent
		if (redirect != null && redirect != redirectBefore) {
			DIFResponse response = new DIFResponse();
			response.setContext(context);
			response.setRedirectURL(redirect.toString());
			return response;
		}

		String stageID = context.getRequest().getStage();
		while (true) {
			StageImpl stage = DEMRegistryImpl.getRegistry().getStage(stageID);
			if (stage == null)
				throw new ControllerException(ControllerExecutionStep.DISPATCHER_STAGE_LOOKUP, "The stage \"" + stageID
						+ "\" does not exist", null);
			if (!hasAccess(stage))
				throw new ControllerException(ControllerExecutionStep.DISPATCHER_AUTHORIZATION, "Access to the stage \""
						+ stage.getID() + "\" is refused", null);
			DIFResponse response = new StageRunner().run(stage, context);
			stageID = context.getRedirectTo();
			if (stageID == null || response.isAJAX() || response.getDocument() != null)
				return response;
			context.redirectTo(null);
		}
	}

	/**
	 * @return true when the session's user, or the public, may access the stage, its service and its
	 *         application
	 */
	protected boolean hasAccess(StageImpl stage) {
		IDIFUser user = getContext().getSession().getUser();
		IService service = stage.getService();
		IApplication application = service == null ? null : service.getApplication();
		return this.authorizationManager.hasAccessUser(user, Entity.STAGE, stage.getID())
				&& (service == null || this.authorizationManager.hasAccessUser(user, Entity.SERVICE, service.getID()))
				&& (application == null
						|| this.authorizationManager.hasAccessUser(user, Entity.APPLICATION, application.getID()));
	}

	protected DispatcherAuthenticationResult performAuthentication() throws ControllerException {
		IDIFSession session = getContext().getSession();
		Object userID = getContext().getRequest().getParameter(USER_PARAMETER);
		Object password = getContext().getRequest().getParameter(PASSWORD_PARAMETER);
		try {
			if ("true".equals(getContext().getRequest().getParameter(LOGOUT_PARAMETER))) {
				if (!session.isLogged())
					return DispatcherAuthenticationResult.NO_ACTION;
				for (IDIFInterceptorDispatcher interceptor : getInterceptors())
					interceptor.authenticationBeforeLogout(getContext());
				this.sessionManager.logOut(session.getSessionID());
				return DispatcherAuthenticationResult.LOGOUT;
			}
			if (userID == null || password == null)
				return DispatcherAuthenticationResult.NO_ACTION;
			for (IDIFInterceptorDispatcher interceptor : getInterceptors())
				interceptor.authenticationBeforeLogin(getContext());
			if (!validateUserCredentials(userID.toString(), password.toString())) {
				getContext().addResultMessage("error", LOGIN_REFUSED_TITLE, LOGIN_REFUSED_MESSAGE);
				return DispatcherAuthenticationResult.NO_ACTION;
			}
			this.sessionManager.logIn(session.getSessionID(), userID.toString(), password.toString());
			return DispatcherAuthenticationResult.LOGIN;
		} catch (IdentityManagerException | AuthenticationManagerException | ConfigurationException e) {
			throw new ControllerException(ControllerExecutionStep.DISPATCHER_AUTHENTICATION, "Could not authenticate "
					+ userID + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Calls the interceptors after a login or a logout.
	 */
	protected void postAuthentication(DispatcherAuthenticationResult result) {
		if (result == DispatcherAuthenticationResult.NO_ACTION)
			return;
		for (IDIFInterceptorDispatcher interceptor : getInterceptors())
			try {
				if (result == DispatcherAuthenticationResult.LOGIN)
					interceptor.authenticationAfterLogin(getContext());
				else
					interceptor.authenticationAfterLogout(getContext());
			} catch (ControllerException | ConfigurationException e) {
				DIFLogger.getLogger().error("The interceptor " + interceptor.getClass().getName() + " failed after "
						+ result + ": " + e);
			}
	}

	/**
	 * @return true when the identity manager takes the password and no interceptor refuses the user
	 */
	protected boolean validateUserCredentials(String userID, String password)
			throws IdentityManagerException, ControllerException {
		if (!this.identityManager.isIdentityValid(userID, password))
			return false;
		try {
			for (IDIFInterceptorDispatcher interceptor : getInterceptors())
				if (!interceptor.authenticationValidateUser(getContext(), userID, password))
					return false;
		} catch (ConfigurationException e) {
			throw new ControllerException(ControllerExecutionStep.DISPATCHER_AUTHENTICATION, "Could not validate "
					+ userID, e);
		}
		return true;
	}
}
