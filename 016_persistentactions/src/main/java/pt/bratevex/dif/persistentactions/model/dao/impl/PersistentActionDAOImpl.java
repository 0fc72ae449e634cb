/*
 * Adds pool-scoped access on top of the generated DAO: an action is addressed by pool name plus
 * action id, so the same id can appear in several pools. Reads go through Criteria on the session,
 * while removal is one HQL bulk delete built from the same Fields property names.
 */
package pt.bratevex.dif.persistentactions.model.dao.impl;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import pt.bratevex.dif.persistentactions.model.dao.IPersistentActionDAO;
import pt.bratevex.dif.persistentactions.model.dao.auto.impl.AutoPersistentActionDAOImpl;
import pt.bratevex.dif.persistentactions.model.data.PersistentAction;

/**
 * The stored actions of a pool, by the pool's key and the action's id within the pool.
 */
public class PersistentActionDAOImpl extends AutoPersistentActionDAOImpl implements IPersistentActionDAO {

	/**
	 * @return the pool's actions, by ascending action id
	 */
	@SuppressWarnings("unchecked")
	public List<PersistentAction> getActionsByPool(String poolName) {
		// Only this pool's rows, sorted by action id so callers get them in the order they were
		// numbered.
		Criteria c = getSession().createCriteria(PersistentAction.class);
		c.add(Restrictions.eq(PersistentAction.Fields.POOLNAME.toString(), poolName));
		c.addOrder(Order.asc(PersistentAction.Fields.ACTIONID.toString()));
		return c.list();
	}

	public void deleteActionByInternalIdAndName(Long argumentHash, String poolName) {
		// A bulk HQL delete runs straight against the database and bypasses the session, so an
		// instance of the same row already loaded there is not removed from it.
		Query query = getSession().createQuery("DELETE FROM PersistentAction WHERE " + PersistentAction.Fields.ACTIONID
				+ " = :actionId AND " + PersistentAction.Fields.POOLNAME + " = :poolName");
		// The Fields names are spliced into the query text, while the values are bound to the
		// named parameters :actionId and :poolName.
		query.setLong("actionId", argumentHash);
		query.setString("poolName", poolName);
		query.executeUpdate();
	}

	public PersistentAction getAction(Long argumentHash, String poolName) {
		Criteria c = getSession().createCriteria(PersistentAction.class);
		c.add(Restrictions.eq(PersistentAction.Fields.POOLNAME.toString(), poolName));
		c.add(Restrictions.eq(PersistentAction.Fields.ACTIONID.toString(), argumentHash));
		// Both restrictions must match. uniqueResult gives null when no row does and throws when
		// several do, so the pool name and action id must identify at most one row.
		return (PersistentAction) c.uniqueResult();
	}
}
