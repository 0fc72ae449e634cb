/*
 * Holds one group's values as a plain bean; courseId ties the group to its course, and each field
 * keeps its Java default until set.
 */
package pt.bratevex.dif.elearning.domain;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;

/**
 * A group of users inside one course of the e-learning platform.
 */
public class Group extends AbstractBeanAttributesFromPOJO {
	/**
	 * Stays 0 unless set; the group test copies the course's ID into it before createGroup.
	 */
	private int courseId;
	private String description;
	private int id;
	private String name;

	public int getCourseId() {
		return courseId;
	}
	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
