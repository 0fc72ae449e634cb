/*
 * Hands out Hibernate data sets over the document tables. It gives typed sets for documents and
 * categories, and lookups that choose a data set by entity class or by name.
 */
package pt.bratevex.dif.documents.model;

import pt.bratevex.dif.documents.model.data.DocumentCategory;
import pt.bratevex.dif.documents.model.data.Documents;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.utils.common.IBeanAttributes;

public interface IDocumentsService {

	public HibernateDataSet<Documents> getDocumentsDataSet();

	public HibernateDataSet<DocumentCategory> getDocumentCategoryDataSet();

	public HibernateDataSet<? extends IBeanAttributes> getDataSet(Class<? extends IBeanAttributes> daoClass);

	public HibernateDataSet<? extends IBeanAttributes> getDataSet(String daoName);

}
