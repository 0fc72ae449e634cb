/*
 * Declares the Hibernate DAO contract for CustomMessages: persistence operations (persist, attach,
 * merge, delete), lookup by id, a full listing, a data set view, and one single-column finder for
 * each bean column other than id.
 */
package pt.bratevex.dif.dem.managers.impl.dao.auto;

import java.util.List;

import pt.bratevex.dif.dem.managers.impl.data.CustomMessages;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.IHibernateDAO;

public interface IAutoCustomMessagesDAO extends IHibernateDAO<CustomMessages> {

	public IDataSet<CustomMessages> getCustomMessagesDataSet();

	public void persist(CustomMessages transientInstance);

	public void attachDirty(CustomMessages instance);

	public void attachClean(CustomMessages instance);

	public void delete(CustomMessages persistentInstance);

	public CustomMessages merge(CustomMessages detachedInstance);

	public CustomMessages findById(java.lang.Long id);

	public List<CustomMessages> findAll();

	/**
	 * The Fields enum constant picks which CustomMessages column is matched against value.
	 */
	public List<CustomMessages> findByFieldParcial(CustomMessages.Fields field, String value);

	public  List<CustomMessages> findByMessageId(String messageId
	);

	public  List<CustomMessages> findByMessage(String message
	);

	public  List<CustomMessages> findByEntityId(String entityId
	);

	public  List<CustomMessages> findByLanguage(String language
	);

}
