package pt.bratevex.dif.content.model.dao.impl;

import pt.bratevex.dif.content.model.dao.IContentItemDAO;
import pt.bratevex.dif.content.model.dao.auto.impl.AutoContentItemDAOImpl;

/**
 * Home object for domain model class ContentItem.
 * @see pt.bratevex.dif.content.model.data.ContentItem
 */
public class ContentItemDAOImpl extends AutoContentItemDAOImpl implements
		IContentItemDAO {
	
}
