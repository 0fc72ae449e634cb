package pt.bratevex.alratro.model.data.cse;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * Stands in for the academic-management system's academic years: a year's code ("202425"), its
 * description and whether it is the current one.
 */
public class TableLectivo extends AbstractBeanAttributesFromPOJO {

	/**
	 * The paths of the attributes and relations of a record.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			super(null, currentPath);
		}

		public String CODELECTIVO() {
			return buildPath("codeLectivo");
		}
	}

	private String codeLectivo;

	private String descLectivo;

	private String codeActual;

	public String getCodeLectivo() {
		return this.codeLectivo;
	}

	public void setCodeLectivo(String codeLectivo) {
		this.codeLectivo = codeLectivo;
	}

	public String getDescLectivo() {
		return this.descLectivo;
	}

	public void setDescLectivo(String descLectivo) {
		this.descLectivo = descLectivo;
	}

	public String getCodeActual() {
		return this.codeActual;
	}

	public void setCodeActual(String codeActual) {
		this.codeActual = codeActual;
	}
}
