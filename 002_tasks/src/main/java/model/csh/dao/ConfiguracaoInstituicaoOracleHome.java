/*
 * Reads one institution's booking settings for an academic year. The single query binds the
 * institution and the year in that order, and the base class maps its aliased columns onto a
 * ConfiguracaoInstituicaoData.
 */
package model.csh.dao;

import java.sql.SQLException;

/**
 * The institutions' booking settings of each academic year, in table CSH.T_CONFIGURACAO_INSTITUICAO.
 */
public class ConfiguracaoInstituicaoOracleHome extends CSHOracleHome {

	private static final ConfiguracaoInstituicaoOracleHome home = new ConfiguracaoInstituicaoOracleHome();

	private static final String Q_CONFIGURACAO = "SELECT i.CD_INSTITUICAO AS CdInstituicao, i.CD_LECTIVO AS CdLectivo,"
			+ " i.DURACAO_MINIMA AS DuracaoMinima, i.DURACAO_MAXIMA AS DuracaoMaxima, i.HORA_FINAL AS HoraFinal,"
			+ " i.PRAZO_SUMARIO AS PrazoSumario FROM CSH.T_CONFIGURACAO_INSTITUICAO i"
			+ " WHERE i.CD_INSTITUICAO = ? AND i.CD_LECTIVO = ?";

	public static ConfiguracaoInstituicaoOracleHome getHome() {
		return home;
	}

	/**
	 * @return the settings, or null
	 */
	public ConfiguracaoInstituicaoData findConfiguracoesInstituicao(Integer cdInstituicao, String cdLectivo)
			throws SQLException {
		// Gives null when the pair has no row, and keeps only the first if several match.
		return findOne(Q_CONFIGURACAO, ConfiguracaoInstituicaoData.class, cdInstituicao, cdLectivo);
	}
}
