package pt.bratevex.alratro.model.data.cse;

import java.io.Serializable;
import java.util.Objects;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;

/**
 * Stands in for the academic-management system's key of a student: the course and the student's
 * number in it.
 */
public class AlunosId extends AbstractBeanAttributesFromPOJO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long codeCurso;

	private Long codeAluno;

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
		if (!(other instanceof AlunosId))
			return false;
		AlunosId key = (AlunosId) other;
		return Objects.equals(this.codeCurso, key.codeCurso)
				&& Objects.equals(this.codeAluno, key.codeAluno);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.codeCurso, this.codeAluno);
	}

	/**
	 * @return the key's values separated by ":"
	 */
	@Override
	public String toString() {
		return this.codeCurso + ":" + this.codeAluno;
	}
}
