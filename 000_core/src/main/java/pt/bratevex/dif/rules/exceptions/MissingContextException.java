package pt.bratevex.dif.rules.exceptions;

import pt.bratevex.dif.exception.DIFException;

/**
 * Declared by the rules manager for a rule group asked for without the context values it needs.
 */
public class MissingContextException extends DIFException {

	private static final long serialVersionUID = 1L;

	public MissingContextException(String message) {
		super(message);
	}
}
