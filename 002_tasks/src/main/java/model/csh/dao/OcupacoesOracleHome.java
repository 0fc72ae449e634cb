package model.csh.dao;

import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * The occupations of the rooms, in table CSH.T_OCUPACOES: each from a timetable cell on a day,
 * numbered among the cell's occupations of that day, for a duration of one or more cells; "marked"
 * (M) when made, "occupied" (O) when confirmed. Its row id is its ID_OCUPACAO. Days given as text
 * are "dd-MM-yyyy".
 */
public class OcupacoesOracleHome extends CSHOracleHome {

	private static final OcupacoesOracleHome home = new OcupacoesOracleHome();

	private static final String Q_OCUPACAO = "SELECT o.ID_OCUPACAO AS \"ROWID\", o.CAMPO_REFERENCIA AS CampoReferencia,"
			+ " TO_CHAR(o.DT_OCUPACAO, 'DD-MM-YYYY') AS DtOcupacao, o.NR_OCUPACAO AS NrOcupacao, o.CD_SALA AS CdSala,"
			+ " o.CD_TIPO_OCUP AS CdTipoOcup, o.CD_FUNC_RESP AS CdFuncResp, o.DURACAO AS Duracao, o.NR_CELULAS AS NrCelulas,"
			+ " o.CD_SITUACAO AS CdSituacao FROM CSH.T_OCUPACOES o";

	private static final String KEY = " WHERE CAMPO_REFERENCIA = ? AND DT_OCUPACAO = TO_DATE(?, 'DD-MM-YYYY') AND NR_OCUPACAO = ?";

	public static OcupacoesOracleHome getHome() {
		return home;
	}

	/**
	 * Marks the room's occupation from the cell of the institution's academic year, weekday and start
	 * hour, on the day, unless the room is taken then.
	 *
	 * @param totalCelulas   the cells the duration spans
	 * @param cdFuncResp     the employee responsible
	 * @param cdTipoAlocacao the kind of occupation
	 * @return the occupation's number among the cell's occupations of the day
	 * @throws SQLException when there is no such cell, or an occupation of the room overlaps
	 */
	public synchronized Long marcarAlocacao(Integer cdInstituic, String cdLectivo, Integer diaSemana, Integer hrInicio,
			Timestamp dtOcupacao, Integer totalCelulas, Integer duracao, Integer cdFuncResp, Integer cdSala,
			Integer cdTipoAlocacao) throws SQLException {
		ConfiguracaoHorarioData celula = ConfiguracaoHorarioOracleHome.getHome().findPrimaryKey(cdInstituic, cdLectivo,
				diaSemana, hrInicio);
		Long campoReferencia = Long.valueOf(celula.getCampoReferencia());
		boolean livre = false;
		for (SalaData sala : SalaOracleHome.getHome().findSalasDisponiveis(campoReferencia, dtOcupacao, duracao, false, null))
			livre |= sala.getCdSala().equals(String.valueOf(cdSala));
		if (!livre)
			throw new SQLException("Room " + cdSala + " is not free then");
		Long nrOcupacao = Long.valueOf(count("SELECT NVL(MAX(NR_OCUPACAO), 0) + 1 FROM CSH.T_OCUPACOES"
				+ " WHERE CAMPO_REFERENCIA = ? AND DT_OCUPACAO = ?", campoReferencia, dtOcupacao));
		update("INSERT INTO CSH.T_OCUPACOES (ID_OCUPACAO, CAMPO_REFERENCIA, DT_OCUPACAO, NR_OCUPACAO, CD_SALA, CD_TIPO_OCUP,"
				+ " CD_FUNC_RESP, DURACAO, NR_CELULAS, CD_SITUACAO) VALUES (CSH.SEQ_OCUPACOES.NEXTVAL, ?, ?, ?, ?, ?, ?, ?, ?, 'M')",
				campoReferencia, dtOcupacao, nrOcupacao, cdSala, cdTipoAlocacao, cdFuncResp, duracao, totalCelulas);
		return nrOcupacao;
	}

	/**
	 * Frees the room of the occupation.
	 */
	public void desMarcarAlocacao(Long campoReferencia, String dtOcupacao, Long nrOcupacao) throws SQLException {
		update("DELETE FROM CSH.T_OCUPACOES" + KEY, campoReferencia, dtOcupacao, nrOcupacao);
	}

	/**
	 * @param situacao "O" when the occupation is confirmed
	 */
	public void associarSituacaoMarcacao(Long campoReferencia, String dtOcupacao, Long nrOcupacao, String situacao)
			throws SQLException {
		update("UPDATE CSH.T_OCUPACOES SET CD_SITUACAO = ?" + KEY, situacao, campoReferencia, dtOcupacao, nrOcupacao);
	}

	/**
	 * @return the occupation, or null
	 */
	public OcupacoesData findById(Long campoReferencia, Timestamp dtOcupacao, Integer nrOcupacao) throws SQLException {
		return findOne(Q_OCUPACAO + " WHERE o.CAMPO_REFERENCIA = ? AND o.DT_OCUPACAO = ? AND o.NR_OCUPACAO = ?",
				OcupacoesData.class, campoReferencia, dtOcupacao, nrOcupacao);
	}

	/**
	 * @return the occupation of the row id, or null
	 */
	public OcupacoesData findByRowId(String rowId) throws SQLException {
		return findOne(Q_OCUPACAO + " WHERE o.ID_OCUPACAO = ?", OcupacoesData.class, rowId);
	}
}
