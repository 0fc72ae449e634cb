package pt.bratevex.netqa.entities.frontoffice;

import pt.bratevex.alratro.model.ISIGESInstance;
import pt.bratevex.alratro.model.data.cse.TableDiscip;
import pt.bratevex.alratro.users.preferences.NetpaUserPreferencesException;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.netqa.entities.frontoffice.helperclasses.AbstractFrontOfficeStage;
import pt.bratevex.netqa.rules.NetQAUser;

/**
 * The queries of netQ@'s data that several stages share.
 */
public class NetQADataProviderStage {

	/**
	 * @return a query of the curricular units the teacher holds the regency of or teaches, in the
	 *         user's year
	 */
	public static Query<TableDiscip> getQueryUCParaDocente(ISIGESInstance alratro, Long codeFuncionario, NetQAUser user)
			throws NetpaUserPreferencesException, DataSetException {
		return alratro.getCSE().getTableDiscipDataSet().query().addFilter(new Filter(FilterType.SQL,
				"{alias}.CD_DISCIP IN " + AbstractFrontOfficeStage.getQueryUCDocenciaRegencia(codeFuncionario,
						user.getAnoLectivo().getCodeLectivo())));
	}
}
