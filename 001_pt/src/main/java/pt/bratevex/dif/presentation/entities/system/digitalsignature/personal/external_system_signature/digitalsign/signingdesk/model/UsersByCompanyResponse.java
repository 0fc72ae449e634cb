package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model;

import java.util.List;

/**
 * The users of a company.
 */
public class UsersByCompanyResponse {
    
    public Boolean success;
    public String responseCode;
    public List<Response> response;

    /**
     * @return the success
     */
    public Boolean getSuccess() {
    
        return success;
    }

    /**
     * @return the responseCode
     */
    public String getResponseCode() {
    
        return responseCode;
    }

    /**
     * @return the response
     */
    public List<Response> getResponse() {
    
        return response;
    }
}
