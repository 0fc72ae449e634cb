package pt.bratevex.dif.utils.extensions.cms.exception;

/**
 * The node already holds a content item of that name.
 */
public class ContentItemWithDuplicateNameAndParentNodeException extends ContentManagerException {

	private static final long serialVersionUID = 1L;

	public ContentItemWithDuplicateNameAndParentNodeException(Exception exception) {
		super(exception);
	}
}
