package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model;

public class Details {
    
    public String message;
    /**
     * Reachable only as a public field; unlike message, it has no getter or setter.
     */
    public Response response ;

    /**
     * @return the message
     */
    public String getMessage() {
    
        return message;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
    
        this.message = message;
    }
}
