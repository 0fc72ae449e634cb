/*
 * Holds one content item of the content tree. The node, name, creator and user are fixed when it
 * is built, while the ID, description, text and creation date are set later through the setters.
 */
package pt.bratevex.dif.utils.extensions.cms;

import java.util.Date;

import pt.bratevex.dif.controller.security.objects.IDIFUser;

/**
 * A text kept in a node of the content tree, under a name unique in that node.
 */
public class ContentItem {

	/**
	 * Stays null until setId is called, so toString prints "null" for it until then.
	 */
	private String id;

	private final Long parentNodeId;

	private final String name;

	private String description;

	private String content;

	private Date creationDate;

	private final String creatorID;

	/** The user the item was made or read for. */
	private final IDIFUser user;

	/**
	 * Leaves id, description, content and creationDate null, and checks no argument for null.
	 */
	public ContentItem(Long parentNodeId, String name, String creatorID, IDIFUser user) {
		this.parentNodeId = parentNodeId;
		this.name = name;
		this.creatorID = creatorID;
		this.user = user;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getParentNodeId() {
		return this.parentNodeId;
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

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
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

	@Override
	public String toString() {
		// Adds the user's ID only when a user was given, as in "ContentItem 7 a in node 3 for u1".
		return "ContentItem " + this.id + " " + this.name + " in node " + this.parentNodeId
				+ (this.user == null ? "" : " for " + this.user.getID());
	}
}
