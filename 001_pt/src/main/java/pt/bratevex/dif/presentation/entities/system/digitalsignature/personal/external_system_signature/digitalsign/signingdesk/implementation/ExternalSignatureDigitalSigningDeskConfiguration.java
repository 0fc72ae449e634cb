/*
 * Holds the signing desk integration settings: the API endpoints for homologation and production,
 * credentials, a company name, a flag for collaborators receiving signed documents, a placement
 * box and an expiry span. getInstance builds the object on its first call. It fetches the
 * IConfigurations implementation from DIFIoCRegistry and asks it to read this class, whose
 * ConfigID and ConfigSectionID annotations name the configuration and the section. Later calls
 * return the cached object. Each getter carries a ConfigDefault value, and the public setters let
 * the object be filled field by field.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.implementation;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

@ConfigID("dif2")
@ConfigSectionID("Integrations/Digital Signature/dSign-IS/DigitalSignSigningDesk")
public class ExternalSignatureDigitalSigningDeskConfiguration {
    
    /**
     * Public and non-final, so any code may replace the cached object. Resetting it to null makes
     * the next getInstance call read the configuration again.
     */
    public static ExternalSignatureDigitalSigningDeskConfiguration instance = null;
    
    @ConfigIgnore
    public static ExternalSignatureDigitalSigningDeskConfiguration getInstance() throws ConfigurationException {
    
        // The read runs only while nothing is cached, so settings changed after the first call are
        // not seen until instance is cleared.
        if (instance == null) {
            
            // The configuration service comes from the IoC registry, so the registry must be set
            // up before the first call.
            IConfigurations configs = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class);
            
            // If the read fails, ConfigurationException reaches the caller before the assignment
            // happens. instance stays null, so the next call tries the read again.
            instance = configs.readConfiguration(ExternalSignatureDigitalSigningDeskConfiguration.class);
            
        }
        
        return instance;
    }
    
    /**
     * Two endpoints are kept side by side, one per mode; choosing between them is left to the code
     * that reads this object.
     */
    private String   digitalSignSigningDeskHomologationModeURL;
    private String   digitalSignSigningDeskProductionModeURL;
    private String   apiKey;
    private String   clientSecret;
    private Boolean  collabotatorIsReceiveSignedDocs;
    private String   companyName;
    /**
     * Placement box with defaults 120, 585, 165 and 55. On the same axes, the far edges fall at
     * 120 + 165 = 285 and 585 + 55 = 640.
     */
    private Integer  positionX;
    private Integer  positionY;
    private Integer  width;
    private Integer  height;
    /**
     * Kept as a Long. Counted in milliseconds, the default 864000000 equals ten days (10 ×
     * 86,400,000).
     */
    private Long     expiresOnInMilliSeconds;

    /**
     * @return the apiKey
     */
    @ConfigDefault("")
    public String getApiKey() {

        return apiKey;
    }

    /**
     * @param apiKey the apiKey to set
     */
    public void setApiKey(String apiKey) {

        this.apiKey = apiKey;
    }

    /**
     * @return the clientSecret
     */
    @ConfigDefault("")
    public String getClientSecret() {

        return clientSecret;
    }

    /**
     * @param clientSecret the clientSecret to set
     */
    public void setClientSecret(String clientSecret) {

        this.clientSecret = clientSecret;
    }

    /**
     * @return the collabotatorIsReceiveSignedDocs
     */
    @ConfigDefault("false")
    public Boolean getCollabotatorIsReceiveSignedDocs() {

        // Returns the Boolean wrapper, which is null if a caller stored null through the setter;
        // unboxing it then throws NullPointerException.
        return collabotatorIsReceiveSignedDocs;
    }

    /**
     * @param collabotatorIsReceiveSignedDocs the collabotatorIsReceiveSignedDocs to set
     */
    public void setCollabotatorIsReceiveSignedDocs(Boolean collabotatorIsReceiveSignedDocs) {

        this.collabotatorIsReceiveSignedDocs = collabotatorIsReceiveSignedDocs;
    }

    /**
     * @return the companyName
     */
    @ConfigDefault("")
    public String getCompanyName() {

        return companyName;
    }

    /**
     * @param companyName the companyName to set
     */
    public void setCompanyName(String companyName) {

        this.companyName = companyName;
    }

    /**
     * @return the digitalSignSigningDeskHomologationModeURL
     */
    @ConfigDefault("https://api-dev.signingdesk.com/api")
    public String getDigitalSignSigningDeskHomologationModeURL() {

        return digitalSignSigningDeskHomologationModeURL;
    }

    /**
     * @param digitalSignSigningDeskHomologationModeURL the digitalSignSigningDeskHomologationModeURL to set
     */
    public void setDigitalSignSigningDeskHomologationModeURL(String digitalSignSigningDeskHomologationModeURL) {

        this.digitalSignSigningDeskHomologationModeURL = digitalSignSigningDeskHomologationModeURL;
    }

    /**
     * @return the digitalSignSigningDeskProductionModeURL
     */
    @ConfigDefault("https://api.signingdesk.com/api")
    public String getDigitalSignSigningDeskProductionModeURL() {

        return digitalSignSigningDeskProductionModeURL;
    }

    /**
     * @param digitalSignSigningDeskProductionModeURL the digitalSignSigningDeskProductionModeURL to set
     */
    public void setDigitalSignSigningDeskProductionModeURL(String digitalSignSigningDeskProductionModeURL) {

        this.digitalSignSigningDeskProductionModeURL = digitalSignSigningDeskProductionModeURL;
    }

    /**
     * @return the expiresOnInMilliSeconds
     */
    @ConfigDefault("864000000")
    public Long getExpiresOnInMilliSeconds() {

        // As with the other wrapper getters, a null stored through the setter comes back as null
        // here.
        return expiresOnInMilliSeconds;
    }

    /**
     * @param expiresOnInMilliSeconds the expiresOnInMilliSeconds to set
     */
    public void setExpiresOnInMilliSeconds(Long expiresOnInMilliSeconds) {

        this.expiresOnInMilliSeconds = expiresOnInMilliSeconds;
    }

    /**
     * @return the height
     */
    @ConfigDefault("55")
    public Integer getHeight() {

        return height;
    }

    /**
     * @param height the height to set
     */
    public void setHeight(Integer height) {

        this.height = height;
    }

    /**
     * @return the positionX
     */
    @ConfigDefault("120")
    public Integer getPositionX() {

        return positionX;
    }

    /**
     * @param positionX the positionX to set
     */
    public void setPositionX(Integer positionX) {

        this.positionX = positionX;
    }

    /**
     * @return the positionY
     */
    @ConfigDefault("585")
    public Integer getPositionY() {

        return positionY;
    }

    /**
     * @param positionY the positionY to set
     */
    public void setPositionY(Integer positionY) {

        this.positionY = positionY;
    }

    /**
     * @return the width
     */
    @ConfigDefault("165")
    public Integer getWidth() {

        return width;
    }

    /**
     * @param width the width to set
     */
    public void setWidth(Integer width) {

        this.width = width;
    }

}
