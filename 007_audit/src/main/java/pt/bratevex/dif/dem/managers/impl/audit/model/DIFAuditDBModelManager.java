/*
 * Supplies the audit database's model manager settings: the Hibernate configuration and session
 * factory name come from DIFDBAuditFactory, and the schema is fixed to DIF.
 */
package pt.bratevex.dif.dem.managers.impl.audit.model;

import org.hibernate.cfg.Configuration;

import pt.bratevex.dif.model.utils.AbstractModelManager;

public class DIFAuditDBModelManager extends AbstractModelManager {

	public static String	MODEL_ID = "DIFAuditDBModelManager";
	
	public Configuration getConfiguration() {
		return DIFDBAuditFactory.getConfiguration();
	}

	public String getFactoryName() {
		return DIFDBAuditFactory.SESSION_FACTORY_NAME;
	}

	public String getSchema() {
		return "DIF";
	}
}
