package pt.bratevex.dif.controller.interceptors;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.exception.controller.ControllerException;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Called by the dispatcher around each login and logout. Every interceptor bound in the registry is
 * called.
 */
public interface IDIFInterceptorDispatcher {

	public void authenticationBeforeLogin(IDIFContext context) throws ControllerException, ConfigurationException;

	public void authenticationAfterLogin(IDIFContext context) throws ControllerException, ConfigurationException;

	public void authenticationBeforeLogout(IDIFContext context) throws ControllerException, ConfigurationException;

	public void authenticationAfterLogout(IDIFContext context) throws ControllerException, ConfigurationException;

	/**
	 * @return false to refuse the user's login
	 */
	public boolean authenticationValidateUser(IDIFContext context, String user, String password)
			throws ControllerException, ConfigurationException;
}
