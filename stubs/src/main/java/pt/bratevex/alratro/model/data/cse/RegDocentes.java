package pt.bratevex.alratro.model.data.cse;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * Stands in for the academic-management system's regencies: a teacher in charge of a course (type
 * "C") or of a curricular unit (codeDiscip) in one year; the types are in TBTIPO_REGENCIA.
 */
public class RegDocentes extends AbstractBeanAttributesFromPOJO {

	/**
	 * The paths of the attributes and relations of a record.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			super(null, currentPath);
		}

		public Funcionarios.Relations funcionarios() {
			return new Funcionarios.Relations(buildPath("funcionarios"));
		}

		public TableLectivo.Relations tableLectivo() {
			return new TableLectivo.Relations(buildPath("tableLectivo"));
		}
	}

	private Long id;

	private Long idTipoReg;

	private String codeDiscip;

	private Cursos cursos;

	private Funcionarios funcionarios;

	private TableLectivo tableLectivo;

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdTipoReg() {
		return this.idTipoReg;
	}

	public void setIdTipoReg(Long idTipoReg) {
		this.idTipoReg = idTipoReg;
	}

	public String getCodeDiscip() {
		return this.codeDiscip;
	}

	public void setCodeDiscip(String codeDiscip) {
		this.codeDiscip = codeDiscip;
	}

	public Cursos getCursos() {
		return this.cursos;
	}

	public void setCursos(Cursos cursos) {
		this.cursos = cursos;
	}

	public Funcionarios getFuncionarios() {
		return this.funcionarios;
	}

	public void setFuncionarios(Funcionarios funcionarios) {
		this.funcionarios = funcionarios;
	}

	public TableLectivo getTableLectivo() {
		return this.tableLectivo;
	}

	public void setTableLectivo(TableLectivo tableLectivo) {
		this.tableLectivo = tableLectivo;
	}
}
