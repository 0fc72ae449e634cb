package pt.bratevex.dif.model.utils;

import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.utils.common.IBeanAttributes;

/**
 * A bean that gives the data set of its kind.
 */
public interface IBeanAttributesDataSet<T extends IBeanAttributes> {

	public IDataSet<T> getDataSet();
}
