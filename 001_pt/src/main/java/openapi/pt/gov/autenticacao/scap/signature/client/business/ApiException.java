package openapi.pt.gov.autenticacao.scap.signature.client.business;

/**
 * A failed call of the SCAP signature client.
 */
public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public ApiException(String message) {
        super(message);
    }
}
