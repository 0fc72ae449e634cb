package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model;

/**
 * The reply to a download of a workflow's signed files: the response code, and the error when
 * there is one.
 */
public class DownloadFilesResponse {
    
    public String responseCode;
    public String code;
    public String message;

    /**
     * @return the responseCode
     */
    public String getResponseCode() {
    
        return responseCode;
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
}
