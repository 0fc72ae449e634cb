package utils;

/**
 * The states of a signature handled by an external system, as ExternalSystemSignature stores them:
 * waiting for the signature, processed (signed), or canceled (refused, expired or failed).
 */
public enum ExternalSystemSignatureLoggerStatus {
	AGUARDA_ASSINATURA("A"),
	PROCESSADO("P"),
	CANCELED("C");

	private String id;

	private ExternalSystemSignatureLoggerStatus(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
