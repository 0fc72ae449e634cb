package pt.bratevex.alratro.model.data.cse;

import java.util.HashSet;
import java.util.Set;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * Stands in for the academic-management system's curricular units, with their classes. The flags
 * hold "S" or "N".
 */
public class TableDiscip extends AbstractBeanAttributesFromPOJO {

	/**
	 * The paths of the attributes and relations of a record.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			super(null, currentPath);
		}

		public Turmas.Relations turmas() {
			return new Turmas.Relations(buildPath("turmas"));
		}

		public String CODEDISCIP() {
			return buildPath("codeDiscip");
		}
	}

	public static Relations FK() {
		return new Relations(null);
	}

	private String codeDiscip;

	private String descDiscip;

	private String activa;

	private String codePublico;

	private Set<Turmas> turmas = new HashSet<Turmas>(0);

	public String getCodeDiscip() {
		return this.codeDiscip;
	}

	public void setCodeDiscip(String codeDiscip) {
		this.codeDiscip = codeDiscip;
	}

	public String getDescDiscip() {
		return this.descDiscip;
	}

	public void setDescDiscip(String descDiscip) {
		this.descDiscip = descDiscip;
	}

	public String getActiva() {
		return this.activa;
	}

	public void setActiva(String activa) {
		this.activa = activa;
	}

	public String getCodePublico() {
		return this.codePublico;
	}

	public void setCodePublico(String codePublico) {
		this.codePublico = codePublico;
	}

	public Set<Turmas> getTurmas() {
		return this.turmas;
	}

	public void setTurmas(Set<Turmas> turmas) {
		this.turmas = turmas;
	}
}
