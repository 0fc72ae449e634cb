package pt.bratevex.dif.utils.extensions.cms.exception;

/**
 * No node has the ID or the path asked for.
 */
public class NodeNotFoundException extends ContentManagerException {

	private static final long serialVersionUID = 1L;

	public NodeNotFoundException(Long nodeId) {
		super("Node not found: " + nodeId);
	}

	public NodeNotFoundException(String message) {
		super(message);
	}
}
