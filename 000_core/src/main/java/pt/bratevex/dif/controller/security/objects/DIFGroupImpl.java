/*
 * Holds a group's fields as plain properties with no checks; DEMRegistryImpl builds one for each
 * group an application declares, marks it default and hands it to the identity manager.
 */
package pt.bratevex.dif.controller.security.objects;

/**
 * A group of users, as the identity managers give it.
 */
public class DIFGroupImpl implements IDIFGroup {

	private String id;

	private String name;

	private String description;

	private String parentGroupID;

	/**
	 * False unless set; DEMRegistryImpl sets it to true for the groups the applications declare.
	 */
	private boolean isDefault = false;

	public String getID() {
		return this.id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getParentGroupID() {
		return this.parentGroupID;
	}

	public void setParentGroupID(String parentGroupID) {
		this.parentGroupID = parentGroupID;
	}

	public boolean isDefault() {
		return this.isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public String toString() {
		return "Group " + this.id + " (" + this.name + ")";
	}
}
