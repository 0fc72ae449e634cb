package pt.bratevex.dif.dem.managers.impl;

import org.hibernate.cfg.Configuration;

import pt.bratevex.dif.dem.managers.impl.model.DIFRepositoryFactory;
import pt.bratevex.dif.model.utils.AbstractModelManager;

/**
 * Model manager for the DIF repository. Configuration and factory name come from
 * DIFRepositoryFactory, and the schema is always DIF.
 */
public class DIFRepositoryDBModelManager extends AbstractModelManager {

	public static String	MODEL_ID = "DIFRepositoryDBModelManager";

	public Configuration getConfiguration() {
		return DIFRepositoryFactory.getConfiguration();
	}

	public String getFactoryName() {
		return DIFRepositoryFactory.SESSION_FACTORY_NAME;
	}

	public String getSchema() {
		return "DIF";
	}
}
