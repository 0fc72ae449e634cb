/*
 * Plain data bean for one report template: an id, a title, a description and an enabled flag, each
 * read and written only through its getter and setter.
 */
package pt.bratevex.dif.dem.managers.impl.model.data;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;

/**
 * A Jasper report template of the DIF repository, offered for reports while it is enabled.
 */
public class JasperReportTemplate extends AbstractBeanAttributesFromPOJO {

	private Long id;

	private String title;

	private String description;

	/**
	 * A Boolean object rather than a primitive, so it is null until set, and callers must check
	 * for null before unboxing it.
	 */
	private Boolean isEnabled;

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getIsEnabled() {
		return this.isEnabled;
	}

	public void setIsEnabled(Boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
}
