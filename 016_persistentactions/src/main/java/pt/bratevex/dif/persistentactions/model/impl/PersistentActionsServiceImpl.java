/*
 * Implements the service by building a fresh PersistentActionDAOImpl on each call and wrapping one
 * in a HibernateDataSet keyed by PersistentAction's primary-key string; both getDataSet lookups
 * recognise only PersistentAction and return null for anything else.
 */
package pt.bratevex.dif.persistentactions.model.impl;

import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.persistentactions.model.IPersistentActionsService;
import pt.bratevex.dif.persistentactions.model.dao.IPersistentActionDAO;
import pt.bratevex.dif.persistentactions.model.dao.impl.PersistentActionDAOImpl;
import pt.bratevex.dif.persistentactions.model.data.PersistentAction;
import pt.bratevex.utils.common.IBeanAttributes;

public class PersistentActionsServiceImpl implements IPersistentActionsService {

    public PersistentActionsServiceImpl() {

        super();
    }

    public IPersistentActionDAO getPersistentActionDAO() {

        return new PersistentActionDAOImpl();
    }

    public IDataSet<PersistentAction> getPersistentActionDataSet() {

        return new HibernateDataSet<PersistentAction>(PersistentAction.class, new PersistentActionDAOImpl(), PersistentAction.getPKFieldListAsString());
    }

    public IDataSet<? extends IBeanAttributes> getDataSet(Class<? extends IBeanAttributes> clazz) {

        // Compares class identity, so a subclass of PersistentAction gets null.
        if (clazz == PersistentAction.class)
            return getPersistentActionDataSet();
        else
            return null;
    }

    public IDataSet<? extends IBeanAttributes> getDataSet(String entityName) {

        // Matches the simple name ignoring case, so "persistentaction" works; a null entityName
        // throws NullPointerException.
        if (entityName.equalsIgnoreCase(PersistentAction.class.getSimpleName()))
            return getPersistentActionDataSet();
        else
            return null;
    }

}
