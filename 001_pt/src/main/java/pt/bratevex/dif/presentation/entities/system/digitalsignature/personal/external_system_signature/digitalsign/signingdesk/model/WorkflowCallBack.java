package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The JSON that SigningDesk sends to the callback address when a workflow ends: the process id given
 * at its creation, the workflow, its status, when, and the signed files (a zip in base 64). Other
 * properties of the JSON are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkflowCallBack {
    
    public String processID;
    public String workflowID;
    public String status;
    public String timeStamp;
    public String signedFiles;

    /**
     * @return the processID
     */
    public String getProcessID() {
    
        return processID;
    }

    /**
     * @return the workflowID
     */
    public String getWorkflowID() {
    
        return workflowID;
    }

    /**
     * @return the status
     */
    public String getStatus() {
    
        return status;
    }

    /**
     * @return the timeStamp
     */
    public String getTimeStamp() {
    
        return timeStamp;
    }

    /**
     * @return the signedFiles
     */
    public String getSignedFiles() {
    
        return signedFiles;
    }
}
