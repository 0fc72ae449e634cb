package pt.bratevex.dif.elearning.moodle.integration;

/**
 * Exception class for MoodleIntegration controlled exceptions
 */
public class ELearningCommunicationException extends Exception {

    private static final long serialVersionUID = 8483130725972581534L;

    protected String error;

    /**
     * Leaves error null, so getError returns null for exceptions built this way.
     */
    public ELearningCommunicationException() {
    	
    }
    
    /**
     * Creates a new instance of this class with the specified error text.
     *
     *@param  err  Error description
     */
    public ELearningCommunicationException(String err) {
        super(err);
        this.error = err;
    }

    
    protected String getError() {
        return error;
    }
}
