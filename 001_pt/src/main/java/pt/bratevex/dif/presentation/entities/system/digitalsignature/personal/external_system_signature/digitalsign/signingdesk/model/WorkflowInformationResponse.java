package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model;

/**
 * The reply to a workflow query: the response code, and the error when there is one.
 */
public class WorkflowInformationResponse {
    
    public String responseCode;
    public String responseDescription;
    public String errorCode;

    /**
     * @return the responseCode
     */
    public String getResponseCode() {
    
        return responseCode;
    }

    /**
     * @return the responseDescription
     */
    public String getResponseDescription() {
    
        return responseDescription;
    }

    /**
     * @return the errorCode
     */
    public String getErrorCode() {
    
        return errorCode;
    }
}
