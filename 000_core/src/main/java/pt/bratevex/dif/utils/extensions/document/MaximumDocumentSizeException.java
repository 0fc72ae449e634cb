package pt.bratevex.dif.utils.extensions.document;

/**
 * Raised when a document added to the repository is larger than the repository allows.
 */
public class MaximumDocumentSizeException extends DocumentRepositoryException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param maxSizeKb the limit, in KB, that the document exceeds (the message names it)
	 */
	public MaximumDocumentSizeException(String message, Integer maxSizeKb) {
		super(message);
	}
}
