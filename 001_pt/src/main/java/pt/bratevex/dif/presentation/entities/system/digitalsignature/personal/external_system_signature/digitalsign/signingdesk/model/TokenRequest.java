package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model;

/**
 * The request for an API token: the API key and its client secret.
 */
public class TokenRequest {
    
    public String apiKey;
    public String clientSecret;

    /**
     * @param apiKey the apiKey to set
     */
    public void setApiKey(String apiKey) {
    
        this.apiKey = apiKey;
    }

    /**
     * @param clientSecret the clientSecret to set
     */
    public void setClientSecret(String clientSecret) {
    
        this.clientSecret = clientSecret;
    }
}
