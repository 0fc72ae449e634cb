/*
 * Authentication hook that raises a DIF ON_LOGIN event after a login; the before-login, logout and
 * user-validation hooks add no behaviour of their own.
 */
package pt.bratevex.dif.events.impl.publisher;

import pt.bratevex.dif.controller.interceptors.IDIFInterceptorDispatcher;
import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.events.api.IEventPublisher;
import pt.bratevex.dif.events.exceptions.EventException;
import pt.bratevex.dif.exception.controller.ControllerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;

public class DIFInterceptorAuthenticationForDIFEvents implements IDIFInterceptorDispatcher {

	/**
	 * Resolved from the IoC registry once, when the interceptor is constructed, under the
	 * DIFEventPublisherImpl simple name and cast to that class.
	 */
	private DIFEventPublisherImpl difEventPublisher = (DIFEventPublisherImpl) DIFIoCRegistry.getRegistry().getImplementation(IEventPublisher.class, DIFEventPublisherImpl.class.getSimpleName());
	
	public void authenticationAfterLogin(IDIFContext context) throws ConfigurationException {
		// Sessions that are not logged in raise no event.
		if (context.getSession().isLogged()) {
			try {
				// The user's ID serves as both business ID and triggering user; syncMode false
				// publishes on a background job, so only category errors from createEvent are
				// caught here.
				difEventPublisher.publishEvent(DIFEventsCategory.ON_LOGIN.getRepositoryRepresentation(), context.getSession().getUser().getID(), context.getSession().getUser().getID(), false);
			} catch (EventException e) {
				e.printStackTrace();
			}
		}
	}

	public void authenticationAfterLogout(IDIFContext context) {

	}

	public void authenticationBeforeLogin(IDIFContext context) {

	}

	public void authenticationBeforeLogout(IDIFContext context) {

	}

	public boolean authenticationValidateUser(IDIFContext context, String user, String password) throws ControllerException {
		return true;
	}

}
