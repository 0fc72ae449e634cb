package pt.bratevex.dif.dem.managers.impl.model;

import pt.bratevex.dif.dem.managers.impl.model.data.ExternalSystemSignature;
import pt.bratevex.dif.dem.managers.impl.model.data.HistExternalSystemSignature;
import pt.bratevex.dif.model.dataset.IDataSet;

/**
 * The external signatures of the DIF repository and their history.
 */
public interface IExternalSignatureLoggerService {

	public IDataSet<ExternalSystemSignature> getExternalSystemSignatureDataSet();

	public IDataSet<HistExternalSystemSignature> getHistExternalSystemSignatureDataSet();
}
