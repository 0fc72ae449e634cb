package pt.bratevex.dif.utils.extensions.cms.exception;

/**
 * The user may not reach the node or the content item.
 */
public class NoAccessException extends ContentManagerException {

	private static final long serialVersionUID = 1L;

	public NoAccessException(String message) {
		super(message);
	}
}
