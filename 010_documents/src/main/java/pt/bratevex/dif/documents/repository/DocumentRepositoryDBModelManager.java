/*
 * Describes the document repository's database model to the model-manager framework. Its
 * configuration and factory name come from DocumentsFactory on each call, so a renamed factory
 * shows up here, while the schema stays fixed.
 */
package pt.bratevex.dif.documents.repository;

import org.hibernate.cfg.Configuration;

import pt.bratevex.dif.documents.model.DocumentsFactory;
import pt.bratevex.dif.model.utils.AbstractModelManager;

public class DocumentRepositoryDBModelManager extends AbstractModelManager {

	public static String MODEL_ID = "DocumentRepositoryDBModelManager";

	@Override
	public Configuration getConfiguration() {
        return DocumentsFactory.getConfiguration();
	}

	@Override
	public String getFactoryName() {
        return DocumentsFactory.SESSION_FACTORY_NAME;
	}

	@Override
	public String getSchema() {
		return "DOCUMENT_REPOSITORY";
	}

}
