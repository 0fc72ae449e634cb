/*
 * Declares the authorization service contract: access to the ACL data-access object and ACL data
 * set, and lookup of a data set by bean class or by simple class name.
 */
package pt.bratevex.dif.model.authorization;

import pt.bratevex.dif.model.authorization.impl.dao.IAclDAO;
import pt.bratevex.dif.model.authorization.impl.data.Acl;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.utils.common.IBeanAttributes;

public interface IAuthorizationService {

	IAclDAO getAclDAO();

	IDataSet<Acl> getAclDataSet();

	IDataSet<? extends IBeanAttributes> getDataSet(
			Class<? extends IBeanAttributes> beanClass);

	IDataSet<? extends IBeanAttributes> getDataSet(String simpleClassName);

}
