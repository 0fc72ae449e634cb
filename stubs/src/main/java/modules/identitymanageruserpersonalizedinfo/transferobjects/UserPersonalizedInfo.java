package modules.identitymanageruserpersonalizedinfo.transferobjects;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the older framework's personalized information of a user, found at login: the id of
 * his main group and the details (such as his student or employee code) the group was found from.
 */
public class UserPersonalizedInfo {

	private String groupId = null;

	private final Map<String, String> details = new HashMap<String, String>();

	public String getGroupId() {
		return this.groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getDetail(String name) {
		return this.details.get(name);
	}

	public void setDetail(String name, String value) {
		this.details.put(name, value);
	}
}
