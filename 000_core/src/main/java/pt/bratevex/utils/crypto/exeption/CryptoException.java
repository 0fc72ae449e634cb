package pt.bratevex.utils.crypto.exeption;

/**
 * Raised when a text can't be encrypted or decrypted.
 */
public class CryptoException extends Exception {

	private static final long serialVersionUID = 1L;

	public CryptoException(Exception exception) {
		super(exception);
	}
}
