/*
 * Implements InetQAService by making a new HibernateDataSet on each call, for the record's class,
 * with "id" as the key attribute. Every set gets the same session source,
 * netQAFactory::getSession, so all of netQ@'s records go through the "netQA" session factory.
 */
package pt.bratevex.netqa.model.impl;

import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.netqa.model.InetQAService;
import pt.bratevex.netqa.model.netQAFactory;
import pt.bratevex.netqa.model.data.Integrations;
import pt.bratevex.netqa.model.data.Report;
import pt.bratevex.netqa.model.data.ReportCategory;
import pt.bratevex.netqa.model.data.UONode;

/**
 * netQ@'s data sets, each in the current session of the thread, keyed by "id".
 */
public class NetQAServiceImpl implements InetQAService {

	public IDataSet<Integrations> getIntegrationsDataSet() {
		// A method reference is passed, not a session, so the data set can ask for the thread's
		// current session when it needs one.
		return new HibernateDataSet<Integrations>(Integrations.class, netQAFactory::getSession, "id");
	}

	public IDataSet<Report> getReportDataSet() {
		return new HibernateDataSet<Report>(Report.class, netQAFactory::getSession, "id");
	}

	public IDataSet<ReportCategory> getReportCategoryDataSet() {
		return new HibernateDataSet<ReportCategory>(ReportCategory.class, netQAFactory::getSession, "id");
	}

	public IDataSet<UONode> getUONodeDataSet() {
		return new HibernateDataSet<UONode>(UONode.class, netQAFactory::getSession, "id");
	}
}
