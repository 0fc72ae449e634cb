/*
 * Data bean linking one Users object to one Groups object, with a path builder for queries over
 * both sides. FK() starts with a null path, and users() and groups() each extend it by one
 * property name and continue in the target type's own Relations, for example
 * UserGroups.FK().users().EMAIL().
 */
package pt.bratevex.dif.dem.managers.impl.model.data;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * A user's membership of a group, in the DIF repository.
 */
public class UserGroups extends AbstractBeanAttributesFromPOJO {

	/**
	 * The paths of a membership's user and group.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			super(null, currentPath);
		}

		public Users.Relations users() {
			return new Users.Relations(buildPath("users"));
		}

		public Groups.Relations groups() {
			return new Groups.Relations(buildPath("groups"));
		}
	}

	public static Relations FK() {
		return new Relations(null);
	}

	/**
	 * Key of the link row itself, separate from the keys of the user and the group.
	 */
	private Long id;

	private Users users;

	private Groups groups;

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

	public Groups getGroups() {
		return this.groups;
	}

	public void setGroups(Groups groups) {
		this.groups = groups;
	}
}
