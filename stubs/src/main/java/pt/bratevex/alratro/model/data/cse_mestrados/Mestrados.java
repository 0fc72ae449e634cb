package pt.bratevex.alratro.model.data.cse_mestrados;

import java.util.HashSet;
import java.util.Set;

import pt.bratevex.alratro.model.data.cse.Funcionarios;
import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;

/**
 * Stands in for the academic-management system's master's records: a student's master's in a course,
 * with the employees who supervise it (none until supervisors are named).
 */
public class Mestrados extends AbstractBeanAttributesFromPOJO {

	private MestradosId id;

	private Set<Funcionarios> orientadors = new HashSet<Funcionarios>();

	public MestradosId getId() {
		return this.id;
	}

	public void setId(MestradosId id) {
		this.id = id;
	}

	public Set<Funcionarios> getOrientadors() {
		return this.orientadors;
	}

	public void setOrientadors(Set<Funcionarios> orientadors) {
		this.orientadors = orientadors;
	}
}
