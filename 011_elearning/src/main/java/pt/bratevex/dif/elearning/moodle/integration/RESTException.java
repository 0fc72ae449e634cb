/*
 * Carries a REST failure message, also stored in the inherited error field, plus an optional code.
 */
package pt.bratevex.dif.elearning.moodle.integration;

public class RESTException extends ELearningCommunicationException {

	private static final long serialVersionUID = 5965731294270301948L;
	private  String errorCode;
	
	public RESTException() {
		super();
		error = "Unknown error.";
	}
	
	public RESTException(String errorMessage) {
		super(errorMessage);
		error = errorMessage;
	}
	
	public RESTException(String errorMessage, String errorCode) {
		super(errorMessage);
		error = errorMessage;
		this.errorCode = errorCode;
	}

	/**
	 * Returns null unless the two-argument constructor was used.
	 */
	public String getErrorCode() {
		return errorCode;
	}
}
