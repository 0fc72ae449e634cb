/*
 * Declares the service that hands out the CustomMessages DAO and data sets, including data set
 * lookup by bean class or by class name.
 */
package pt.bratevex.dif.dem.managers.impl;

import pt.bratevex.dif.dem.managers.impl.dao.ICustomMessagesDAO;
import pt.bratevex.dif.dem.managers.impl.data.CustomMessages;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.utils.common.IBeanAttributes;

public interface ICustomMessagesService {

	public ICustomMessagesDAO getCustomMessagesDAO();
	
	public IDataSet<CustomMessages> getCustomMessagesDataSet();
	
	public IDataSet<? extends IBeanAttributes> getDataSet(Class<? extends IBeanAttributes> beanClass);
	
	public IDataSet<? extends IBeanAttributes> getDataSet(String beanClassName);
	
}
