/*
 * Result of one resource-server lookup: the constants name citizen attributes, and an instance
 * carries either the attribute map from a successful reply or the error message from a failed one.
 * The lookup code sets the map only on success.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.oauth.objects;

import java.util.Map;

public class ApiResponse {

	public static final String DOC_NATIONALITY = "http://interop.gov.pt/MDC/Cidadao/DocNationality";
	
	public static final String DOC_TYPE = "http://interop.gov.pt/MDC/Cidadao/DocType";
	
	public static final String NIC = "http://interop.gov.pt/MDC/Cidadao/NIC";
	
	public static final String NOME_COMPLETO    = "http://interop.gov.pt/MDC/Cidadao/NomeCompleto";
	
	
	/**
	 * Attribute name to value, filled only from a successful reply.
	 */
	Map<String,String> citizenAttributes;
	
	/**
	 * Null on success; set on a server error or on an exception during the lookup.
	 */
	ErrorMessage errorMessage;

	public Map<String, String> getCitizenAttributes() {
		return citizenAttributes;
	}

	public void setCitizenAttributes(Map<String, String> citizenAttributes) {
		this.citizenAttributes = citizenAttributes;
	}

	public ErrorMessage getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(ErrorMessage errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	
}
