package model.csh.dao;

/**
 * A period of an institution's timetable in an academic year (such as a semester), from its first
 * to its last day ("dd-MM-yyyy").
 */
public class PeriodoHorarioData {

	private String cdInstituicao;

	private String cdLectivo;

	private String idPeriodo;

	private String dsPeriodo;

	private String dtInicio;

	private String dtFim;

	public String getCdInstituicao() {
		return this.cdInstituicao;
	}

	public void setCdInstituicao(String cdInstituicao) {
		this.cdInstituicao = cdInstituicao;
	}

	public String getCdLectivo() {
		return this.cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getIdPeriodo() {
		return this.idPeriodo;
	}

	public void setIdPeriodo(String idPeriodo) {
		this.idPeriodo = idPeriodo;
	}

	public String getDsPeriodo() {
		return this.dsPeriodo;
	}

	public void setDsPeriodo(String dsPeriodo) {
		this.dsPeriodo = dsPeriodo;
	}

	public String getDtInicio() {
		return this.dtInicio;
	}

	public void setDtInicio(String dtInicio) {
		this.dtInicio = dtInicio;
	}

	public String getDtFim() {
		return this.dtFim;
	}

	public void setDtFim(String dtFim) {
		this.dtFim = dtFim;
	}
}
