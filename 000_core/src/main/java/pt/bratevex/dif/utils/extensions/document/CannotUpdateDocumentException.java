package pt.bratevex.dif.utils.extensions.document;

/**
 * Raised when a document of the repository may not be updated in its present state.
 */
public class CannotUpdateDocumentException extends DocumentRepositoryException {

	private static final long serialVersionUID = 1L;

	public CannotUpdateDocumentException(String message) {
		super(message);
	}
}
