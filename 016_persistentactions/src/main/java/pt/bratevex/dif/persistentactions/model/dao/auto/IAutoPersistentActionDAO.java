/*
 * Declares Hibernate-style persistence operations for PersistentAction, covering an instance's
 * lifecycle (insert, reattach as dirty or clean, merge, delete) and lookups by id or by any one of
 * the stored columns.
 */
package pt.bratevex.dif.persistentactions.model.dao.auto;

import java.sql.Blob;
import java.util.List;

import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.IHibernateDAO;
import pt.bratevex.dif.persistentactions.model.data.PersistentAction;

public interface IAutoPersistentActionDAO extends IHibernateDAO<PersistentAction> {

    public IDataSet<PersistentAction> getPersistentActionDataSet();

    public void persist(PersistentAction transientInstance);

    public void attachDirty(PersistentAction instance);

    public void attachClean(PersistentAction instance);

    public void delete(PersistentAction persistentInstance);

    public PersistentAction merge(PersistentAction detachedInstance);

    public PersistentAction findById(java.lang.Long id);

    public List<PersistentAction> findAll();

    /**
     * The field argument names the property through its toString, so Fields.POOLNAME selects
     * poolName and Fields.ACTIONID selects actionId.
     */
    public List<PersistentAction> findByFieldParcial(PersistentAction.Fields field, String value);

    public List<PersistentAction> findByObjectAction(Blob objectAction);

    public List<PersistentAction> findByPoolName(String poolName);

    public List<PersistentAction> findByActionId(Long actionId);

}
