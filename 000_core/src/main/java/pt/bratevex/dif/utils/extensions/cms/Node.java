package pt.bratevex.dif.utils.extensions.cms;

import java.util.Date;

import pt.bratevex.dif.controller.security.objects.IDIFUser;

/**
 * A folder of the content tree. Its full path is the names from its root node down to it, each
 * after a {@link AbstractContentManager#SEPARATOR}; a root node has no parent.
 */
public class Node {

	private Long id;

	private Long parentNodeId;

	private final String name;

	private String description;

	private String fullPathName;

	private Date creationDate;

	private final String creatorID;

	private boolean isPublic = false;

	/** The user the node was made or read for. */
	private final IDIFUser user;

	public Node(Long parentNodeId, String name, String creatorID, IDIFUser user) {
		this.parentNodeId = parentNodeId;
		this.name = name;
		this.creatorID = creatorID;
		this.user = user;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getParentNodeId() {
		return this.parentNodeId;
	}

	public void setParentNodeId(Long parentNodeId) {
		this.parentNodeId = parentNodeId;
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFullPathName() {
		return this.fullPathName;
	}

	public void setFullPathName(String fullPathName) {
		this.fullPathName = fullPathName;
	}

	public Date getCreationDate() {
		return this.creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public String getCreatorID() {
		return this.creatorID;
	}

	/**
	 * @return true when anyone, logged in or not, may reach the node and its content items
	 */
	public boolean isPublic() {
		return this.isPublic;
	}

	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	@Override
	public String toString() {
		return "Node " + this.id + " " + this.fullPathName + (this.user == null ? "" : " for " + this.user.getID());
	}
}
