package pt.bratevex.dif.utils.extensions.document;

/**
 * A failure of the document repository. Unchecked: entries read their content lazily in
 * {@link DocumentRepositoryEntry#getBytes()}, whose callers leave no room for a checked exception.
 */
public class DocumentRepositoryException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DocumentRepositoryException(String message) {
		super(message);
	}

	public DocumentRepositoryException(Throwable cause) {
		super(cause);
	}
}
