package pt.bratevex.dif.utils.extensions.cms.exception;

/**
 * Another node already has that full path.
 */
public class NodeWithDuplicatePathException extends ContentManagerException {

	private static final long serialVersionUID = 1L;

	public NodeWithDuplicatePathException(Exception exception) {
		super(exception);
	}
}
