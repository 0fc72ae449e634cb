package pt.bratevex.dif.utils.extensions.cms.exception;

/**
 * No content item has the ID or the name asked for.
 */
public class ContentItemNotFoundException extends ContentManagerException {

	private static final long serialVersionUID = 1L;

	public ContentItemNotFoundException() {
		super("Content item not found");
	}

	public ContentItemNotFoundException(String id) {
		super("Content item not found: " + id);
	}
}
