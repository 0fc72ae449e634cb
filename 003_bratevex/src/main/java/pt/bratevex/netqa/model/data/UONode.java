/*
 * Holds one organic unit's node of netQ@+ as plain attributes with getters and setters. Each
 * attribute has its own get and set method and nothing is derived or checked. Records are read and
 * written through InetQAService's UONode data set, which NetQAServiceImpl keys by "id". The logo
 * is kept as the number of a document in the repository, not as the image itself.
 */
package pt.bratevex.netqa.model.data;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;

/**
 * A node of netQ@+: an organic unit's netQ@ server, listed by the main server with its logo (a
 * document of the program's document repository).
 */
public class UONode extends AbstractBeanAttributesFromPOJO {

	/**
	 * Key of the record; the data set looks nodes up by this attribute.
	 */
	private Long id;

	private String name;

	private String description;

	private String keyword;

	private String url;

	private Long position;

	private Boolean visible;

	private Boolean active;

	/**
	 * Points at a document of the repository by its number; the logo's content has to be fetched
	 * from there.
	 */
	private Long logoDocumentId;

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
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

	public String getKeyword() {
		return this.keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Long getPosition() {
		return this.position;
	}

	public void setPosition(Long position) {
		this.position = position;
	}

	public Boolean getVisible() {
		return this.visible;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	public Boolean getActive() {
		return this.active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public Long getLogoDocumentId() {
		return this.logoDocumentId;
	}

	public void setLogoDocumentId(Long logoDocumentId) {
		this.logoDocumentId = logoDocumentId;
	}
}
