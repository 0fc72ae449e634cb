package controller.exceptions;

/**
 * Stand-in for the older task framework's checked error of its host: raised, for one, when a detail
 * of the user is asked for and the request has no authenticated user.
 */
public class DIFException extends Exception {

	private static final long serialVersionUID = 1L;

	public DIFException(String message) {
		super(message);
	}
}
