/*
 * Holds one report category: an id and a description. Its Relations class builds the attribute
 * paths that queries use, joined to the path the category is reached through, as from
 * Report.FK().reportCategory().
 */
package pt.bratevex.netqa.model.data;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * A category of netQ@'s reports.
 */
public class ReportCategory extends AbstractBeanAttributesFromPOJO {

	/**
	 * The paths of the attributes and relations of a record.
	 */
	public static class Relations extends AbstractRelations {

		/**
		 * A null path is used at the root, as Report.FK() passes for a report; reportCategory()
		 * passes its own built path.
		 */
		public Relations(String currentPath) {
			super(null, currentPath);
		}

		/**
		 * Each call joins "id" to the current path through buildPath, so the same name works from
		 * the root or from a report.
		 */
		public String ID() {
			return buildPath("id");
		}

		public String DESCRIPTION() {
			return buildPath("description");
		}
	}

	private Long id;

	private String description;

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
