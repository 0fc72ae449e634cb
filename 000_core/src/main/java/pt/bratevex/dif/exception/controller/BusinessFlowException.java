package pt.bratevex.dif.exception.controller;

import pt.bratevex.dif.exception.DIFException;

/**
 * Raised by the framework; see the throws clauses of its callers.
 */
public class BusinessFlowException extends DIFException {

	private static final long serialVersionUID = 1L;

	public BusinessFlowException(String message) {
		super(message);
	}

	public BusinessFlowException(Exception exception) {
		super(exception);
	}

	public BusinessFlowException(String message, Exception exception) {
		super(message, exception);
	}
}
