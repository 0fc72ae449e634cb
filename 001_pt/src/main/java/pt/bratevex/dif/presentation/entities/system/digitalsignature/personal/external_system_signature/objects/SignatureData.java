/*
 * Mutable holder for one signature request. It records who asked (code, email, user name), the
 * business record and document it concerns, the signature configuration, the external system's
 * signature id, rejection notes and the list of signature steps. It has only getters and setters.
 * The one exception is the step list, which is created empty on first read, so callers can add
 * steps without setting a list first.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.objects;

import java.util.ArrayList;
import java.util.List;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.dem.managers.impl.model.data.ConfigSignature;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.objects.SignatureStep;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;

public class SignatureData {
	
	/**
	 * Package-private, unlike the other fields, so classes in this package can read it directly as
	 * well as through getContext.
	 */
	IDIFContext context;
	
	private String emailPersonRequestingSignature;
	private Long   businessID;
	private String userName;
	private Long   codePersonRequestingSignature;
	private Long   documentID;
	private String name;
	
	private String businessImplementation;
	private String rejectedNotes;
	
	/**
	 * Null until getSignatureSteps creates a list or setSignatureSteps supplies one.
	 */
	private List<SignatureStep> signatureSteps = null;
	
	private ConfigSignature configSignature;
	
	private Long externalSystemSignatureID;
	
	private DocumentRepositoryEntry documentRepositoryEntry;
	
	public Long getBusinessID() {
		return businessID;
	}
	
	public void setBusinessID(Long businessID) {
		this.businessID = businessID;
	}
	
	public String getBusinessImplementation() {
		return businessImplementation;
	}
	
	public void setBusinessImplementation(String businessImplementation) {
		this.businessImplementation = businessImplementation;
	}
	
	public Long getCodePersonRequestingSignature() {
		return codePersonRequestingSignature;
	}
	
	public void setCodePersonRequestingSignature(
			Long codePersonRequestingSignature) {
		this.codePersonRequestingSignature = codePersonRequestingSignature;
	}
	
	public ConfigSignature getConfigSignature() {
		return configSignature;
	}
	
	public void setConfigSignature(ConfigSignature configSignature) {
		this.configSignature = configSignature;
	}
	
	public IDIFContext getContext() {
		return context;
	}
	
	public void setContext(IDIFContext context) {
		this.context = context;
	}
	
	public Long getDocumentID() {
		return documentID;
	}
	
	public void setDocumentID(Long documentID) {
		this.documentID = documentID;
	}
	
	
	public DocumentRepositoryEntry getDocumentRepositoryEntry() {
		return documentRepositoryEntry;
	}
	
	public void setDocumentRepositoryEntry(
			DocumentRepositoryEntry documentRepositoryEntry) {
		this.documentRepositoryEntry = documentRepositoryEntry;
	}
	
	public String getEmailPersonRequestingSignature() {
		return emailPersonRequestingSignature;
	}
	
	public void setEmailPersonRequestingSignature(
			String emailPersonRequestingSignature) {
		this.emailPersonRequestingSignature = emailPersonRequestingSignature;
	}
	
	public Long getExternalSystemSignatureID() {
		return externalSystemSignatureID;
	}
	
	public void setExternalSystemSignatureID(Long externalSystemSignatureID) {
		this.externalSystemSignatureID = externalSystemSignatureID;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getRejectedNotes() {
		return rejectedNotes;
	}
	
	public void setRejectedNotes(String rejectedNotes) {
		this.rejectedNotes = rejectedNotes;
	}
	
	/**
	 * Never returns null. A null list, whether never set or set through setSignatureSteps(null),
	 * is replaced by a new empty ArrayList. That list is kept in the field, so steps added to the
	 * returned list persist and later calls return the same list.
	 */
	public List<SignatureStep> getSignatureSteps() {
		if (signatureSteps == null)
			signatureSteps = new ArrayList<SignatureStep>();
		return signatureSteps;
	}
	
	/**
	 * Keeps the caller's list object itself, so later changes through either reference are visible
	 * to both; passing null makes the next getSignatureSteps start a fresh empty list.
	 */
	public void setSignatureSteps(List<SignatureStep> signatureSteps) {
		this.signatureSteps = signatureSteps;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
