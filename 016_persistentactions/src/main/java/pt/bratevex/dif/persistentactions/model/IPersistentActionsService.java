/*
 * Declares the entry points for PersistentAction storage: a DAO, a PersistentAction data set, and
 * two lookups that pick a data set either by bean class or by entity name string.
 */
package pt.bratevex.dif.persistentactions.model;

import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.persistentactions.model.dao.IPersistentActionDAO;
import pt.bratevex.dif.persistentactions.model.data.PersistentAction;
import pt.bratevex.utils.common.IBeanAttributes;

public interface IPersistentActionsService {

    IPersistentActionDAO getPersistentActionDAO();

    IDataSet<PersistentAction> getPersistentActionDataSet();

    IDataSet<? extends IBeanAttributes> getDataSet(Class<? extends IBeanAttributes> clazz);

    IDataSet<? extends IBeanAttributes> getDataSet(String entityName);

}
