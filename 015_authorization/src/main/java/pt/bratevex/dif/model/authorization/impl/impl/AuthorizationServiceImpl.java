/*
 * Supplies ACL data access for the authorization service. Each call to getAclDAO or getAclDataSet
 * builds a new AclDAOImpl, and the data set wraps it in a HibernateDataSet keyed by Acl's
 * primary-key field list. Both data-set lookups recognise only Acl, by class identity or by
 * case-insensitive simple name, and return null for anything else.
 */
package pt.bratevex.dif.model.authorization.impl.impl;

import pt.bratevex.dif.model.authorization.impl.IAuthorizationService;
import pt.bratevex.dif.model.authorization.impl.dao.IAclDAO;
import pt.bratevex.dif.model.authorization.impl.dao.impl.AclDAOImpl;
import pt.bratevex.dif.model.authorization.impl.data.Acl;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.utils.common.IBeanAttributes;

public class AuthorizationServiceImpl implements IAuthorizationService {
	
	@Override
	public IAclDAO getAclDAO() {
		return new AclDAOImpl();
	}

	@SuppressWarnings("unchecked")
	@Override
	public IDataSet<Acl> getAclDataSet() {
		return (IDataSet) new HibernateDataSet(Acl.class, new AclDAOImpl(), Acl.getPKFieldListAsString());
	}
	
	@Override
	public IDataSet<? extends IBeanAttributes> getDataSet(Class<? extends IBeanAttributes> beanClass) {
		if (beanClass == Acl.class) {
			return this.getAclDataSet();
		}
		return null;
	}
	
	@Override
	public IDataSet<? extends IBeanAttributes> getDataSet(String simpleClassName) {
		if (simpleClassName.equalsIgnoreCase(Acl.class.getSimpleName())) {
			return this.getAclDataSet();
		}
		return null;
	}
	

}
