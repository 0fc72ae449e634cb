package pt.bratevex.alratro.model.data.cse;

import java.util.HashSet;
import java.util.Set;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * Stands in for the academic-management system's courses, with the regencies of their teachers.
 * The flags hold "S" or "N".
 */
public class Cursos extends AbstractBeanAttributesFromPOJO {

	/**
	 * The paths of the attributes and relations of a record.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			super(null, currentPath);
		}

		public RegDocentes.Relations regDocentesForCdCurso() {
			return new RegDocentes.Relations(buildPath("regDocentesForCdCurso"));
		}

		public String CODECURSO() {
			return buildPath("codeCurso");
		}

		public String NAMECURSO() {
			return buildPath("nameCurso");
		}
	}

	public static Relations FK() {
		return new Relations(null);
	}

	private Long codeCurso;

	private String nameCurso;

	private String codeActivo;

	private String codePublico;

	private String valido;

	private Set<RegDocentes> regDocentesForCdCurso = new HashSet<RegDocentes>(0);

	public Long getCodeCurso() {
		return this.codeCurso;
	}

	public void setCodeCurso(Long codeCurso) {
		this.codeCurso = codeCurso;
	}

	public String getNameCurso() {
		return this.nameCurso;
	}

	public void setNameCurso(String nameCurso) {
		this.nameCurso = nameCurso;
	}

	public String getCodeActivo() {
		return this.codeActivo;
	}

	public void setCodeActivo(String codeActivo) {
		this.codeActivo = codeActivo;
	}

	public String getCodePublico() {
		return this.codePublico;
	}

	public void setCodePublico(String codePublico) {
		this.codePublico = codePublico;
	}

	public String getValido() {
		return this.valido;
	}

	public void setValido(String valido) {
		this.valido = valido;
	}

	public Set<RegDocentes> getRegDocentesForCdCurso() {
		return this.regDocentesForCdCurso;
	}

	public void setRegDocentesForCdCurso(Set<RegDocentes> regDocentesForCdCurso) {
		this.regDocentesForCdCurso = regDocentesForCdCurso;
	}
}
