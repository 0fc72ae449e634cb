package pt.bratevex.dif.dem.managers.impl.model.impl;

import pt.bratevex.dif.dem.managers.impl.model.DIFRepositoryFactory;
import pt.bratevex.dif.dem.managers.impl.model.IReportManagerService;
import pt.bratevex.dif.dem.managers.impl.model.data.JasperReportTemplate;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;

/**
 * The report templates' data set, in the DIF repository's current session of the thread.
 */
public class ReportManagerServiceImpl implements IReportManagerService {

	public IDataSet<JasperReportTemplate> getJasperReportTemplateDataSet() {
		return new HibernateDataSet<JasperReportTemplate>(JasperReportTemplate.class, DIFRepositoryFactory::getSession, "id");
	}
}
