package pt.bratevex.alratro.model.data.cse;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * Stands in for the academic-management system's classes: a class of a curricular unit in one
 * academic year.
 */
public class Turmas extends AbstractBeanAttributesFromPOJO {

	/**
	 * The paths of the attributes and relations of a record.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			super(null, currentPath);
		}

		public TurmasId.Relations id() {
			return new TurmasId.Relations(buildPath("id"));
		}
	}

	private TurmasId id;

	private TableDiscip tableDiscip;

	public TurmasId getId() {
		return this.id;
	}

	public void setId(TurmasId id) {
		this.id = id;
	}

	public TableDiscip getTableDiscip() {
		return this.tableDiscip;
	}

	public void setTableDiscip(TableDiscip tableDiscip) {
		this.tableDiscip = tableDiscip;
	}
}
