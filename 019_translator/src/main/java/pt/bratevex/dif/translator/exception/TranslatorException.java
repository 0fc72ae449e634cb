package pt.bratevex.dif.translator.exception;

/**
 * Raised when a value of a field with a dictionary has no translation.
 */
public class TranslatorException extends Exception {

	private static final long serialVersionUID = 1L;

	public TranslatorException(String message) {
		super(message);
	}
}
