package pt.bratevex.dif.document.management.integrator.iportaldoc;

import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.ConfigurationsProvider;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * Configuration for iPortalDoc document integration.
 *
 */
@ConfigID(value="dif2")
@ConfigSectionID("DocManagementIntegration/iPortalDoc")
public class IPortalDocConfiguration {

    /**
     * Cached instance, filled lazily by getInstance or replaced through setConfiguration.
     */
    private static IPortalDocConfiguration configuration = null;
    
    private Boolean active;
    
    /**
    *  Obtain a configuration instance
    */
   @ConfigIgnore
   public static IPortalDocConfiguration getInstance() throws ConfigurationException {
       // Read from the configuration provider only on the first call; later calls return the
       // cached object until setConfiguration replaces it.
       if (configuration == null) {
           configuration = ConfigurationsProvider
                   .getConfigurations().readConfiguration(IPortalDocConfiguration.class);
       }
       return configuration;
   }

   /**
    * Set a new configuration instance 
    * 
    * @param configuration the configuration to use
    */
   @ConfigIgnore
   public static void setConfiguration(IPortalDocConfiguration configuration) {
       // Passing null makes the next getInstance read the configuration again.
       IPortalDocConfiguration.configuration = configuration;
   }
    
    /**
     * Integration is active ?
     * 
     * @return the active flag
     */
    @ConfigDefault("false")
    public Boolean getActive(){
        return active;
    }
    
    /**
     * Set the active flag
     * 
     * @param active the active flag
     */
    public void setActive(Boolean active){
        this.active = active;
    }
}
