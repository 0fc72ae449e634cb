package pt.bratevex.dif.utils.extensions.cms.exception;

/**
 * A node that still holds nodes can't be deleted without deleting them too.
 */
public class NodeWithNodesException extends ContentManagerException {

	private static final long serialVersionUID = 1L;

	public NodeWithNodesException(Long nodeId) {
		super("The node " + nodeId + " still has nodes");
	}
}
