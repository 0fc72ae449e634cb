/*
 * Holds one row of the reference-timetable lesson query, every value as text. Each field carries
 * the name of a column alias of that query, so the lesson's own columns, the cell's weekday and
 * start hour, and the descriptions from the period, room and lesson-kind tables all arrive as
 * strings, whatever their database type.
 */
package model.csh.dao;

/**
 * A lesson of the weekly reference timetable: its timetable cell and period, docente, room,
 * curricular unit, course, class, kind and duration.
 */
public class DetalheHorarioRefData {

	/**
	 * Key of the timetable cell. The weekday and start hour below come from the cell this key
	 * joins to, not from the lesson row.
	 */
	private String campoReferencia;

	/**
	 * Together with nrDetalhe, this orders the lessons that share a weekday and start hour.
	 */
	private String nrAula;

	private String nrDetalhe;

	private String idPeriodo;

	/**
	 * Null when no period of the cell's institution and year has this idPeriodo, because the
	 * period table is outer-joined.
	 */
	private String dsPeriodo;

	private String cdDocente;

	private String cdSala;

	/**
	 * Null when the outer-joined room table has no row for cdSala.
	 */
	private String dsSala;

	private String cdDiscip;

	private String cdCurso;

	private String cdTurma;

	private String cdTipoAula;

	/**
	 * Null likewise when the lesson-kind table has no row for cdTipoAula.
	 */
	private String dsTipoAula;

	private String duracao;

	private String diaSemana;

	/**
	 * Weekday name, computed by the query in the language it was given.
	 */
	private String dsDiaSemana;

	private String horaInicio;

	public String getCampoReferencia() {
		return this.campoReferencia;
	}

	public void setCampoReferencia(String campoReferencia) {
		this.campoReferencia = campoReferencia;
	}

	public String getNrAula() {
		return this.nrAula;
	}

	public void setNrAula(String nrAula) {
		this.nrAula = nrAula;
	}

	public String getNrDetalhe() {
		return this.nrDetalhe;
	}

	public void setNrDetalhe(String nrDetalhe) {
		this.nrDetalhe = nrDetalhe;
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

	public String getCdDocente() {
		return this.cdDocente;
	}

	public void setCdDocente(String cdDocente) {
		this.cdDocente = cdDocente;
	}

	public String getCdSala() {
		return this.cdSala;
	}

	public void setCdSala(String cdSala) {
		this.cdSala = cdSala;
	}

	public String getDsSala() {
		return this.dsSala;
	}

	public void setDsSala(String dsSala) {
		this.dsSala = dsSala;
	}

	public String getCdDiscip() {
		return this.cdDiscip;
	}

	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public String getCdCurso() {
		return this.cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	public String getCdTurma() {
		return this.cdTurma;
	}

	public void setCdTurma(String cdTurma) {
		this.cdTurma = cdTurma;
	}

	public String getCdTipoAula() {
		return this.cdTipoAula;
	}

	public void setCdTipoAula(String cdTipoAula) {
		this.cdTipoAula = cdTipoAula;
	}

	public String getDsTipoAula() {
		return this.dsTipoAula;
	}

	public void setDsTipoAula(String dsTipoAula) {
		this.dsTipoAula = dsTipoAula;
	}

	public String getDuracao() {
		return this.duracao;
	}

	public void setDuracao(String duracao) {
		this.duracao = duracao;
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
}
