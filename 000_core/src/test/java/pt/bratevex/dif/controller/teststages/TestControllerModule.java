/*
 * Binds the tests' identity manager as one shared instance, so users and groups added at startup
 * stay visible to later lookups, and adds RecordingInterceptor under the ID "test".
 */
package pt.bratevex.dif.controller.teststages;

import java.util.ArrayList;
import java.util.List;

import pt.bratevex.dif.controller.interceptors.IDIFInterceptorDispatcher;
import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * Binds the tests' identity manager and an interceptor that records the logins and logouts.
 */
public class TestControllerModule implements IIoCModule {

	/** Records "login:user" and "logout:user" after each. */
	public static class RecordingInterceptor implements IDIFInterceptorDispatcher {

		/**
		 * Static and never cleared here, so it accumulates across tests; readers clear it before
		 * use.
		 */
		public static final List<String> calls = new ArrayList<String>();

		public void authenticationBeforeLogin(IDIFContext context) {
		}

		public void authenticationAfterLogin(IDIFContext context) {
			calls.add("login:" + context.getSession().getUser().getID());
		}

		public void authenticationBeforeLogout(IDIFContext context) {
			// Recorded before logout, while the session still has its user.
			calls.add("logout:" + context.getSession().getUser().getID());
		}

		public void authenticationAfterLogout(IDIFContext context) {
		}

		/**
		 * Accepts every user and password pair.
		 */
		public boolean authenticationValidateUser(IDIFContext context, String user, String password) {
			return true;
		}
	}

	public void configure(IoCBinder binder) {
		binder.bind(IIdentityManager.class, TestIdentityManager.class).asSingleton();
		binder.bind(IDIFInterceptorDispatcher.class, RecordingInterceptor.class).withId("test");
	}
}
