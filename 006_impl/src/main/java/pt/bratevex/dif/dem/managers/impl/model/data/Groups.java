/*
 * Holds one group as a plain bean with void setters. A group refers to its parent through the
 * groups field, and Relations follows that link with groups(), so parent levels can be chained in
 * paths. defaultGroup is a primitive flag that is false unless it is set.
 */
package pt.bratevex.dif.dem.managers.impl.model.data;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * A group of the DIF repository, with its parent group.
 */
public class Groups extends AbstractBeanAttributesFromPOJO {

	/**
	 * The paths of a group's attributes and of its parent's.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			// A null path makes this the root relation that FK() returns.
			super(null, currentPath);
		}

		public Relations groups() {
			// Returns the same Relations type nested under "groups", so calling groups().groups()
			// reaches the grandparent's paths.
			return new Relations(buildPath("groups"));
		}

		public String ID() {
			return buildPath("id");
		}

		public String NAME() {
			return buildPath("name");
		}

		public String DESCRIPTION() {
			return buildPath("description");
		}
	}

	public static Relations FK() {
		// A new root relation on each call.
		return new Relations(null);
	}

	/**
	 * A String key, unlike the Long ids of the event and signature beans.
	 */
	private String id;

	private String name;

	private String description;

	/**
	 * The parent group, a bean of this same class.
	 */
	private Groups groups;

	/**
	 * A primitive, so it cannot be null and defaults to false.
	 */
	private boolean defaultGroup;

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

	public Groups getGroups() {
		return this.groups;
	}

	public void setGroups(Groups groups) {
		this.groups = groups;
	}

	public boolean isDefaultGroup() {
		return this.defaultGroup;
	}

	public void setDefaultGroup(boolean defaultGroup) {
		this.defaultGroup = defaultGroup;
	}
}
