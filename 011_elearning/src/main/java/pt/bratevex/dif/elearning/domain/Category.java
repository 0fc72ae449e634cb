/*
 * Carries one category's values as a plain bean with one getter and one setter per field, and
 * every field starts at its Java default (null, 0 or false) until something sets it.
 */
package pt.bratevex.dif.elearning.domain;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;

/**
 * A course category of the e-learning platform; parentId is 0 for a top category.
 */
public class Category extends AbstractBeanAttributesFromPOJO {
	private String description;
	private int id;
	private String idnumber;
	private String name;
	private int parentId;
	/**
	 * Starts false, so a category built without setVisible reads as hidden until a caller sets it.
	 */
	private boolean visible;

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getIdnumber() {
		return idnumber;
	}
	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
