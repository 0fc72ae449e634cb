package pt.bratevex.alratro.model.data.cse;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * Stands in for the academic-management system's students: a person enrolled in a course.
 */
public class Alunos extends AbstractBeanAttributesFromPOJO {

	/**
	 * The paths of the attributes and relations of a record.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			super(null, currentPath);
		}

		public Individuo.Relations individuo() {
			return new Individuo.Relations(buildPath("individuo"));
		}

		public Cursos.Relations cursos() {
			return new Cursos.Relations(buildPath("cursos"));
		}
	}

	private AlunosId id;

	private Individuo individuo;

	private Cursos cursos;

	public AlunosId getId() {
		return this.id;
	}

	public void setId(AlunosId id) {
		this.id = id;
	}

	public Individuo getIndividuo() {
		return this.individuo;
	}

	public void setIndividuo(Individuo individuo) {
		this.individuo = individuo;
	}

	public Cursos getCursos() {
		return this.cursos;
	}

	public void setCursos(Cursos cursos) {
		this.cursos = cursos;
	}
}
