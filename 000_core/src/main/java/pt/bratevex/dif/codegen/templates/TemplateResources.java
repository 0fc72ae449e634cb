package pt.bratevex.dif.codegen.templates;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.ioc.DIFIoCRegistry;

/**
 * What the code generated for a stage calls upon.
 */
public class TemplateResources {

	private static final TemplateResources instance = new TemplateResources();

	public static TemplateResources getInstance() {
		return instance;
	}

	/**
	 * @param userID  the ID the user's implementation of {@link IInjectedUser} is bound under
	 * @param context the request's context
	 * @return a new user of that implementation for the context
	 * @throws IllegalStateException when nothing is bound under the ID
	 */
	public Object getInjectedUser(String userID, IDIFContext context) {
		IInjectedUser user = DIFIoCRegistry.getRegistry().getImplementation(IInjectedUser.class, userID);
		if (user == null)
			throw new IllegalStateException("No injected user is bound under the ID " + userID);
		user.setContext(context);
		return user;
	}
}
