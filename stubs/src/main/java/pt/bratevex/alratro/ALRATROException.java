package pt.bratevex.alratro;

/**
 * Stands in for the academic-management system's exception: its data could not be read.
 */
public class ALRATROException extends Exception {

	private static final long serialVersionUID = 1L;

	public ALRATROException(String message) {
		super(message);
	}

	public ALRATROException(String message, Exception exception) {
		super(message, exception);
	}
}
