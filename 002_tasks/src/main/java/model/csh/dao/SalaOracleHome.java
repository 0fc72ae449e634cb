package model.csh.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;

import util.date.AlratroNetDateUtil;
import util.sql.OrderByClause;

/**
 * The rooms, in table CSH.T_TBSALA, each in a building of an institution (CSH.T_TBEDIFICIO); sort
 * properties CdSala, DsSala, CdEdificio, DsEdificio and NrLotacao.
 * <p>
 * A room is free for a booking from a timetable cell, on a day and for a duration, when it is a room
 * of the cell's institution and none of its occupations of that day overlaps the booking's time; with
 * overlapping lessons allowed, the room's lessons (occupations of type "A") don't count.
 */
public class SalaOracleHome extends CSHOracleHome {

	private static final SalaOracleHome home = new SalaOracleHome();

	private static final String Q_SALA = "SELECT s.CD_SALA AS CdSala, s.DS_SALA AS DsSala, s.CD_EDIFICIO AS CdEdificio,"
			+ " e.DS_EDIFICIO AS DsEdificio, s.NR_LOTACAO AS NrLotacao"
			+ " FROM CSH.T_TBSALA s JOIN CSH.T_TBEDIFICIO e ON e.CD_EDIFICIO = s.CD_EDIFICIO";

	/** The rooms free for the cell r; values: the day, the duration and "S" when lessons may overlap. */
	private static final String LIVRE = " AND r.CD_INSTITUICAO = e.CD_INSTITUICAO AND NOT EXISTS (SELECT 1"
			+ " FROM CSH.T_OCUPACOES o JOIN CSH.T_CONFIGURACAO_HORARIO c ON c.CAMPO_REFERENCIA = o.CAMPO_REFERENCIA"
			+ " JOIN CSH.T_TBTIPO_OCUPACAO t ON t.CD_TIPO_OCUP = o.CD_TIPO_OCUP"
			+ " WHERE o.CD_SALA = s.CD_SALA AND o.DT_OCUPACAO = ? AND c.HORA_INICIO < r.HORA_INICIO + ?"
			+ " AND c.HORA_INICIO + o.DURACAO > r.HORA_INICIO AND NOT (? = 'S' AND t.TIPO = 'A'))";

	public static SalaOracleHome getHome() {
		return home;
	}

	/**
	 * @return the room, or null
	 */
	public SalaData findById(Integer cdSala) throws SQLException {
		return findOne(Q_SALA + " WHERE s.CD_SALA = ?", SalaData.class, cdSala);
	}

	/**
	 * @param descricao a part of the rooms' names (in any case), or null for all
	 */
	public List<SalaData> findSalas(String descricao, OrderByClause orderBy) throws SQLException {
		return findPage(Q_SALA + " WHERE UPPER(s.DS_SALA) LIKE '%' || UPPER(NVL(?, '')) || '%'", "CdSala", orderBy,
				SalaData.class, descricao);
	}

	public long countSalas(String descricao) throws SQLException {
		return count("SELECT COUNT(*) FROM CSH.T_TBSALA s WHERE UPPER(s.DS_SALA) LIKE '%' || UPPER(NVL(?, '')) || '%'",
				descricao);
	}

	/**
	 * @return the rooms free for the booking from the cell
	 */
	public List<SalaData> findSalasDisponiveis(Long campoReferencia, Timestamp dia, Integer duracao,
			boolean aulasSobrepostas, OrderByClause orderBy) throws SQLException {
		return findPage(Q_SALA + ", CSH.T_CONFIGURACAO_HORARIO r WHERE r.CAMPO_REFERENCIA = ?" + LIVRE, "CdSala", orderBy,
				SalaData.class, campoReferencia, dia, duracao, aulasSobrepostas ? "S" : "N");
	}

	public Long countSalasDisponiveis(Long campoReferencia, Timestamp dia, Integer duracao, boolean aulasSobrepostas)
			throws SQLException {
		return Long.valueOf(count("SELECT COUNT(*) FROM CSH.T_TBSALA s JOIN CSH.T_TBEDIFICIO e ON e.CD_EDIFICIO = s.CD_EDIFICIO,"
				+ " CSH.T_CONFIGURACAO_HORARIO r WHERE r.CAMPO_REFERENCIA = ?" + LIVRE, campoReferencia, dia, duracao,
				aulasSobrepostas ? "S" : "N"));
	}

	/**
	 * @return the rooms free for the booking from the cell of the institution's academic year, the
	 *         day's weekday and the start hour, with no lessons overlapping
	 */
	public List<SalaData> findSalasDisponiveis(Integer cdInstituicao, String cdLectivo, Integer horaInicio, Timestamp dia,
			Integer duracao, OrderByClause orderBy) throws SQLException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dia);
		return findPage(Q_SALA + ", CSH.T_CONFIGURACAO_HORARIO r WHERE r.CD_INSTITUICAO = ? AND r.CD_LECTIVO = ?"
				+ " AND r.DIA_SEMANA = ? AND r.HORA_INICIO = ?" + LIVRE, "CdSala", orderBy, SalaData.class, cdInstituicao,
				cdLectivo, AlratroNetDateUtil.getAlratroNetDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK)), horaInicio, dia,
				duracao, "N");
	}

	/**
	 * @return the room of the occupation, or null
	 */
	public SalaData findSalaOcupada(Long campoReferencia, Timestamp dtOcupacao, Integer nrOcupacao) throws SQLException {
		return findOne(Q_SALA + " JOIN CSH.T_OCUPACOES o ON o.CD_SALA = s.CD_SALA"
				+ " WHERE o.CAMPO_REFERENCIA = ? AND o.DT_OCUPACAO = ? AND o.NR_OCUPACAO = ?", SalaData.class,
				campoReferencia, dtOcupacao, nrOcupacao);
	}
}
