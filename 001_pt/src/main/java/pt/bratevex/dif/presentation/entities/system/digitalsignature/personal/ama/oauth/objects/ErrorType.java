package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.oauth.objects;

/**
 * Error codes of a token check: INVALID_TOKEN is the resource server's code for a token it doesn't
 * accept (the bearer token error code "invalid_token"); EXCEPTION marks a check that failed here.
 */
public enum ErrorType {

	INVALID_TOKEN("invalid_token"),

	EXCEPTION("exception");

	private final String id;

	private ErrorType(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
