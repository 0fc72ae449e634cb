package pt.bratevex.alratro.model;

import pt.bratevex.alratro.model.data.ruc.Ruc;
import pt.bratevex.dif.model.dataset.IDataSet;

/**
 * Stands in for the data sets of the academic-management system's module of the units' reports (RUC).
 */
public interface IRUCService {

	public IDataSet<Ruc> getRucDataSet();
}
