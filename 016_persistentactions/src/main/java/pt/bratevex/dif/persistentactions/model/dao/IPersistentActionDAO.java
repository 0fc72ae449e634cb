/*
 * Adds pool-based queries to the generated DAO: listing the actions of one pool, and fetching or
 * deleting a single action identified by a numeric hash plus its pool name.
 */
package pt.bratevex.dif.persistentactions.model.dao;

import java.util.List;

import pt.bratevex.dif.persistentactions.model.dao.auto.IAutoPersistentActionDAO;
import pt.bratevex.dif.persistentactions.model.data.PersistentAction;

public interface IPersistentActionDAO extends IAutoPersistentActionDAO {

    List<PersistentAction> getActionsByPool(String poolName);

    void deleteActionByInternalIdAndName(Long argumentHash, String poolName);

    PersistentAction getAction(Long argumentHash, String poolName);

}
