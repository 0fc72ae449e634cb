package pt.bratevex.dif.exception.codegen;

import pt.bratevex.dif.exception.DIFException;

/**
 * Raised by the framework; see the throws clauses of its callers.
 */
public class DIFCodeGenerationException extends DIFException {

	private static final long serialVersionUID = 1L;

	public DIFCodeGenerationException(String message) {
		super(message);
	}

	public DIFCodeGenerationException(Exception exception) {
		super(exception);
	}

	public DIFCodeGenerationException(String message, Exception exception) {
		super(message, exception);
	}
}
