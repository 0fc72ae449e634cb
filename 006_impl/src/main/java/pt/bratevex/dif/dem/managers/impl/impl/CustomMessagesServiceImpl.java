/*
 * Supplies the CustomMessages DAO and a Hibernate-backed data set, creating a new DAO on each call
 * rather than keeping one. The generic data set lookups resolve only CustomMessages and return
 * null otherwise.
 */
package pt.bratevex.dif.dem.managers.impl.impl;

import pt.bratevex.dif.dem.managers.impl.ICustomMessagesService;
import pt.bratevex.dif.dem.managers.impl.dao.ICustomMessagesDAO;
import pt.bratevex.dif.dem.managers.impl.dao.impl.CustomMessagesDAOImpl;
import pt.bratevex.dif.dem.managers.impl.data.CustomMessages;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.utils.common.IBeanAttributes;

public class CustomMessagesServiceImpl implements ICustomMessagesService {
	
	@Override
	public ICustomMessagesDAO getCustomMessagesDAO() {
		return new CustomMessagesDAOImpl();
	}

	@Override
	public IDataSet<CustomMessages> getCustomMessagesDataSet() {
		// The data set gets the comma-separated primary key list, which for CustomMessages is just
		// "id".
		return new HibernateDataSet<CustomMessages>(CustomMessages.class, new CustomMessagesDAOImpl(), CustomMessages.getPKFieldListAsString());
	}

	@Override
	public IDataSet<? extends IBeanAttributes> getDataSet(Class<? extends IBeanAttributes> clazz) {
		// Compares class identity, so subclasses and every other bean class yield null.
		if(clazz == CustomMessages.class){
			return getCustomMessagesDataSet();
		}
		return null;
	}

	@Override
	public IDataSet<? extends IBeanAttributes> getDataSet(String className) {
		// Compared case-insensitively against the simple name, so "custommessages" matches; a null
		// name throws NullPointerException.
		if(className.equalsIgnoreCase(CustomMessages.class.getSimpleName())){
			return getCustomMessagesDataSet();
		}
		return null;
	}

}
