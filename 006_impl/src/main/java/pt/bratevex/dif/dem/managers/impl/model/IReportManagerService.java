package pt.bratevex.dif.dem.managers.impl.model;

import pt.bratevex.dif.dem.managers.impl.model.data.JasperReportTemplate;
import pt.bratevex.dif.model.dataset.IDataSet;

/**
 * The report templates of the DIF repository.
 */
public interface IReportManagerService {

	public IDataSet<JasperReportTemplate> getJasperReportTemplateDataSet();
}
