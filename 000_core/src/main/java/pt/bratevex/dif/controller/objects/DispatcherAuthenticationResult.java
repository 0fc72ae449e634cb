package pt.bratevex.dif.controller.objects;

/**
 * What the dispatcher's authentication step did.
 */
public enum DispatcherAuthenticationResult {
	LOGIN,
	LOGOUT,
	NO_ACTION
}
