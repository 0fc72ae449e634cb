package pt.bratevex.netqa.rules.exceptions;

/**
 * Raised when netQ@'s rules can't be applied to a user.
 */
public class NetQAException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetQAException(String message) {
		super(message);
	}

	public NetQAException(String message, Exception exception) {
		super(message, exception);
	}
}
