package pt.bratevex.alratro.model.data.cse;

import java.io.Serializable;
import java.util.Objects;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * Stands in for the academic-management system's key of a class: the year, the unit and the
 * class's code.
 */
public class TurmasId extends AbstractBeanAttributesFromPOJO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The paths of the attributes and relations of a key.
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

	private String codeDiscip;

	private String codeTurma;

	public String getCodeLectivo() {
		return this.codeLectivo;
	}

	public void setCodeLectivo(String codeLectivo) {
		this.codeLectivo = codeLectivo;
	}

	public String getCodeDiscip() {
		return this.codeDiscip;
	}

	public void setCodeDiscip(String codeDiscip) {
		this.codeDiscip = codeDiscip;
	}

	public String getCodeTurma() {
		return this.codeTurma;
	}

	public void setCodeTurma(String codeTurma) {
		this.codeTurma = codeTurma;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof TurmasId))
			return false;
		TurmasId key = (TurmasId) other;
		return Objects.equals(this.codeLectivo, key.codeLectivo)
				&& Objects.equals(this.codeDiscip, key.codeDiscip)
				&& Objects.equals(this.codeTurma, key.codeTurma);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.codeLectivo, this.codeDiscip, this.codeTurma);
	}

	/**
	 * @return the key's values separated by ":"
	 */
	@Override
	public String toString() {
		return this.codeLectivo + ":" + this.codeDiscip + ":" + this.codeTurma;
	}
}
