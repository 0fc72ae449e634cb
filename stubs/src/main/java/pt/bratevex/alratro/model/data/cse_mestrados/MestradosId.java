package pt.bratevex.alratro.model.data.cse_mestrados;

import java.io.Serializable;
import java.util.Objects;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;

/**
 * Stands in for the academic-management system's key of a master's record: the student and the
 * course.
 */
public class MestradosId extends AbstractBeanAttributesFromPOJO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long codeAluno;

	private Long codeCurso;

	public Long getCodeAluno() {
		return this.codeAluno;
	}

	public void setCodeAluno(Long codeAluno) {
		this.codeAluno = codeAluno;
	}

	public Long getCodeCurso() {
		return this.codeCurso;
	}

	public void setCodeCurso(Long codeCurso) {
		this.codeCurso = codeCurso;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof MestradosId))
			return false;
		MestradosId key = (MestradosId) other;
		return Objects.equals(this.codeAluno, key.codeAluno) && Objects.equals(this.codeCurso, key.codeCurso);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.codeAluno, this.codeCurso);
	}
}
