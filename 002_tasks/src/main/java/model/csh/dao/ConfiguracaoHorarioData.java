/*
 * Carries one row of the timetable configuration queries with every value as text: the row reader
 * fills each field through the String setter matching a column alias, and a query leaves the
 * fields it does not select null.
 */
package model.csh.dao;

/**
 * A cell of an institution's timetable configuration for an academic year: its reference
 * field (key), weekday and start hour, and the cell's duration (hours and durations in minutes).
 */
public class ConfiguracaoHorarioData {

	/**
	 * Lesson rows and reference timetable rows join on this value to reach their cell;
	 * findConfiguracaoHorario looks a cell up by it.
	 */
	private String campoReferencia;

	private String cdInstituicao;

	private String cdLectivo;

	private String diaSemana;

	/**
	 * Only findDiasSemana fills this, with the English or Portuguese weekday name; rows from the
	 * other queries leave it null.
	 */
	private String dsDiaSemana;

	private String horaInicio;

	private String duracaoCelula;

	public String getCampoReferencia() {
		return this.campoReferencia;
	}

	public void setCampoReferencia(String campoReferencia) {
		this.campoReferencia = campoReferencia;
	}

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

	public String getDiaSemana() {
		return this.diaSemana;
	}

	public void setDiaSemana(String diaSemana) {
		this.diaSemana = diaSemana;
	}

	public String getDsDiaSemana() {
		return this.dsDiaSemana;
	}

	public void setDsDiaSemana(String dsDiaSemana) {
		this.dsDiaSemana = dsDiaSemana;
	}

	public String getHoraInicio() {
		return this.horaInicio;
	}

	public void setHoraInicio(String horaInicio) {
		this.horaInicio = horaInicio;
	}

	public String getDuracaoCelula() {
		return this.duracaoCelula;
	}

	public void setDuracaoCelula(String duracaoCelula) {
		this.duracaoCelula = duracaoCelula;
	}
}
