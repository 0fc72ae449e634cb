/*
 * Data bean for one key and value pair attached to a user, with a path builder for queries that
 * cross from the attribute to its user. FK() starts a Relations with no current path, and users()
 * extends that path by one property name and hands it to Users.Relations, so calls chain as
 * UserAttributes.FK().users().NAME().
 */
package pt.bratevex.dif.dem.managers.impl.model.data;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * One attribute of a user (a key and its value), in the DIF repository.
 */
public class UserAttributes extends AbstractBeanAttributesFromPOJO {

	/**
	 * The paths of an attribute's user.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			super(null, currentPath);
		}

		public Users.Relations users() {
			return new Users.Relations(buildPath("users"));
		}
	}

	public static Relations FK() {
		return new Relations(null);
	}

	private Long id;

	/**
	 * The owning user is held as a whole Users object, not as its login id.
	 */
	private Users users;

	private String attributeKey;

	private String attributeValue;

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Users getUsers() {
		return this.users;
	}

	public void setUsers(Users users) {
		this.users = users;
	}

	public String getAttributeKey() {
		return this.attributeKey;
	}

	public void setAttributeKey(String attributeKey) {
		this.attributeKey = attributeKey;
	}

	public String getAttributeValue() {
		return this.attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}
}
