package pt.bratevex.dif.content.model.dao.impl;

import pt.bratevex.dif.content.model.dao.IContentItemAclDAO;
import pt.bratevex.dif.content.model.dao.auto.impl.AutoContentItemAclDAOImpl;

/**
 * Home object for domain model class ContentItemAcl.
 * @see pt.bratevex.dif.content.model.data.ContentItemAcl
 */
public class ContentItemAclDAOImpl extends AutoContentItemAclDAOImpl implements
		IContentItemAclDAO {
	
	
}
