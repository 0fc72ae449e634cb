package pt.bratevex.dif.dem.objects;

import java.util.ArrayList;
import java.util.List;

import pt.bratevex.dif.dem.annotations.security.AccessControl;
import pt.bratevex.dif.dem.interfaces.IEntity;

/**
 * An entity declared by an annotated class: its ID, name, class and the groups its
 * {@code @AccessControl} opens it to (none: open to the public).
 */
public abstract class AbstractEntity implements IEntity {

	private final String id;

	private final String name;

	private final Class<?> definitionClass;

	private final List<String> accessGroups = new ArrayList<String>();

	protected AbstractEntity(String id, String name, Class<?> definitionClass) {
		this.id = id;
		this.name = name;
		this.definitionClass = definitionClass;
		AccessControl accessControl = definitionClass.getAnnotation(AccessControl.class);
		if (accessControl != null)
			for (String group : accessControl.groups().split(","))
				if (!group.trim().isEmpty())
					this.accessGroups.add(group.trim());
	}

	public String getID() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public Class<?> getDefinitionClass() {
		return this.definitionClass;
	}

	/**
	 * @return the groups of the entity's {@code @AccessControl}; empty when it has none
	 */
	public List<String> getAccessGroups() {
		return this.accessGroups;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + this.id;
	}
}
