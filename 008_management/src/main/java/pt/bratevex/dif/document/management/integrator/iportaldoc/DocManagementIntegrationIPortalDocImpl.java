/*
 * Document management integration named iPortalDoc: it returns its ID as both ID and name, and
 * decides whether it is active from the active flag of the iPortalDoc configuration section.
 */
package pt.bratevex.dif.document.management.integrator.iportaldoc;

import java.util.Map;

import pt.bratevex.dif.document.management.integrator.AbstractDocManagementIntegration;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.config.ConfigurationException;

public class DocManagementIntegrationIPortalDocImpl extends AbstractDocManagementIntegration {

    /**
     * The IoC module also uses this value as the binding ID.
     */
    public static String ID = "iPortalDoc";
    
    @Override
    public void endProcess() {
    }

    @Override
    public String getId() {
        return ID;
    }
    
    @Override
    public String getName(){
        return ID;
    }

    @Override
    public Map<String, String> getProcess() {
        return null;
    }

    @Override
    public void initializeProcess() {
    }

    @Override
    public Boolean isActive() {
        try {
            return IPortalDocConfiguration.getInstance().getActive();
        } catch (ConfigurationException e) {
            DIFLogger.getLogger().warn("The iPortalDoc settings could not be read: " + e);
            // A failure to read the configuration is logged as a warning and treated as inactive
            // instead of being thrown.
            return false;
        }
    }

    @Override
    public void sendDocument(byte[] document, Map<String, String> metadata) {
    }

}
