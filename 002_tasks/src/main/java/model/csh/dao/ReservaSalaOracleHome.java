package model.csh.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

/**
 * The room-booking requests, in table CSH.T_RESERVA_SALA: who asked and when, the occupation the
 * request holds, its state and its answer. Sort properties NrPedido, CdFuncRegt, CdEstado,
 * DtOcupacao, DtPedido, CdSala and Duracao. A date range takes in both its days.
 */
public class ReservaSalaOracleHome extends CSHOracleHome {

	private static final ReservaSalaOracleHome home = new ReservaSalaOracleHome();

	private static final String Q_RESERVA = "SELECT r.NR_PEDIDO AS NrPedido, r.CD_FUNC_REGT AS CdFuncRegt,"
			+ " r.CD_ESTADO AS CdEstado, r.OBSERVACOES AS Observacoes, r.CAMPO_REFERENCIA AS CampoReferencia,"
			+ " TO_CHAR(r.DT_OCUPACAO, 'YYYY-MM-DD') AS DtOcupacao, r.NR_OCUPACAO AS NrOcupacao, r.CD_SALA AS CdSala,"
			+ " r.DURACAO AS Duracao, TO_CHAR(r.DT_PEDIDO, 'YYYY-MM-DD') AS DtPedido, r.CD_FUNC_RESP AS CdFuncResp,"
			+ " r.DS_RESPOSTA AS DsResposta FROM CSH.T_RESERVA_SALA r WHERE 1 = 1";

	public static ReservaSalaOracleHome getHome() {
		return home;
	}

	/**
	 * Records a request, asked today.
	 *
	 * @param cdFuncResp the employee who asks
	 * @param cdSituacao its state
	 */
	public void insertReservaSala(Integer cdFuncResp, Integer cdSituacao, String observacoes, Long campoReferencia,
			Timestamp dtOcupacao, Long nrOcupacao, Integer cdSala, Integer duracao) throws SQLException {
		update("INSERT INTO CSH.T_RESERVA_SALA (NR_PEDIDO, CD_FUNC_REGT, CD_ESTADO, OBSERVACOES, CAMPO_REFERENCIA, DT_OCUPACAO,"
				+ " NR_OCUPACAO, CD_SALA, DURACAO, DT_PEDIDO) VALUES (CSH.SEQ_RESERVA_SALA.NEXTVAL, ?, ?, ?, ?, ?, ?, ?, ?, SYSDATE)",
				cdFuncResp, cdSituacao, observacoes, campoReferencia, dtOcupacao, nrOcupacao, cdSala, duracao);
	}

	/**
	 * Answers the request.
	 *
	 * @param cdSituacao its new state
	 * @param cdFunc     the employee who answers
	 */
	public void updateReservaSala(Long nrPedido, Integer cdSituacao, Integer cdFunc, String resposta) throws SQLException {
		update("UPDATE CSH.T_RESERVA_SALA SET CD_ESTADO = ?, CD_FUNC_RESP = ?, DS_RESPOSTA = ? WHERE NR_PEDIDO = ?",
				cdSituacao, cdFunc, resposta, nrPedido);
	}

	public void deleteReservaSala(Long nrPedido) throws SQLException {
		update("DELETE FROM CSH.T_RESERVA_SALA WHERE NR_PEDIDO = ?", nrPedido);
	}

	/**
	 * @throws SQLException when there is no such request
	 */
	public ReservaSalaData findReservaSala(Long nrPedido) throws SQLException {
		ReservaSalaData reserva = findOne(Q_RESERVA + " AND r.NR_PEDIDO = ?", ReservaSalaData.class, nrPedido);
		if (reserva == null)
			throw new SQLException("No room-booking request " + nrPedido);
		return reserva;
	}

