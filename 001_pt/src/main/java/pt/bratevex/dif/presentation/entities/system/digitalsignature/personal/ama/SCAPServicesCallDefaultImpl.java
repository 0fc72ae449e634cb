/*
 * Signs a document through SCAP in three steps. It configures a SCAPSignaturePDFBuilder, logs the
 * request as an external-system communication, then asks the builder for the signed bytes with
 * that log record attached. When test generation is on, it also stores the builder's captured
 * attribute signature in the session, keyed per document.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama;

import java.sql.Timestamp;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.dem.managers.impl.model.data.ExternalSystemSignature;

import utils.ExternalSystemSignatureLogger;
import utils.ExternalSystemSignatureLoggerStatus;

public class SCAPServicesCallDefaultImpl implements ISCAPServicesCall {
	
	/**
	 * Session key prefix with the document id appended, so document 42 is stored under
	 * AttributeSignatureDuringTest42.
	 */
	private static final String ATTRIBUTE_SIGNATURE_DURING_TEST = "AttributeSignatureDuringTest";
	
	public SCAPServicesCallDefaultImpl() {
		super();
	}
	
	@Override
	public byte[] scapSignature(Long documentId, String oauth2Token, Boolean visible, Long signaturePage, Integer signaturePosition, byte[] cmdSignature,
									   byte[] originalDocumentHash, byte[] signedDocument,
									   String publicCitizenCertificate, String cmdSignatureText, String scapSignatureTemplate, IDIFContext context, Boolean generateTestStuff, String documentName, String businessID, String externalSignatureBusinessImplementation, String codePersonRequestingSignature, String user) throws Exception {
		
		// oauth2Token and cmdSignatureText must be non-null, since toString on the token and the
		// StringBuffer constructor both throw NullPointerException on null.
		SCAPSignaturePDFBuilder scapSignaturePDFBuilder = new SCAPSignaturePDFBuilder(oauth2Token.toString(), scapSignatureTemplate);
        scapSignaturePDFBuilder.setGenerateCertificationStuff(generateTestStuff);
        scapSignaturePDFBuilder.setSignatureText(new StringBuffer(cmdSignatureText));
        scapSignaturePDFBuilder.setDocumentName(documentName);
        
        ExternalSystemSignatureLogger externalSystemSignatureLogger = new ExternalSystemSignatureLogger();
        
        // Registered before signing, with status AGUARDA_ASSINATURA and the current time, so the
        // record exists when the builder receives it. businessID and codePersonRequestingSignature
        // are parsed as Long: null stays null and non-numeric text throws NumberFormatException.
        ExternalSystemSignature externalSystemSignature = externalSystemSignatureLogger.registerCommunication(null, "SCAP", (businessID!=null?new Long(businessID):null), externalSignatureBusinessImplementation, ExternalSystemSignatureLoggerStatus.AGUARDA_ASSINATURA, documentId, (codePersonRequestingSignature!=null?new Long(codePersonRequestingSignature):null), user, null, new Timestamp(System.currentTimeMillis()), null, null, null, false, null, null);
        
        byte[] signedWithScap = scapSignaturePDFBuilder.getSCAPSignedDocument(visible, signaturePage, signaturePosition, cmdSignature, originalDocumentHash, signedDocument, publicCitizenCertificate, externalSystemSignature);
        
        // generateTestStuff is unboxed here, so null throws NullPointerException after the signed
        // bytes were built.
        if (generateTestStuff) {
        	//store in session for later unit testing
    		context.getSession().addAttribute(ATTRIBUTE_SIGNATURE_DURING_TEST+documentId,scapSignaturePDFBuilder.getAttributeSignatureDuringTests());
        }		
        
        return signedWithScap;
	}
	

}
