/*
 * Ties each signature action to the one-letter code stored for it, S for signer and V for
 * validator.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.objects;

public enum SignatureActionType {
	SIGNER("S"),
	VALIDATOR("V");
	private String id;
	private SignatureActionType(String id) {
		this.id=id;
	}
	
	/**
	 * Returns null for any code that matches neither id, including a null code.
	 */
	public static SignatureActionType fromDB(String action) {
		if (SIGNER.getId().equals(action))
			return SIGNER;
		else if (VALIDATOR.getId().equals(action))
			return VALIDATOR;
		
		return null;
	}

	
	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}

	
}
