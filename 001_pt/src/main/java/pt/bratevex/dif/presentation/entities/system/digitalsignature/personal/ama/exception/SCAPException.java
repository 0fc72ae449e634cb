/*
 * Checked exception with the four standard constructors of java.lang.Exception, each passing its
 * message and cause unchanged to the superclass.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.exception;

public class SCAPException extends java.lang.Exception {

    private static final long serialVersionUID = 4424151503041617021L;

    public SCAPException() {
        super();
    }

    public SCAPException(String message) {
        super(message);
    }

    public SCAPException(String message, Throwable cause) {
        super(message, cause);
    }

    public SCAPException(Throwable cause) {
        super(cause);
    }

}
