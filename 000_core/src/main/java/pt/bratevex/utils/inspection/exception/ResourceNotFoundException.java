package pt.bratevex.utils.inspection.exception;

/**
 * Raised when a class or resource that the code names can't be found or loaded.
 */
public class ResourceNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public ResourceNotFoundException(String message) {
		super(message);
	}

	public ResourceNotFoundException(String message, Exception exception) {
		super(message, exception);
	}
}
