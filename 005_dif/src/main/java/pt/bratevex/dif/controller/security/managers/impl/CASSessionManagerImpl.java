package pt.bratevex.dif.controller.security.managers.impl;

import com.newrelic.api.agent.Trace;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.exception.security.AuthenticationManagerException;

/**
 * 
 * SessionManager used with CAS Authentication.<br>
 * It doesn't make any password comparison.
 * 
 * 
 */
public class CASSessionManagerImpl
		extends SessionManagerImpl {

	/**
	 * The password is passed along but never compared here, so callers must have authenticated
	 * userID through CAS beforehand.
	 */
	@Override
	@Trace(metricName="DIF:SessionManager", dispatcher=true)
	public IDIFSession logIn(String sessionID, String userID, String password)
			throws AuthenticationManagerException {
		
		// don't make password validation
		return logInNoPasswordValidation(sessionID, userID, password);
	}

}
