/*
 * Data bean for a user, with a path builder for queries. Users.FK() yields a Relations with no
 * current path, and each accessor extends that path through buildPath: the scalar accessors return
 * the finished path text, while groups() continues in Groups.Relations, so Users.FK().groups()
 * reaches group paths from a user. The link and attribute beans reach this class through their own
 * users() accessors.
 */
package pt.bratevex.dif.dem.managers.impl.model.data;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * A user of the DIF repository: its login is its key, its profile the group it belongs to first.
 * The password is kept encrypted.
 */
public class Users extends AbstractBeanAttributesFromPOJO {

	/**
	 * The paths of a user's attributes and relations.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			super(null, currentPath);
		}

		public Groups.Relations groups() {
			return new Groups.Relations(buildPath("groups"));
		}

		/**
		 * Paths are offered only for id, name, nick, email and groups; password, defaultUser and
		 * enabled have none.
		 */
		public String ID() {
			return buildPath("id");
		}

		public String NAME() {
			return buildPath("name");
		}

		public String NICK() {
			return buildPath("nick");
		}

		public String EMAIL() {
			return buildPath("email");
		}
	}

	public static Relations FK() {
		return new Relations(null);
	}

	private String id;

	private String name;

	private String nick;

	private String email;

	private String password;

	private Groups groups;

	/**
	 * Primitive, so a new Users reads false for this flag and for enabled until a setter runs, and
	 * neither flag can be null.
	 */
	private boolean defaultUser;

	private boolean enabled;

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

	public String getNick() {
		return this.nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Groups getGroups() {
		return this.groups;
	}

	public void setGroups(Groups groups) {
		this.groups = groups;
	}

	public boolean isDefaultUser() {
		return this.defaultUser;
	}

	public void setDefaultUser(boolean defaultUser) {
		this.defaultUser = defaultUser;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
