package pt.bratevex.dif.utils.extensions.cms;

/**
 * One entry of the access list of a node or a content item: a user or a group that may reach it.
 */
public class ACLEntry {

	private String userID;

	private String groupID;

	public String getUserID() {
		return this.userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getGroupID() {
		return this.groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	@Override
	public String toString() {
		return "ACLEntry [user=" + this.userID + ", group=" + this.groupID + "]";
	}
}
