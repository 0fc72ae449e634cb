/*
 * Hands out query data sets over external system signatures and their history entries. Each getter
 * builds a new HibernateDataSet per call, keyed by id. Instead of a session factory, it passes the
 * method reference DIFRepositoryFactory::getSession, so the data set gets its session by calling
 * that method.
 */
package pt.bratevex.dif.dem.managers.impl.model.impl;

import pt.bratevex.dif.dem.managers.impl.model.DIFRepositoryFactory;
import pt.bratevex.dif.dem.managers.impl.model.IExternalSignatureLoggerService;
import pt.bratevex.dif.dem.managers.impl.model.data.ExternalSystemSignature;
import pt.bratevex.dif.dem.managers.impl.model.data.HistExternalSystemSignature;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;

/**
 * The external signature data sets, each in the DIF repository's current session of the thread.
 */
public class ExternalSignatureLoggerServiceImpl implements IExternalSignatureLoggerService {

	public IDataSet<ExternalSystemSignature> getExternalSystemSignatureDataSet() {
		return new HibernateDataSet<ExternalSystemSignature>(ExternalSystemSignature.class, DIFRepositoryFactory::getSession, "id");
	}

	public IDataSet<HistExternalSystemSignature> getHistExternalSystemSignatureDataSet() {
		return new HibernateDataSet<HistExternalSystemSignature>(HistExternalSystemSignature.class, DIFRepositoryFactory::getSession, "id");
	}
}