	/**
	 * @return the page of an employee's requests, each filter when set: the state, the days of the
	 *         occupation
	 */
	public List<ReservaSalaData> findAllReservaSala(Integer cdSituacao, Timestamp dtInit, Timestamp dtFim, Integer cdFunc,
			OrderByClause orderBy) throws SQLException {
		List<Object> values = new ArrayList<Object>();
		String sql = filtros(values, cdSituacao, null, null, dtInit, dtFim, null, cdFunc, null);
		return findPage(sql, "NrPedido", orderBy, ReservaSalaData.class, values.toArray());
	}

	public Long countAllReservaSala(Integer cdSituacao, Timestamp dtInit, Timestamp dtFim, Integer cdFunc)
			throws SQLException {
		List<Object> values = new ArrayList<Object>();
		String sql = filtros(values, cdSituacao, null, null, dtInit, dtFim, null, cdFunc, null);
		return Long.valueOf(count("SELECT COUNT(*) FROM (" + sql + ")", values.toArray()));
	}

	/**
	 * @param currentFunc the employee who lists them: only the requests for rooms he manages, or that
	 *                    nobody manages
	 * @return the page of the requests, each filter when set: the state, the days asked on, the days
	 *         of the occupation, the room, the employee who asked
	 */
	public List<ReservaSalaData> findAllReservaSala(Integer cdSituacao, Timestamp dtPedidoInit, Timestamp dtPedidoFim,
			Timestamp dtOcupacaoInit, Timestamp dtOcupacaoFim, Integer cdSala, Integer cdFunc, Integer currentFunc,
			OrderByClause orderBy) throws SQLException {
		List<Object> values = new ArrayList<Object>();
		String sql = filtros(values, cdSituacao, dtPedidoInit, dtPedidoFim, dtOcupacaoInit, dtOcupacaoFim, cdSala, cdFunc,
				currentFunc);
		return findPage(sql, "NrPedido", orderBy, ReservaSalaData.class, values.toArray());
	}

	public Long countAllReservaSala(Integer cdSituacao, Timestamp dtPedidoInit, Timestamp dtPedidoFim,
			Timestamp dtOcupacaoInit, Timestamp dtOcupacaoFim, Integer cdSala, Integer cdFunc, Integer currentFunc)
			throws SQLException {
		List<Object> values = new ArrayList<Object>();
		String sql = filtros(values, cdSituacao, dtPedidoInit, dtPedidoFim, dtOcupacaoInit, dtOcupacaoFim, cdSala, cdFunc,
				currentFunc);
		return Long.valueOf(count("SELECT COUNT(*) FROM (" + sql + ")", values.toArray()));
	}

	private static String filtros(List<Object> values, Integer cdSituacao, Timestamp dtPedidoInit, Timestamp dtPedidoFim,
			Timestamp dtOcupacaoInit, Timestamp dtOcupacaoFim, Integer cdSala, Integer cdFunc, Integer currentFunc) {
		StringBuilder sql = new StringBuilder(Q_RESERVA);
		filter(sql, values, "r.CD_ESTADO = ?", cdSituacao);
		filter(sql, values, "r.DT_PEDIDO >= ?", dtPedidoInit);
		filter(sql, values, "r.DT_PEDIDO < ?", diaSeguinte(dtPedidoFim));
		filter(sql, values, "r.DT_OCUPACAO >= ?", dtOcupacaoInit);
		filter(sql, values, "r.DT_OCUPACAO < ?", diaSeguinte(dtOcupacaoFim));
		filter(sql, values, "r.CD_SALA = ?", cdSala);
		filter(sql, values, "r.CD_FUNC_REGT = ?", cdFunc);
		filter(sql, values, "EXISTS (SELECT 1 FROM CSH.T_TBSALA s WHERE s.CD_SALA = r.CD_SALA"
				+ " AND (s.CD_FUNC_GESTOR IS NULL OR s.CD_FUNC_GESTOR = ?))", currentFunc);
		return sql.toString();
	}

	private static Timestamp diaSeguinte(Timestamp dia) {
		return dia == null ? null : new Timestamp(DateConverter.addDays(dia, Integer.valueOf(1)).getTime());
	}
}
