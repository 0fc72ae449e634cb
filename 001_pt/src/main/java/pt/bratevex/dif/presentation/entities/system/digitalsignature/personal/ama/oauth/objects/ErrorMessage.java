package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.oauth.objects;

/**
 * The error of a failed token check: the code (an ErrorType id, or the resource server's code) and
 * its message.
 */
public class ErrorMessage {

	String code;

	String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
