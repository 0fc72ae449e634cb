package model.csh.dao;

import util.sql.OrderByClause;

/**
 * The filter of the lessons' summaries lists: the institution and academic year, and, each when
 * set, the docente, curricular unit, class and days ("dd-MM-yyyy", from and to); with the sort and
 * page of the list.
 */
public class SumariosDataFilter {

	private Integer cdInstituicao;

	private String cdLectivo;

	private Integer cdDocente;

	private Long cdDiscip;

	private String cdTurma;

	private String dtInicial;

	private String dtFinal;

	private OrderByClause orderBy;

	public Integer getCdInstituicao() {
		return this.cdInstituicao;
	}

	public void setCdInstituicao(Integer cdInstituicao) {
		this.cdInstituicao = cdInstituicao;
	}

	public String getCdLectivo() {
		return this.cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public Integer getCdDocente() {
		return this.cdDocente;
	}

	public void setCdDocente(Integer cdDocente) {
		this.cdDocente = cdDocente;
	}

	public Long getCdDiscip() {
		return this.cdDiscip;
	}

	public void setCdDiscip(Long cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public String getCdTurma() {
		return this.cdTurma;
	}

	public void setCdTurma(String cdTurma) {
		this.cdTurma = cdTurma;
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

	public OrderByClause getOrderBy() {
		return this.orderBy;
	}

	public void setOrderBy(OrderByClause orderBy) {
		this.orderBy = orderBy;
	}
}
