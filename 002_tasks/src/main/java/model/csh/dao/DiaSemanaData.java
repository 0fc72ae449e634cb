/*
 * Holds one weekday row of CSH.T_TBDIA_SEMANA as text. Its code and name are filled from the
 * aliases CdDiaSemana and DsDiaSemana.
 */
package model.csh.dao;

/**
 * A weekday, numbered from Monday, 1.
 */
public class DiaSemanaData {

	private String cdDiaSemana;

	private String dsDiaSemana;

	public String getCdDiaSemana() {
		return this.cdDiaSemana;
	}

	public void setCdDiaSemana(String cdDiaSemana) {
		this.cdDiaSemana = cdDiaSemana;
	}

	public String getDsDiaSemana() {
		return this.dsDiaSemana;
	}

	public void setDsDiaSemana(String dsDiaSemana) {
		this.dsDiaSemana = dsDiaSemana;
	}
}
