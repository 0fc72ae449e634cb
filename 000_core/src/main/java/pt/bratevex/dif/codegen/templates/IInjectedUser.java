package pt.bratevex.dif.codegen.templates;

import pt.bratevex.dif.controller.interfaces.IDIFContext;

/**
 * An application's view of the session's user, that a field annotation fills into its stages. Its
 * implementation is bound in the registry under the ID the annotation's code asks for.
 */
public interface IInjectedUser {

	/**
	 * Gives the user the context of the request it serves.
	 */
	public void setContext(IDIFContext context);
}
