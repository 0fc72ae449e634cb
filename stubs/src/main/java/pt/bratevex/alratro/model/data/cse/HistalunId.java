package pt.bratevex.alratro.model.data.cse;

import java.io.Serializable;
import java.util.Objects;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * Stands in for the academic-management system's key of a student's year: the year, the course and
 * the student.
 */
public class HistalunId extends AbstractBeanAttributesFromPOJO implements Serializable {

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

		public String CODECURSO() {
			return buildPath("codeCurso");
		}

		public String CODEALUNO() {
			return buildPath("codeAluno");
		}
	}

	private String codeLectivo;

	private Long codeCurso;

	private Long codeAluno;

	public String getCodeLectivo() {
		return this.codeLectivo;
	}

	public void setCodeLectivo(String codeLectivo) {
		this.codeLectivo = codeLectivo;
	}

	public Long getCodeCurso() {
		return this.codeCurso;
	}

	public void setCodeCurso(Long codeCurso) {
		this.codeCurso = codeCurso;
	}

	public Long getCodeAluno() {
		return this.codeAluno;
	}

	public void setCodeAluno(Long codeAluno) {
		this.codeAluno = codeAluno;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof HistalunId))
			return false;
		HistalunId key = (HistalunId) other;
		return Objects.equals(this.codeLectivo, key.codeLectivo)
				&& Objects.equals(this.codeCurso, key.codeCurso)
				&& Objects.equals(this.codeAluno, key.codeAluno);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.codeLectivo, this.codeCurso, this.codeAluno);
	}

	/**
	 * @return the key's values separated by ":"
	 */
	@Override
	public String toString() {
		return this.codeLectivo + ":" + this.codeCurso + ":" + this.codeAluno;
	}
}
