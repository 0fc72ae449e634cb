/*
 * Gives one data set for each kind of netQ@ record: links, reports, report categories and organic
 * units' nodes. NetQAModelModule binds it to NetQAServiceImpl as a singleton.
 */
package pt.bratevex.netqa.model;

import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.netqa.model.data.Integrations;
import pt.bratevex.netqa.model.data.Report;
import pt.bratevex.netqa.model.data.ReportCategory;
import pt.bratevex.netqa.model.data.UONode;

/**
 * The data sets of netQ@'s own data.
 */
public interface InetQAService {

	public IDataSet<Integrations> getIntegrationsDataSet();

	public IDataSet<Report> getReportDataSet();

	public IDataSet<ReportCategory> getReportCategoryDataSet();

	public IDataSet<UONode> getUONodeDataSet();
}
