package pt.bratevex.dif.utils.extensions.cms.exception;

/**
 * The parent that a node names doesn't exist.
 */
public class InvalidParentNodeException extends ContentManagerException {

	private static final long serialVersionUID = 1L;

	public InvalidParentNodeException(Long nodeId) {
		super("Invalid parent node for the node " + nodeId);
	}
}
