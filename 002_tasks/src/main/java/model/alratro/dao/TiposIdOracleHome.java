/*
 * Reads identification types from the ALRATRO schema through a single eagerly built instance
 * returned by getHome. Both finders open a connection from SigesNetDataUtil, run one prepared
 * query over T_TBTIPOS_ID whose column aliases name the TiposIdData fields, and map rows with
 * helpers inherited from TiposIdHome. Each call releases its statement and connection in a finally
 * block, so nothing is kept open between calls.
 */
package model.alratro.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.SigesNetDataUtil;

//--------------------------------------------------------------------------------------

public class TiposIdOracleHome extends TiposIdHome {

    //================== Home Interface ====================

	private static TiposIdOracleHome instance = null;
	static {
		// Built in the static initializer, so the instance exists before any caller can reach
		// getHome and every caller shares it.
		instance = new TiposIdOracleHome();
	}

	public static TiposIdOracleHome getHome() {
		return instance;
	}
	
    //================== Finder Methods ====================

	private final String Q_FIND_ALL =
        "select t.CD_TIPO_ID as TipoId, t.DS_TIPO_ID as DsTipoId, t.DS_ABRV_ID as DsAbrevId, t.PROTEGIDO as Protegido, t.DT_EMIS_OBR as DtEmissaoObr, " + 
            "t.DT_VAL_OBR as DtValidacaoObr, t.ARQ_ID_OBR  as ArquivoIdent " +
        "from ALRATRO.T_TBTIPOS_ID t ";

	@Override
	public ArrayList<TiposIdData> findAllTiposIdentificacao() throws SQLException {

        ArrayList<TiposIdData> res = null;
        Connection conn = null;
        PreparedStatement prepStat = null;

        try {
            conn = SigesNetDataUtil.getAlratroConnection();

            // The public-only filter is appended as a literal, so the base query stays reusable
            // and no parameters need binding.
            prepStat = conn.prepareStatement(Q_FIND_ALL + " WHERE cd_publico= 'S'");
            ResultSet resSet = prepStat.executeQuery();
            res = curListRowsData(resSet, DATA_OBJECT_CLASS);

        } finally {
            // Closing errors are swallowed so that a failure while closing does not hide the
            // query's own SQLException or its result.
            try { if (prepStat != null) {prepStat.close();} } catch (Throwable t) {};
            try { if (conn != null) {conn.close();} } catch (Throwable t) {};
        }
        return res;
		}

	private final String Q_FIND_BY_ID =
        "select t.CD_TIPO_ID as TipoId, t.DS_TIPO_ID as DsTipoId, t.DS_ABRV_ID as DsAbrevId, t.PROTEGIDO as Protegido, t.DT_EMIS_OBR as DtEmissaoObr, " +
            "t.DT_VAL_OBR as DtValidacaoObr, t.ARQ_ID_OBR  as ArquivoIdent " +
        "from ALRATRO.T_TBTIPOS_ID t  where "+
        " t.CD_TIPO_ID = ?";

	@Override
	public TiposIdData findTiposIdById(Integer tiposId) throws SQLException {

		TiposIdData res = null;
        Connection conn = null;
        PreparedStatement prepStat = null;
		
		try {
			conn =  SigesNetDataUtil.getAlratroConnection();
			
			prepStat = conn.prepareStatement(Q_FIND_BY_ID );
			// The Integer is unboxed here, so a null id throws NullPointerException before any
			// query runs.
			prepStat.setInt(1, tiposId);
			
			ResultSet resSet = prepStat.executeQuery();
			// Only the first row is mapped; when no row matches, the method returns null.
			if (resSet.next()) {
				res = curRowData(resSet, DATA_OBJECT_CLASS);
			}
			
		} finally {
            try { if (prepStat != null) {prepStat.close();} } catch (Throwable t) {};
            try { if (conn != null) {conn.close();} } catch (Throwable t) {};
		}
		return res;

	}
}
//--------------------------------------------------------------------------------------
