package pt.bratevex.alratro.users.preferences;

/**
 * Stands in for the academic-management system's exception of its users' preferences.
 */
public class NetpaUserPreferencesException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetpaUserPreferencesException(String message) {
		super(message);
	}

	public NetpaUserPreferencesException(String message, Exception exception) {
		super(message, exception);
	}
}
