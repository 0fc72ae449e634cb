/*
 * Mutable holder for one attribute signature step, keyed by attribute name and process id, with
 * the hash and the document bytes taken before and after that attribute was signed. Each setter
 * stores the array reference it receives and each getter returns that same reference, so changes
 * made by a caller to an array are seen here too.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.objects;

public class AttributeSignatureDuringTest {
	
	private String attributeName;
	private String processId;
	/**
	 * Paired with hashAfterAttributeSignature; the two documents below are paired the same way.
	 */
	private byte[] hashBeforeAttributeSignature;
	private byte[] hashAfterAttributeSignature;
	private byte[] documentBeforeAttributeSignature;
	private byte[] documentAfterAttributeSignature;

	
	public String getAttributeName() {
		return attributeName;
	}
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}
	public byte[] getDocumentAfterAttributeSignature() {
		return documentAfterAttributeSignature;
	}
	public void setDocumentAfterAttributeSignature(
			byte[] documentAfterAttributeSignature) {
		this.documentAfterAttributeSignature = documentAfterAttributeSignature;
	}
	public byte[] getDocumentBeforeAttributeSignature() {
		return documentBeforeAttributeSignature;
	}
	public void setDocumentBeforeAttributeSignature(
			byte[] documentBeforeAttributeSignature) {
		this.documentBeforeAttributeSignature = documentBeforeAttributeSignature;
	}
	public byte[] getHashAfterAttributeSignature() {
		return hashAfterAttributeSignature;
	}
	public void setHashAfterAttributeSignature(byte[] hashAfterAttributeSignature) {
		this.hashAfterAttributeSignature = hashAfterAttributeSignature;
	}
	public byte[] getHashBeforeAttributeSignature() {
		return hashBeforeAttributeSignature;
	}
	public void setHashBeforeAttributeSignature(byte[] hashBeforeAttributeSignature) {
		this.hashBeforeAttributeSignature = hashBeforeAttributeSignature;
	}
	public String getProcessId() {
		return processId;
	}
	public void setProcessId(String processId) {
		this.processId = processId;
	}
	
	
}
