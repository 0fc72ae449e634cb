/*
 * Carries a row of the lesson queries with every column as text, filled by the row reader through
 * the setter matching each alias, so fields a query does not select stay null. The full lesson
 * query fills every field but DtInicial and DtFinal. findDatasOcupacao fills only those two, and
 * findTurmas only the unit, course and class. update and updateDisciplinaTurma read the four key
 * fields back into their WHERE clause.
 */
package model.csh.dao;

/**
 * A lesson given on a day ("dd-MM-yyyy") in an occupation: its docente, curricular unit, course,
 * class, kind and number, its summary with whether it was validated, its room and timetable cell;
 * or, for the occupation dates of a timetable, the first and last day; with the day by which the
 * summary is due.
 */
public class DetalheAulaData {

	/**
	 * With dtOcupacao, nrOcupacao and nrDetalhe this makes the key the updates match on.
	 * dtOcupacao must stay in dd-MM-yyyy, since the updates parse it back with TO_DATE.
	 */
	private String campoReferencia;

	private String dtOcupacao;

	private String nrOcupacao;

	private String nrDetalhe;

	private String cdDocente;

	private String cdDiscip;

	private String cdCurso;

	private String cdTurma;

	private String cdTipoAula;

	private String dsTipoAula;

	private String nrAula;

	/**
	 * Null when no summary is linked; the launched-summary lists keep only rows where it is set,
	 * and removeAssocSumario clears it.
	 */
	private String cdSumario;

	private String dsSumario;

	/**
	 * Comes from the left-joined summary: "S" when validated, "N" when still waiting. It is null
	 * when there is no summary, so those rows fall out of both validation filters.
	 */
	private String cdValidado;

	private String cdSala;

	private String dsSala;

	private String diaSemana;

	private String dsDiaSemana;

	/**
	 * Holds the text of the cell's start in minutes. getNumeroAula takes such a value, trims it
	 * and parses it as an Integer, so it must hold only digits.
	 */
	private String horaInicio;

	/**
	 * Taken from the occupation, not from the cell's own duration.
	 */
	private String duracao;

	private String dtInicial;

	private String dtFinal;

	/**
	 * Gives the lesson day plus the institution's summary days, with 0 days when the settings row
	 * or its value is missing. For example, a lesson on day d with 5 days gives d+5, and with no
	 * settings it equals the lesson day.
	 */
	private String dtExpiracao;

	public String getCampoReferencia() {
		return this.campoReferencia;
	}

	public void setCampoReferencia(String campoReferencia) {
		this.campoReferencia = campoReferencia;
	}

	public String getDtOcupacao() {
		return this.dtOcupacao;
	}

	public void setDtOcupacao(String dtOcupacao) {
		this.dtOcupacao = dtOcupacao;
	}

	public String getNrOcupacao() {
		return this.nrOcupacao;
	}

	public void setNrOcupacao(String nrOcupacao) {
		this.nrOcupacao = nrOcupacao;
	}

	public String getNrDetalhe() {
		return this.nrDetalhe;
	}

	public void setNrDetalhe(String nrDetalhe) {
		this.nrDetalhe = nrDetalhe;
	}

	public String getCdDocente() {
		return this.cdDocente;
	}

	public void setCdDocente(String cdDocente) {
		this.cdDocente = cdDocente;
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

	public String getNrAula() {
		return this.nrAula;
	}

	public void setNrAula(String nrAula) {
		this.nrAula = nrAula;
	}

	public String getCdSumario() {
		return this.cdSumario;
	}

	public void setCdSumario(String cdSumario) {
		this.cdSumario = cdSumario;
	}

	public String getDsSumario() {
		return this.dsSumario;
	}

	public void setDsSumario(String dsSumario) {
		this.dsSumario = dsSumario;
	}

	public String getCdValidado() {
		return this.cdValidado;
	}

	public void setCdValidado(String cdValidado) {
		this.cdValidado = cdValidado;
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

	public String getDuracao() {
		return this.duracao;
	}

	public void setDuracao(String duracao) {
		this.duracao = duracao;
	}

	public String getDtInicial() {
		return this.dtInicial;
	}

	public void setDtInicial(String dtInicial) {
		this.dtInicial = dtInicial;
	}

	public String getDtFinal() {
		return this.dtFinal;
	}

	public void setDtFinal(String dtFinal) {
		this.dtFinal = dtFinal;
	}

	public String getDtExpiracao() {
		return this.dtExpiracao;
	}

	public void setDtExpiracao(String dtExpiracao) {
		this.dtExpiracao = dtExpiracao;
	}
}
