/*
 * Declares the documents service that hands out Hibernate data sets for content items, nodes and
 * their ACL entities, either through fixed accessors or looked up by bean class or bean name.
 */
package pt.bratevex.dif.content.model;

import pt.bratevex.dif.content.model.data.ContentItem;
import pt.bratevex.dif.content.model.data.ContentItemAcl;
import pt.bratevex.dif.content.model.data.Node;
import pt.bratevex.dif.content.model.data.NodeAcl;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.utils.common.IBeanAttributes;

public interface IDocumentsService {

    HibernateDataSet<ContentItem> getContentItemDataSet();

    HibernateDataSet<ContentItemAcl> getContentItemAclDataSet();

    HibernateDataSet<Node> getNodeDataSet();

    HibernateDataSet<NodeAcl> getNodeAclDataSet();

    HibernateDataSet<? extends IBeanAttributes> getDataSet(Class<? extends IBeanAttributes> bean);

    HibernateDataSet<? extends IBeanAttributes> getDataSet(String beanName);

}
