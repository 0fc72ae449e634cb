package pt.bratevex.utils.config;

/**
 * Raised when a configuration can't be read or written.
 */
public class ConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConfigurationException(String message) {
		super(message);
	}

	public ConfigurationException(String message, Exception exception) {
		super(message, exception);
	}
}
