package swagger.must.digital.client.business;

/**
 * A failed call of the SIGNSTASH signing service: a reply status other than 2xx (its status and
 * body in the message) or a connection failure (as the cause).
 */
public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
