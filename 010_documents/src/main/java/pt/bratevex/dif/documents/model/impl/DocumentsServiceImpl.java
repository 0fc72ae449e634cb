/*
 * Builds a new HibernateDataSet on each call, wired to the factory named by this class's own
 * SESSION_FACTORY_NAME and to the entity's key fields and attributes. Changing DocumentsFactory's
 * name does not affect it. The lookups by name or class resolve only Documents and return null for
 * anything else.
 */
package pt.bratevex.dif.documents.model.impl;

import pt.bratevex.dif.documents.model.IDocumentsService;
import pt.bratevex.dif.documents.model.data.DocumentCategory;
import pt.bratevex.dif.documents.model.data.Documents;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.utils.common.IBeanAttributes;

public class DocumentsServiceImpl implements IDocumentsService {

	public static String SESSION_FACTORY_NAME = "Documents";

	public HibernateDataSet<? extends IBeanAttributes> getDataSet(String daoName) {

		// The name is compared with the simple class name, ignoring case, so "documents" and
		// "DOCUMENTS" both give the documents data set.
		if (daoName.equalsIgnoreCase(Documents.class.getSimpleName())) {
			return this.getDocumentsDataSet();
		}

		return null;
	}

	public HibernateDataSet<? extends IBeanAttributes> getDataSet(Class<? extends IBeanAttributes> daoClass) {

		// This uses reference equality on the class, so a subclass of Documents gets null.
		if (daoClass == Documents.class) {
			return this.getDocumentsDataSet();
		}

		return null;
	}

	public HibernateDataSet<Documents> getDocumentsDataSet() {
		return new HibernateDataSet<Documents>(Documents.class,
		HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME),
		Documents.getPKFieldListAsString(),
		Documents.FieldAttributes);
	}

	/**
	 * Builds a new data set of the categories on every call, bound to this class's own factory name.
	 */
	public HibernateDataSet<DocumentCategory> getDocumentCategoryDataSet() {
		return new HibernateDataSet<DocumentCategory>(DocumentCategory.class,
		HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME),
		DocumentCategory.getPKFieldListAsString(),
		DocumentCategory.FieldAttributes);
	}

}
