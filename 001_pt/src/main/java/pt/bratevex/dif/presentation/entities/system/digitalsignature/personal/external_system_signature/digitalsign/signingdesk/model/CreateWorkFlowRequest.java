package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model;

import java.util.ArrayList;

/**
 * No key annotations here, so with Gson the JSON keys are the field names exactly as written.
 * Renaming a field renames its key.
 */
public class CreateWorkFlowRequest {
    
    public String                 workflowName;
    public String                 processID;
    public String                 createdBy;
    /**
     * The expiration is carried as text; nothing here converts or checks it.
     */
    public String                 expirationTime;
    public String                 notes;
    public String                 docsCallbackUrl;
    /**
     * Both lists start null. The getters return the same list object, so adding to it changes this
     * request.
     */
    public ArrayList<Document>    documents;
    public ArrayList<Hop>         hops;

    /**
     * @return the createdBy
     */
    public String getCreatedBy() {
    
        return createdBy;
    }

    /**
     * @param createdBy the createdBy to set
     */
    public void setCreatedBy(String createdBy) {
    
        this.createdBy = createdBy;
    }

    /**
     * @return the docsCallbackUrl
     */
    public String getDocsCallbackUrl() {
    
        return docsCallbackUrl;
    }

    /**
     * @param docsCallbackUrl the docsCallbackUrl to set
     */
    public void setDocsCallbackUrl(String docsCallbackUrl) {
    
        this.docsCallbackUrl = docsCallbackUrl;
    }

    /**
     * @return the documents
     */
    public ArrayList<Document> getDocuments() {
    
        return documents;
    }

    /**
     * @param documents the documents to set
     */
    public void setDocuments(ArrayList<Document> documents) {
    
        this.documents = documents;
    }

    /**
     * @return the expirationTime
     */
    public String getExpirationTime() {
    
        return expirationTime;
    }

    /**
     * @param expirationTime the expirationTime to set
     */
    public void setExpirationTime(String expirationTime) {
    
        this.expirationTime = expirationTime;
    }

    /**
     * @return the hops
     */
    public ArrayList<Hop> getHops() {
    
        return hops;
    }

    /**
     * @param hops the hops to set
     */
    public void setHops(ArrayList<Hop> hops) {
    
        this.hops = hops;
    }

    /**
     * @return the notes
     */
    public String getNotes() {
    
        return notes;
    }

    /**
     * @param notes the notes to set
     */
    public void setNotes(String notes) {
    
        this.notes = notes;
    }

    /**
     * @return the processID
     */
    public String getProcessID() {
    
        return processID;
    }

    /**
     * @param processID the processID to set
     */
    public void setProcessID(String processID) {
    
        this.processID = processID;
    }

    /**
     * @return the workflowName
     */
    public String getWorkflowName() {
    
        return workflowName;
    }

    /**
     * @param workflowName the workflowName to set
     */
    public void setWorkflowName(String workflowName) {
    
        this.workflowName = workflowName;
    }


   
}
