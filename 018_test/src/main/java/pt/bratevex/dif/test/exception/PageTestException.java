/*
 * Checked exception the page testers throw when a page call fails; its constructors take a
 * message, a cause or both.
 */
package pt.bratevex.dif.test.exception;

public class PageTestException extends Exception {

	/** for serialization */
	private static final long serialVersionUID = -4806783143943947420L;

	public PageTestException(String message) {
		super(message);
	}

	public PageTestException(String message, Throwable cause) {
		super(message, cause);
	}

	public PageTestException(Throwable cause) {
		super(cause);
	}

}
