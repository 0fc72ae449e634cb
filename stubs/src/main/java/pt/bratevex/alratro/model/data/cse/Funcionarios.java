package pt.bratevex.alratro.model.data.cse;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * Stands in for the academic-management system's employees, the teachers among them.
 */
public class Funcionarios extends AbstractBeanAttributesFromPOJO {

	/**
	 * The paths of the attributes and relations of a record.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			super(null, currentPath);
		}

		public String CODEFUNCIONARIO() {
			return buildPath("codeFuncionario");
		}
	}

	private Long codeFuncionario;

	private String nameFuncionario;

	public Long getCodeFuncionario() {
		return this.codeFuncionario;
	}

	public void setCodeFuncionario(Long codeFuncionario) {
		this.codeFuncionario = codeFuncionario;
	}

	public String getNameFuncionario() {
		return this.nameFuncionario;
	}

	public void setNameFuncionario(String nameFuncionario) {
		this.nameFuncionario = nameFuncionario;
	}
}
