/*
 * Checked exception for external signature failures that can carry a second detail text besides
 * the main message. Only the two-string constructor sets that text; the others leave detailMessage
 * empty.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.exceptions;

public class ExternalSystemSignatureException extends Exception {
    
    private static final long    serialVersionUID = 4283421228716302451L;
    private String               detailMessage  = "";
    
    public ExternalSystemSignatureException(String errMessage){
        super(errMessage);
    }
    
    public ExternalSystemSignatureException(String errMessage, String detailMessage){
        super(errMessage);
        this.detailMessage = detailMessage;
    }
    
    public ExternalSystemSignatureException(String message, Throwable cause) {
        super(message, cause);
    }
    
    /**
     * Built from a cause alone, the message becomes the cause's toString, or null for a null
     * cause.
     */
    public ExternalSystemSignatureException(Throwable cause) {
        super(cause);
    }
    
    

    /**
     * @return the detailMessage
     */
    public String getDetailMessage() {
    
        return detailMessage;
    }
    
    

}
