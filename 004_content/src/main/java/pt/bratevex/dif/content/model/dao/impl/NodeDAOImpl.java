package pt.bratevex.dif.content.model.dao.impl;

import pt.bratevex.dif.content.model.dao.INodeDAO;
import pt.bratevex.dif.content.model.dao.auto.impl.AutoNodeDAOImpl;

/**
 * Home object for domain model class Node.
 * @see pt.bratevex.dif.content.model.data.Node
 */
public class NodeDAOImpl extends AutoNodeDAOImpl implements INodeDAO {
	
	
}
