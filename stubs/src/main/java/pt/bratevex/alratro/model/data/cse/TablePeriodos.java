package pt.bratevex.alratro.model.data.cse;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * Stands in for the academic-management system's teaching periods (semesters, the year).
 */
public class TablePeriodos extends AbstractBeanAttributesFromPOJO {

	/**
	 * The paths of the attributes and relations of a record.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			super(null, currentPath);
		}

		public String CODEPERIODO() {
			return buildPath("codePeriodo");
		}
	}

	private String codePeriodo;

	private String descPeriodo;

	public String getCodePeriodo() {
		return this.codePeriodo;
	}

	public void setCodePeriodo(String codePeriodo) {
		this.codePeriodo = codePeriodo;
	}

	public String getDescPeriodo() {
		return this.descPeriodo;
	}

	public void setDescPeriodo(String descPeriodo) {
		this.descPeriodo = descPeriodo;
	}
}
