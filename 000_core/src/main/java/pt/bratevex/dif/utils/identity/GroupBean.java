/*
 * Holds one identity-manager group's ID, name, description and parent group ID as bean properties;
 * IdentityManagerCache reads them by attribute name, such as "id", through the superclass.
 */
package pt.bratevex.dif.utils.identity;

import pt.bratevex.dif.controller.security.objects.IDIFGroup;
import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;

/**
 * A group of the identity manager, as a bean of the groups' cache.
 */
public class GroupBean extends AbstractBeanAttributesFromPOJO {

	private String id;

	private String name;

	private String description;

	private String parentGroupID;

	/**
	 * Leaves every field null, for callers that fill the bean through its setters.
	 */
	public GroupBean() {
	}

	/**
	 * Copies the four values once; later changes to the group are not seen, and a null group
	 * throws NullPointerException.
	 */
	public GroupBean(IDIFGroup group) {
		this.id = group.getID();
		this.name = group.getName();
		this.description = group.getDescription();
		this.parentGroupID = group.getParentGroupID();
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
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
}
