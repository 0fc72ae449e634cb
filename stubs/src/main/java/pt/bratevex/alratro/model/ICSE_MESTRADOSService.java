package pt.bratevex.alratro.model;

import pt.bratevex.alratro.model.data.cse_mestrados.Mestrados;
import pt.bratevex.dif.model.dataset.IDataSet;

/**
 * Stands in for the data sets of the academic-management system's module of master's students
 * (CSE_MESTRADOS).
 */
public interface ICSE_MESTRADOSService {

	public IDataSet<Mestrados> getMestradosDataSet();
}
