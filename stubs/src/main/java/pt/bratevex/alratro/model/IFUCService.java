package pt.bratevex.alratro.model;

import pt.bratevex.alratro.model.data.fuc.Fuc;
import pt.bratevex.dif.model.dataset.IDataSet;

/**
 * Stands in for the data sets of the academic-management system's module of the units' records (FUC).
 */
public interface IFUCService {

	public IDataSet<Fuc> getFucDataSet();
}
