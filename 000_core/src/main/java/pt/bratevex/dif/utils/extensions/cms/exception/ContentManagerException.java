package pt.bratevex.dif.utils.extensions.cms.exception;

/**
 * Raised by a content manager; the subclasses tell which rule of the content tree was broken.
 */
public class ContentManagerException extends Exception {

	private static final long serialVersionUID = 1L;

	public ContentManagerException(String message) {
		super(message);
	}

	public ContentManagerException(Exception exception) {
		super(exception);
	}
}
