package pt.bratevex.netqa.model.data;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * A report of netQ@ in its category: its document in the program's document repository (uploaded,
 * or made from a Jasper report template), whether it is visible, and the groups it is restricted
 * to (their IDs separated by commas).
 */
public class Report extends AbstractBeanAttributesFromPOJO {

	/**
	 * The paths of the attributes and relations of a record.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			super(null, currentPath);
		}

		public ReportCategory.Relations reportCategory() {
			return new ReportCategory.Relations(buildPath("reportCategory"));
		}
	}

	public static Relations FK() {
		return new Relations(null);
	}

	private Long id;

	private String title;

	private String description;

	private Boolean visible;

	private Long documentId;

	private Long jasperReportId;

	private String restrictAccessToGroups;

	private ReportCategory reportCategory;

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

	public Boolean getVisible() {
		return this.visible;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	public Long getDocumentId() {
		return this.documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public Long getJasperReportId() {
		return this.jasperReportId;
	}

	public void setJasperReportId(Long jasperReportId) {
		this.jasperReportId = jasperReportId;
	}

	public String getRestrictAccessToGroups() {
		return this.restrictAccessToGroups;
	}

	public void setRestrictAccessToGroups(String restrictAccessToGroups) {
		this.restrictAccessToGroups = restrictAccessToGroups;
	}

	public ReportCategory getReportCategory() {
		return this.reportCategory;
	}

	public void setReportCategory(ReportCategory reportCategory) {
		this.reportCategory = reportCategory;
	}
}
