package pt.bratevex.dif.content.model.dao.impl;

import pt.bratevex.dif.content.model.dao.INodeAclDAO;
import pt.bratevex.dif.content.model.dao.auto.impl.AutoNodeAclDAOImpl;

/**
 * Home object for domain model class NodeAcl.
 * @see pt.bratevex.dif.content.model.data.NodeAcl
 */
public class NodeAclDAOImpl extends AutoNodeAclDAOImpl implements
		INodeAclDAO {
	
	
}
