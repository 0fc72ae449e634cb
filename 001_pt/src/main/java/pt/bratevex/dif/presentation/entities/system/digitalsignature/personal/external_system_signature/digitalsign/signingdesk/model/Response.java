package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model;

/**
 * The "response" object of a SigningDesk reply, one class for every kind: a company (id, name), a user
 * (usersID, userEmail), a created workflow (workflowID) or a token.
 */
public class Response {
    
    public String id;
    public String name;
    public String usersID;
    public String userEmail;
    public String workflowID;
    public String token;

    /**
     * @return the id
     */
    public String getId() {
    
        return id;
    }

    /**
     * @return the name
     */
    public String getName() {
    
        return name;
    }

    /**
     * @return the usersID
     */
    public String getUsersID() {
    
        return usersID;
    }

    /**
     * @return the userEmail
     */
    public String getUserEmail() {
    
        return userEmail;
    }

    /**
     * @return the workflowID
     */
    public String getWorkflowID() {
    
        return workflowID;
    }

    /**
     * @return the token
     */
    public String getToken() {
    
        return token;
    }
}
