package pt.bratevex.alratro.model.data.cse;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * Stands in for the academic-management system's students' years: a student's record in one
 * academic year; codeActCse is "S" while the student is active.
 */
public class Histalun extends AbstractBeanAttributesFromPOJO {

	/**
	 * The paths of the attributes and relations of a record.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			super(null, currentPath);
		}

		public HistalunId.Relations id() {
			return new HistalunId.Relations(buildPath("id"));
		}

		public Alunos.Relations alunos() {
			return new Alunos.Relations(buildPath("alunos"));
		}
	}

	public static Relations FK() {
		return new Relations(null);
	}

	private String codeActCse;

	private HistalunId id;

	private Alunos alunos;

	private Cursos cursos;

	public String getCodeActCse() {
		return this.codeActCse;
	}

	public void setCodeActCse(String codeActCse) {
		this.codeActCse = codeActCse;
	}

	public HistalunId getId() {
		return this.id;
	}

	public void setId(HistalunId id) {
		this.id = id;
	}

	public Alunos getAlunos() {
		return this.alunos;
	}

	public void setAlunos(Alunos alunos) {
		this.alunos = alunos;
	}

	public Cursos getCursos() {
		return this.cursos;
	}

	public void setCursos(Cursos cursos) {
		this.cursos = cursos;
	}
}
