/*
 * Runs one page stage for signing a repository PDF chosen by docId, either through a remote
 * signing service driven by CMDSignPDFBuilder or by uploading a copy signed elsewhere. execute
 * checks that the session may see the document and, when remote signing is active, stores a
 * builder in the session under a key derived from docId. The AJAX handlers for authentication,
 * signature details and OTP confirmation each fetch that builder, update it and store it back.
 * Both paths end by putting the signed bytes in the session under SIGNED_PDF_IN_SESSION plus the
 * id, and getSignedPDFDocument serves them as a PDF.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfPKCS7;
import com.lowagie.text.pdf.PdfReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.dem.DEMRegistryImpl;
import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.parameter.InjectParameterErrors;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.parameter.Rule;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAXSubmit;
import pt.bratevex.dif.dem.annotations.presentation.OnDocument;
import pt.bratevex.dif.dem.annotations.stage.Context;
import pt.bratevex.dif.dem.annotations.stage.Execute;
import pt.bratevex.dif.dem.annotations.stage.InjectMessages;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.dem.objects.parameters.ParameterScope;
import pt.bratevex.dif.dem.objects.parameters.errors.ParameterErrors;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.documents.DocumentResponseGenericImpl;
import pt.bratevex.dif.presentation.documents.IDocumentResponse;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.CMDSignPDFBuilder;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.CMDSignatureConfiguration;
import pt.bratevex.dif.presentation.views.jsp.taglibs.objects.JSONResponse;
import pt.bratevex.dif.presentation.views.jsp.taglibs.objects.beans.Option;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;

@StageDefinition(name = "Sign PDF", service = "SignPDFService")
@View(target = "internal/digitalsignature/personal/SignPDF.jsp")
public class SignPDF {

    /**
     * Prefix of the session attribute holding signed output. The id is appended with no separator,
     * so docId 42 gives SIGNED_PDF_IN_SESSION42.
     */
    public static final String SIGNED_PDF_IN_SESSION = "SIGNED_PDF_IN_SESSION";

    /**
     * Prefix of the session key for the per-document builder; see getPDFSessionKey.
     */
    private static final String PDF_SESSION_KEY = "pdfSessionKey";
    
    @Parameter(linkToForm="cmdSignatureDetailsForm")
    protected String signatureLocation;
    @Parameter(linkToForm="cmdSignatureDetailsForm")
    protected String signatureReason;
    @Parameter(linkToForm="cmdSignatureDetailsForm", constraints="required")
    protected Long signaturePage;
    @Parameter(linkToForm="cmdSignatureDetailsForm", constraints="required")
    protected Long signaturePosition;
    @Rule(ruleId="dependent",parameters="signatureContact,signaturePosition,signaturePage,signatureReason,signatureLocation",value="true")
    @Parameter(linkToForm="cmdSignatureDetailsForm")
    protected Boolean signatureVisible;
    @Parameter(linkToForm="cmdSignatureDetailsForm")
    protected String signatureContact;

    /**
     * Marked required for the form, yet the authentication handler reads the encoded id and PIN
     * from request parameters, not from these fields.
     */
    @Parameter(linkToForm="cmdSignatureAuthenticationForm", constraints="required")
    protected String cmdId;
    @Parameter(linkToForm="cmdSignatureAuthenticationForm", constraints="required")
    protected String cmdPin;
    
    /**
     * The confirmation handler likewise reads otpEncoded from the request rather than this field.
     */
    @Parameter(linkToForm="cmdSignatureConfirmationForm", constraints="required")
    protected String otp;
    
    @InjectParameterErrors
    protected ParameterErrors parameterErrors;

    @InjectMessages
    protected Map<String, String> stageMessages;

    @Parameter
    protected String succesCallBackFunc;

    @Parameter
    protected String failureCallBackFunc;
    
    /**
     * Session-scoped, so the chosen signature type outlives the single AJAX request that sets it.
     */
    @Parameter(scope=ParameterScope.SESSION)
    protected String chooseSignature;

    /**
     * Every access check and session key in this class is built from this id.
     */
    @Parameter(scope=ParameterScope.GLOBAL_REQUEST)
    Long docId;
    
    
    @Context
    IDIFContext context;

    /**
     * The uploaded signed copy, compared against the repository original in
     * onSubmitExternalSignatureForm.
     */
    @Parameter(linkToForm="externalSignatureForm", constraints="required")
	DocumentRepositoryEntry externalSignatureDoc;

    /**
     * Filled lazily by getDocumentRepositoryManager, so code should go through that getter rather
     * than read the field.
     */
    private IDocumentRepositoryManager documentRepositoryManager = null;

    @Execute
    public void execute()
            throws Exception {

        // True only when the signing configuration is active and the named application both exists
        // and is registered. The registry is queried twice because the second check needs the
        // returned object.
        boolean cmdRegistered = (CMDSignatureConfiguration.getInstance().getActive() && DEMRegistryImpl.getRegistry().getApplication("AutoGovISApplication") != null && DEMRegistryImpl.getRegistry().getApplication("AutoGovISApplication").isRegistered());

    	context.addStageResult("succesCallBackFunc", succesCallBackFunc);
        
        // Starts false and becomes true only after authorization succeeds, so a missing or
        // forbidden id still leaves a defined result for the view.
        context.addStageResult("hasAccess", false);

    	context.addStageResult("cmdRegistered", cmdRegistered);
        
        // With no id, only the error message is added and no builder is created.
        if (docId == null ){
	            context.addResultMessage("error", "Documento inexistente", "O documento não existe!");
        }
        else{
            if(getDocumentRepositoryManager().isDocumentAuthorizedInCurrentSession(context.getSession(), docId)){
                context.addStageResult("hasAccess", true);
                // The builder exists only for authorized documents with remote signing available.
                // The CMD handlers below expect to find it in the session under the docId key.
                if(cmdRegistered){
                    CMDSignPDFBuilder signPDFBuilder = new CMDSignPDFBuilder();
		        	DocumentRepositoryEntry doc = getDocumentRepositoryManager().getDocument(docId, false);
                    signPDFBuilder.setDocumentoToSign(doc);
                    context.addStageResult("cmdPublicKey", signPDFBuilder.getPublicKey());
                    context.getSession().addAttribute(getPDFSessionKey(), signPDFBuilder);
                }
                context.addStageResult("docId", docId);
            }else{
	            context.addResultMessage("error", "Sem acesso", "Não tem acesso ao documento!");
            }
        }
    }

    /**
	 * @return the documentRepositoryManager
	 */
	protected IDocumentRepositoryManager getDocumentRepositoryManager() {
	
		// Looked up once from the IoC registry, then cached for the life of this stage object.
		if (documentRepositoryManager == null) {

			documentRepositoryManager = DIFIoCRegistry.getRegistry().getImplementation(IDocumentRepositoryManager.class);
		}
		return documentRepositoryManager;
	}

    private String getPDFSessionKey() {
        
        // Per-document key: docId 42 gives pdfSessionKey-42, so builders for different documents
        // in one session do not overwrite each other.
        return PDF_SESSION_KEY + "-" +docId;
    }

    public List<Option<String>> getSignaturePositions() {

        List<Option<String>> result = new ArrayList<Option<String>>();

        // Yields 15 options whose values and labels run from "1" to "15".
        for (Integer i = 1; i < 16; i++) {
            result.add(new Option<String>(i.toString(), i.toString()));
        }

        return result;
    }

    public List<Option<String>> getSignatureTypes() {

        List<Option<String>> result = new ArrayList<Option<String>>();

    	result.add(new Option<String>("externalSignature", "externalSignature", stageMessages.get("externalSignature")));
        // Reads the flag stored by execute, so execute must already have filled the stage results.
        // The external option is offered in every case.
        if ((Boolean) context.getStageResults().get("cmdRegistered")) {
            result.add(new Option<String>("cmdSignature", "cmdSignature", stageMessages.get("cmdSignature")));
        }
    
        return result;
    }
    
    @OnDocument("signedPDFDocument")
    public IDocumentResponse getSignedPDFDocument() throws IOException {

		// The document is picked by this request parameter rather than docId. It must equal the id
		// used when the signed copy was stored.
		String originalDocID = (String) context.getRequest().getParameter("originalDocID");        
        DocumentRepositoryEntry signPDFBytes = (DocumentRepositoryEntry) context.getSession().getAttribute(SIGNED_PDF_IN_SESSION + originalDocID);

        FileOutputStream myfile = null;

        DocumentResponseGenericImpl result = new DocumentResponseGenericImpl("", "application/pdf");
		// With nothing stored in the session, the response is returned without data.
		if(signPDFBytes != null){
			InputStream inputStream = new ByteArrayInputStream(signPDFBytes.getBytes());
	        result.setData(inputStream);
        }

        return result;
    }
	
    @OnAJAXSubmit("cmdSignatureAuthenticationForm")
    public JSONResponse onSubmitCMDSignatureAuthenticationForm() {

        String errorMessage = null;

        try {
            // Clears parameter errors already recorded for this request before calling the
            // builder.
            parameterErrors.discardAllErrors();
            CMDSignPDFBuilder signPDFBuilder = (CMDSignPDFBuilder) context.getSession().getAttribute(getPDFSessionKey());
            
            String cmdIdEncoded = (String) context.getRequest().getParameter("cmdIdEncoded");
            String cmdPINEncoded = (String) context.getRequest().getParameter("cmdPINEncoded");

            // Exceptions from the builder are caught below and turned into a failure response
            // carrying their message.
            signPDFBuilder.processDocumentAuthentication(cmdIdEncoded, cmdPINEncoded);
            // Stores the builder back under the same key, so the session holds its updated state
            // for the details and confirmation steps.
            context.getSession().addAttribute(getPDFSessionKey(), signPDFBuilder);
            
        } catch (Exception e) {
            e.printStackTrace();
        	errorMessage = e.getMessage();
        }

        JSONResponse result = new JSONResponse(true);

        if (errorMessage != null) {
            result = new JSONResponse(false, errorMessage);
        }

        return result;
    }

    @OnAJAXSubmit("cmdSignatureDetailsForm")
    public JSONResponse onSubmitCMDSignatureDetailsForm() {

        String errorMessage = null;

        try {
            
            CMDSignPDFBuilder signPDFBuilder = (CMDSignPDFBuilder) context.getSession().getAttribute(getPDFSessionKey());
            
            // Copies the details form onto the builder. Only page and position are required by
            // constraints; the others may be null.
            signPDFBuilder.setContact(signatureContact);
            signPDFBuilder.setLocation(signatureLocation);
            signPDFBuilder.setReason(signatureReason);
            signPDFBuilder.setSignaturePosition(signaturePosition);
            signPDFBuilder.setSignaturePage(signaturePage);
            signPDFBuilder.setSignatureVisible(signatureVisible);

        	context.getSession().addAttribute(getPDFSessionKey(), signPDFBuilder);
        } catch (Exception e) {
            errorMessage = e.getMessage();
        }

        JSONResponse result = new JSONResponse(true);

        if (errorMessage != null) {
            result = new JSONResponse(false, errorMessage);
        }

        return result;
    }
    
    @OnAJAXSubmit("chooseSignatureForm")
    public void onSubmitChooseSignatureForm() {
    	// Takes the raw request parameter, not a bound form field, and keeps it in the
    	// session-scoped field.
    	chooseSignature = (String) context.getRequest().getParameter("signatureType");
    }
    

    @OnAJAXSubmit("externalSignatureForm")
    public JSONResponse onSubmitExternalSignatureForm() {

        String errorMessage = null;

        try {
        	// Access is checked again on every upload, independently of execute.
        	if(getDocumentRepositoryManager().isDocumentAuthorizedInCurrentSession(context.getSession(), docId)){

        		if(externalSignatureDoc != null){
	        		DocumentRepositoryEntry orignalDoc = getDocumentRepositoryManager().getDocument(docId, false);        		

	        		// validateDocument either returns true or throws, so any mismatch reaches the
	        		// catch and its message becomes the failure response.
	        		if (validateDocument(orignalDoc.getBytes(), externalSignatureDoc.getBytes())) {
	        			writeSignDocument(externalSignatureDoc);
	        		}
        		}
        		else{
        			errorMessage = stageMessages.get("emptyDocument");
        		}
       		
        	}
        	else{
        		errorMessage = "Não tem acesso ao documento!";
        	}
        } catch (Exception e) {
            errorMessage = e.getMessage();
        }

        JSONResponse result = new JSONResponse(true);

        if (errorMessage != null) {
            result = new JSONResponse(false, errorMessage);
        }

        return result;
    }
    
    @OnAJAXSubmit("cmdSignatureConfirmationForm")
    public JSONResponse onSubmitcmdSignatureConfirmationForm() {

        String errorMessage = null;

        try {
            CMDSignPDFBuilder signPDFBuilder = (CMDSignPDFBuilder) context.getSession().getAttribute(getPDFSessionKey());
            
			String otpEncoded = (String) context.getRequest().getParameter("otpEncoded");
	        
	        // The builder returns the signed PDF as a stream. Its bytes are wrapped in a fresh
	        // repository entry only so they can be stored in the session.
	        ByteArrayOutputStream outputStream = signPDFBuilder.processDocumentValidation(otpEncoded);

	        DocumentRepositoryEntry signPDF = new DocumentRepositoryEntry();
	        signPDF.setBytes(outputStream.toByteArray());

			// Stored under the docId key, so getSignedPDFDocument serves it when called with the
			// same id as originalDocID.
			writeSignDocument(signPDF);

            context.getSession().addAttribute(getPDFSessionKey(), signPDFBuilder);
        } catch (Exception e) {
            errorMessage = e.getMessage();
        }

        JSONResponse result = new JSONResponse(true);

        if (errorMessage != null) {
            result = new JSONResponse(false, errorMessage);
        }

        return result;
    }

	/**
	 * Checks that the signed document has the same page content as the original and more signatures than it.
	 */
	public boolean validateDocument(byte[] docOriginal, byte[] docSign) throws Exception{

		boolean result = false;

		try{
			// The content streams of all pages are fed in page order into one SHA-256 digest per
			// document.
			PdfReader readerOriginal = new PdfReader(docOriginal);		
			AcroFields fieldsOriginal = readerOriginal.getAcroFields();
			int totalSignaturesOriginal = fieldsOriginal.getSignatureNames().size();

			MessageDigest messageDigestOriginal = MessageDigest.getInstance("SHA-256");
			byte buf[] = null;

			int pageCount = readerOriginal.getNumberOfPages();
			for (int i = 1; i <= pageCount; i++) {
				buf = readerOriginal.getPageContent(i);
                messageDigestOriginal.update(buf, 0, buf.length);
			}

			byte docDigestOriginal[] = messageDigestOriginal.digest();

			PdfReader readerSign = new PdfReader(docSign);		
			AcroFields fieldsSign = readerSign.getAcroFields();
			int totalSignaturesSign = fieldsSign.getSignatureNames().size();
			
			MessageDigest messageDigestSign = MessageDigest.getInstance("SHA-256");
			
			pageCount = readerSign.getNumberOfPages();
			for (int i = 1; i <= pageCount; i++) {
				buf = readerSign.getPageContent(i);
                messageDigestSign.update(buf, 0, buf.length);
			}

			byte docDigestSign[] = messageDigestSign.digest();
			
			// Equal digests mean every page content stream matches byte for byte and in order.
			// Changes outside page content, such as added signature fields, do not affect the
			// digest.
			if(!Arrays.equals(docDigestOriginal,docDigestSign)){
				throw new Exception(stageMessages.get("differentContent"));
			}
			else{
				// The signed copy needs strictly more signature names than the original: 1
				// original and 2 signed passes, while 2 and 2 throws invalidSignature.
				if(totalSignaturesOriginal >= totalSignaturesSign){
					throw new Exception(stageMessages.get("invalidSignature"));
				}
				// Only signatures not already in the original are checked, and each one must be
				// readable and pass PdfPKCS7.verify.
				for (Object signatureName : fieldsSign.getSignatureNames()) {
					if (fieldsOriginal.getSignatureNames().contains(signatureName)) {
						continue;
					}
					PdfPKCS7 pk = fieldsSign.verifySignature((String) signatureName);
					if (pk == null || !pk.verify()) {
						throw new Exception(stageMessages.get("invalidSignature"));
					}
				}
			}

		} catch (Exception e) {
            // Rethrown unchanged, so callers report the original exception's message.
            throw e;
		}

		// Reached only when every check has passed, so the method never returns false.
		result = true;
        
		return result;
	}

	private void writeSignDocument(DocumentRepositoryEntry signPDF){
		// Replaces any earlier signed copy stored for the same docId in this session.
		context.getSession().addAttribute(SIGNED_PDF_IN_SESSION + docId, signPDF);
	}

}
