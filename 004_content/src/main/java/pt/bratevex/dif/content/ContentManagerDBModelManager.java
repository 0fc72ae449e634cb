/*
 * Supplies the content-manager Hibernate configuration and session factory name from
 * ContentManagerFactory, plus the fixed schema "CMS", to the generic model-manager machinery.
 */
package pt.bratevex.dif.content;

import org.hibernate.cfg.Configuration;

import pt.bratevex.dif.content.model.ContentManagerFactory;
import pt.bratevex.dif.model.utils.AbstractModelManager;

public class ContentManagerDBModelManager extends AbstractModelManager {

    public static String MODEL_ID = "ContentManagerDBModelManager";

    @Override
    public Configuration getConfiguration() {
        return ContentManagerFactory.getConfiguration();
    }

    @Override
    public String getFactoryName() {
        return ContentManagerFactory.SESSION_FACTORY_NAME;
    }

    @Override
    public String getSchema() {
        return "CMS";
    }

}
