package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model;

/**
 * The reply to a workflow creation: the response code, and the workflow's id or the error.
 */
public class CreateWorkFlowResponse {
    
    public boolean success;
    public String responseCode;
    public String responseDescription;
    public String code;
    public String message;
    public Response response;

    /**
     * @return the success
     */
    public boolean isSuccess() {
    
        return success;
    }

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
     * @return the code
     */
    public String getCode() {
    
        return code;
    }

    /**
     * @return the message
     */
    public String getMessage() {
    
        return message;
    }

    /**
     * @return the response
     */
    public Response getResponse() {
    
        return response;
    }
}
