/*
 * Holds one row of CSH.T_RESERVA_SALA as text. RowBeans fills it by calling each String setter
 * whose name, after "set" and in any case, matches a column alias of the query, so renaming a
 * setter silently drops its column. Numbers arrive as text, and both days arrive already formatted
 * by TO_CHAR.
 */
package model.csh.dao;

/**
 * A room-booking request: who asked, its state, the occupation it holds (reference field,
 * day "yyyy-MM-dd", occupation number, room, duration in minutes), when it was asked ("yyyy-MM-dd")
 * and the answer.
 */
public class ReservaSalaData {

	/**
	 * Assigned from CSH.SEQ_RESERVA_SALA when the request is inserted, and used as the key of
	 * every update, delete and lookup.
	 */
	private String nrPedido;

	/**
	 * The employee who asked: insertReservaSala stores its first argument here, and the lists'
	 * cdFunc filter matches it.
	 */
	private String cdFuncRegt;

	private String cdEstado;

	private String observacoes;

	private String campoReferencia;

	private String dtOcupacao;

	private String nrOcupacao;

	private String cdSala;

	private String duracao;

	private String dtPedido;

	/**
	 * Null until updateReservaSala records who answered, together with dsResposta and the new
	 * state.
	 */
	private String cdFuncResp;

	private String dsResposta;

	public String getNrPedido() {
		return this.nrPedido;
	}

	public void setNrPedido(String nrPedido) {
		this.nrPedido = nrPedido;
	}

	public String getCdFuncRegt() {
		return this.cdFuncRegt;
	}

	public void setCdFuncRegt(String cdFuncRegt) {
		this.cdFuncRegt = cdFuncRegt;
	}

	public String getCdEstado() {
		return this.cdEstado;
	}

	public void setCdEstado(String cdEstado) {
		this.cdEstado = cdEstado;
	}

	public String getObservacoes() {
		return this.observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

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

	public String getCdSala() {
		return this.cdSala;
	}

	public void setCdSala(String cdSala) {
		this.cdSala = cdSala;
	}

	public String getDuracao() {
		return this.duracao;
	}

	public void setDuracao(String duracao) {
		this.duracao = duracao;
	}

	public String getDtPedido() {
		return this.dtPedido;
	}

	public void setDtPedido(String dtPedido) {
		this.dtPedido = dtPedido;
	}

	public String getCdFuncResp() {
		return this.cdFuncResp;
	}

	public void setCdFuncResp(String cdFuncResp) {
		this.cdFuncResp = cdFuncResp;
	}

	public String getDsResposta() {
		return this.dsResposta;
	}

	public void setDsResposta(String dsResposta) {
		this.dsResposta = dsResposta;
	}
}
