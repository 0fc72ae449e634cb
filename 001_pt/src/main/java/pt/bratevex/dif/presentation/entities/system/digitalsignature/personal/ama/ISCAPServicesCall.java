/*
 * Declares the single call that turns a document plus its CMD signature data into SCAP-signed
 * document bytes.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama;

import pt.bratevex.dif.controller.interfaces.IDIFContext;

public interface ISCAPServicesCall {
	
	/**
	 * Declared with throws Exception, so callers must catch or propagate any checked failure an
	 * implementation raises.
	 */
	public byte[] scapSignature(Long documentId, String oauth2Token, Boolean visible, Long signaturePage, Integer signaturePosition, byte[] cmdSignature, byte[] originalDocumentHash, byte[] signedDocument,String publicCitizenCertificate,String cmdSignatureText, String scapSignatureTemplate, IDIFContext context, Boolean generateTestStuff, String documentName, String businessID, String externalSignatureBusinessImplementation, String codePersonRequestingSignature, String user) throws Exception;
        
}
