/*
 * Sends a PDF to an external signing-workflow service and handles that service's status callbacks,
 * keeping a local communication record in step with the remote workflow. sendDocumentToSign first
 * logs a pending record and lets the business implementation add its data. It then builds a
 * workflow request with one hop per signature step, looks each signer up by email in a cached user
 * map, places each signature box from the page geometry, submits the request through the handler,
 * and stores either the returned workflow ID or a cancellation. processNotification parses the
 * callback JSON and recovers the signature data from the process ID it carries. It maps the remote
 * status to processed, cancelled or still pending, logs it, and on a final status hands the signed
 * bytes to the business implementation. The company ID and user map are cached in static fields
 * that every instance shares.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.implementation;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.NotNull;

import pt.bratevex.dif.dem.managers.impl.model.data.ExternalSystemSignature;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.objects.SignatureActionType;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.objects.SignatureStep;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.AbstractExternalSignatureImpl;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.ExternalSystemSignatureConfiguration;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.IExternalSignatureBusiness;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.Collaborators;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.CompaniesResponse;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.CreateWorkFlowRequest;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.CreateWorkFlowResponse;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.Designer;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.Document;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.Hop;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.Response;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.UsersByCompanyResponse;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.WorkflowCallBack;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.exceptions.ExternalSystemSignatureException;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.objects.SignatureData;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.dif.utils.http.HttpUtils;
import pt.bratevex.utils.common.DateUtils;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.common.ZipFileUtils;
import pt.bratevex.utils.config.ConfigurationException;

import utils.ExternalSystemSignatureLogger;
import utils.ExternalSystemSignatureLoggerStatus;

/**
 * Each instance owns its own handler, but the company and user caches are static, so a refill or
 * clear made through one instance affects all of them.
 */
public class ExternalSignatureDigitalSignSigningDeskImpl extends AbstractExternalSignatureImpl {

    public static final String EXTERNAL_SIGNATURE_IMPLEMENTATION_PARAM = "?externalSignatureImplementation=";
    /**
     * Used as the system name on every logged communication and as the source name when
     * processNotification logs an error.
     */
    public final static String NAME = "DigitalSignSigningDesk";
    /**
     * Sent as the collaborator type on every hop that sendDocumentToSign builds, marking the
     * collaborator as a registered user of the company.
     */
    public final static String REGISTERED_USER_COLLABORATOR_TYPE = "0";

    /**
     * Holds the company ID once a lookup finds it; nothing in this class resets it, so a failed
     * lookup leaves it null and the next call tries again.
     */
    private static String companyID = null;
    private static HashMap<String, Response> companyUsers = null;
    /**
     * Volatile so that a refill or a clear made by one thread is seen by others; getCompanyUser
     * copies it into a local before use, so a concurrent clear cannot null the map in the middle
     * of a lookup.
     */
    private static volatile HashMap<String, Response> externalSystemUsers = null;

    private DigitalSignSigningDeskHandler externalSystemSignatureDigitalSignSigningDesk;

    /**
     * Only the user map is dropped; the cached company ID stays, and the next getCompanyUser call
     * fetches the users again.
     */
    public static void clearUsersCache () {
        externalSystemUsers = null;
    }

    /**
     * Manual run that builds both configurations by hand, reads a PDF from disk and submits one
     * signer step and one validator step through sendDocumentToSign.
     */
    public static void main (String args[]) throws Exception {
        ExternalSystemSignatureConfiguration
                externalSystemSignatureConfiguration =
                new ExternalSystemSignatureConfiguration();
        externalSystemSignatureConfiguration.setActive(true);
        externalSystemSignatureConfiguration.setProductionMode(false);

        ExternalSignatureDigitalSigningDeskConfiguration
                externalSignatureDigitalSigningDeskConfiguration =
                new ExternalSignatureDigitalSigningDeskConfiguration();
        externalSignatureDigitalSigningDeskConfiguration.setDigitalSignSigningDeskHomologationModeURL("https://signingdesk-dev.example/api");
        externalSignatureDigitalSigningDeskConfiguration.setApiKey("YOUR_API_KEY");
        externalSignatureDigitalSigningDeskConfiguration.setClientSecret("YOUR_CLIENT_SECRET");
        externalSystemSignatureConfiguration.setCallBackURL(
                "https://callback.example/sil-webconsole/ajax/ExternalSignatureNotificationsReceiver/doReceiveNotification");
        externalSignatureDigitalSigningDeskConfiguration.setCollabotatorIsReceiveSignedDocs(false);
        // 1000 × 60 × 60 × 24 × 10 = 864,000,000 ms, so the workflow expires ten days after it is
        // sent.
        externalSignatureDigitalSigningDeskConfiguration.setExpiresOnInMilliSeconds( 1000L * 60 * 60 * 24 * 10 );
        externalSignatureDigitalSigningDeskConfiguration.setPositionX(120);
        externalSignatureDigitalSigningDeskConfiguration.setPositionY(585);
        externalSignatureDigitalSigningDeskConfiguration.setCompanyName("Example Company");

        // Assigns the static configuration instances directly, before the send path reads them
        // through getInstance.
        ExternalSystemSignatureConfiguration.instance = externalSystemSignatureConfiguration;
        ExternalSignatureDigitalSigningDeskConfiguration.instance = externalSignatureDigitalSigningDeskConfiguration;

        String path = "/home/user/dev/document_sign/";
        String srcPDF = path + "original.pdf";

        SignatureData externalSignatureData = new SignatureData();

        externalSignatureData.setBusinessID(1L);
        externalSignatureData.setBusinessImplementation("REQUISICAO_DOCUMENTOS");
        externalSignatureData.setName("Documento a assinar");

        File pdfToSign = new File(srcPDF);
        byte[] bytes = FileUtils.readFileToByteArray(pdfToSign);
        DocumentRepositoryEntry documentRepositoryEntry = new DocumentRepositoryEntry();
        documentRepositoryEntry.setBytes(bytes);
        documentRepositoryEntry.setFileName("Smile.pdf");
        documentRepositoryEntry.setId(12345678L);
        externalSignatureData.setDocumentRepositoryEntry(documentRepositoryEntry);

        SignatureStep signatureStep = new SignatureStep();
        signatureStep.setEmail("signer@mail.example");
        signatureStep.setTypes(SigningDeskSignatureType.QUALIFIED.toString());
        signatureStep.setAction(SignatureActionType.SIGNER);
        signatureStep.setMustSign(false);
        signatureStep.setNotify_pending_action(false);
        signatureStep.setPage(1);

        externalSignatureData.getSignatureSteps().add(signatureStep);

        signatureStep = new SignatureStep();
        signatureStep.setEmail("validator@mail.example");
        signatureStep.setTypes(SigningDeskSignatureType.QUALIFIED.toString());
        signatureStep.setMustSign(false);
        signatureStep.setNotify_pending_action(false);
        // Any action other than SIGNER becomes a reviewer on the remote side, so this validator
        // step is sent as a reviewer hop.
        signatureStep.setAction(SignatureActionType.VALIDATOR);
        signatureStep.setPage(1);

        externalSignatureData.getSignatureSteps().add(signatureStep);

        ExternalSignatureDigitalSignSigningDeskImpl externalSignatureDigitalSignSigningDesk = new ExternalSignatureDigitalSignSigningDeskImpl();

        externalSignatureDigitalSignSigningDesk.sendDocumentToSign(externalSignatureData);
    }

    public ExternalSignatureDigitalSignSigningDeskImpl() {

        // The handler performs the remote calls (companies, users by company, workflow creation);
        // every method here goes through this one object.
        externalSystemSignatureDigitalSignSigningDesk = new DigitalSignSigningDeskHandler();
    }

    @Override
    protected byte[] createHash(InputStream dataToHash) throws NoSuchAlgorithmException, IOException {
        return new byte[0];
    }

    /**
     * Gets the company ID
     * @return a {@link String} with the companyID
     * @throws ConfigurationException
     * @throws ExternalSystemSignatureException
     * @throws IOException
     * @throws URISyntaxException
     */
    private String getCompanyID() throws
            ConfigurationException,
            ExternalSystemSignatureException,
            IOException,
            URISyntaxException {

        // The companies are fetched only while no ID is cached; after the first match, later calls
        // return the cached value without a remote call.
        if (companyID == null) {

            CompaniesResponse companiesResponse = externalSystemSignatureDigitalSignSigningDesk.getCompanies();

            // When the response is not successful, the loop is skipped and the null check below
            // throws, just as it does when no company matches.
            if (companiesResponse.getSuccess()) {
                for (Response company : companiesResponse.getResponse()) {
                    // Matches on the exact configured company name; the first company in the list
                    // with that name wins.
                    if (StringUtils.equals(company.getName(), ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getCompanyName())) {
                        companyID = company.getId();
                        break;
                    }
                }
            }
        }

        // A missing match is not cached, so every later call repeats the remote lookup until a
        // company with the configured name exists.
        if (companyID == null) {
            throw new ExternalSystemSignatureException("The company id \"" +
                    ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getCompanyName() +
                    "\" was not found in SigningDesk.");
        }

        return companyID;
    }

    public Response getCompanyUser (String userEmail) throws
            ConfigurationException,
            ExternalSystemSignatureException,
            IOException,
            URISyntaxException {

        // Reading the volatile field once into a local keeps this lookup on one consistent map,
        // even if another thread clears the cache in the meantime.
        HashMap<String, Response> users = externalSystemUsers;
        if (users == null) {

            // getCompanyID runs first, so a missing company throws before any user fetch and
            // leaves the cache untouched.
            UsersByCompanyResponse usersByCompanyResponse = externalSystemSignatureDigitalSignSigningDesk.getUsersByCompany(getCompanyID());
            users = new HashMap<String, Response>();

            // An unsuccessful response still stores an empty map, so every lookup fails until the
            // miss below clears the cache.
            if (usersByCompanyResponse.getSuccess()) {
                for (Response response : usersByCompanyResponse.getResponse()) {
                    // Keyed by the user's email; when two entries share an email, the later one
                    // replaces the earlier.
                    users.put(response.getUserEmail(), response);
                }
            }
            externalSystemUsers = users;
        }

        Response result = users.get(userEmail);

        // A miss clears the shared cache before throwing, so users added remotely since the last
        // fetch are picked up on the next call rather than failing forever.
        if (result == null) {
            externalSystemUsers = null;
            throw new ExternalSystemSignatureException("The user with email \"" + userEmail + "\" not found in SigningDesk.");
        }

        return result;
    }
    
    
    /**
     * Gets {@link IExternalSignatureBusiness} implementation
     * 
     * @param externalSignatureData
     * @return
     * @throws Exception
     */
    @NotNull
    private IExternalSignatureBusiness getExternalSignatureBusinessImplementation (SignatureData externalSignatureData) throws Exception {
        
        // The implementation is looked up in the IoC registry under the name held in the signature
        // data, which lets each business flow supply its own callbacks.
        IExternalSignatureBusiness externalSignatureBusiness = DIFIoCRegistry.getRegistry().getImplementation(IExternalSignatureBusiness.class,
                externalSignatureData.getBusinessImplementation());

        // A missing registration fails the whole send or notification, because both callers wrap
        // any exception.
        if (externalSignatureBusiness == null) {
            throw new Exception("Implementation [" + externalSignatureData.getBusinessImplementation() + "] no found in system");
        }
        return externalSignatureBusiness;
    }
    
    
    @Override
    public List<String> getSignatureTypes() {

        // A new list is built on every call, so a caller can change the returned list without
        // affecting later calls.
        List<String> signatureTypes = new ArrayList<String>();
        signatureTypes.add("QUALIFIED");
        signatureTypes.add("ADVANCED");
        signatureTypes.add("PLATFORM");
        signatureTypes.add("ERP_BIOMETRIC");
        signatureTypes.add("GUESTPLATFORM");
        signatureTypes.add("GUESTADVANCED");
        return signatureTypes;
    }

    @Override
    public Boolean processNotification(Map<String, Object> parameters) throws ExternalSystemSignatureException {

        ExternalSystemSignatureLogger externalSystemSignatureLogger = new ExternalSystemSignatureLogger();
        
        try {
            SignatureData externalSignatureData = null;
            Boolean success = null;
            WorkflowCallBack callBack = new WorkflowCallBack();
            
            ObjectMapper om = new ObjectMapper();
            // The callback body is expected as a JSON string under the "json" key; a missing key
            // makes toString throw, and the outer catch wraps that.
            callBack = om.readValue(parameters.get("json").toString(), WorkflowCallBack.class);
            // The process ID is the key that sendDocumentToSign built with
            // buildExternalBusinessDataKey; decoding it brings back the business ID, document ID
            // and log record ID.
            if (callBack.getProcessID() != null) {

                externalSignatureData = this.extractBusinessDataAndFillWithDBInformation(callBack.getProcessID());
            }

            // A callback without a status changes nothing: no log entry and no business call, and
            // the method still returns true.
            if (callBack.getStatus() != null) {
                
                // get the callback timestamp
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                
                // The timestamp must match minutes precision, for example "2020-01-31 14:05";
                // seconds or another layout cause a ParseException, which is wrapped below.
                Date date = dateFormat.parse(callBack.getTimeStamp().trim()); 
                
                Timestamp statusTimestamp = new Timestamp(date.getTime());
                Calendar calendar = Calendar.getInstance();
                
                // parse parameters to message
                String parsedParametersToMessage = "";
                String line;
                // Builds an HTML summary of the remaining callback parameters. The JSON and the
                // two bulky entries, signed files and audit trail, are left out, and keys and
                // values are escaped so remote text cannot inject markup.
                for (Map.Entry<String, Object> parameter: parameters.entrySet()) {
                    if ((!parameter.getKey().equals("json")) && (!parameter.getKey().equals("signedFiles")) && (!parameter.getKey().equals("auditTrail"))) {
                        line = "";
                        if (parameter.getValue() != null) {
                            line = "<b>" + escapeHtml(parameter.getKey()) + ":</b> " + escapeHtml(parameter.getValue().toString()) + "<br />";
                        }
                        else {
                            line = "<b>" + escapeHtml(parameter.getKey()) + ": <b>-</b><br />";                           
                        }                    
                        parsedParametersToMessage = parsedParametersToMessage + line;
                    }
                }
                
                // A non-numeric status throws NumberFormatException here, so statusValue is never
                // null past this line.
                Integer statusValue = new Integer(callBack.getStatus());
                byte[] signedDocument = null;
                // CONCLUDED is the only status that carries a document, and reaching it without
                // signed files is treated as an error rather than as a success with no file.
                if ((statusValue != null) && (statusValue.equals(DigitalSignSigningDeskStatus.CONCLUDED.getId()))) {
                    if (callBack.getSignedFiles() == null) {
                        throw new ExternalSystemSignatureException("Signed files not returned. But process concluded");
                    }
                    // The signed files arrive as Base64 text of a zip; decoding and then unzipping
                    // yields the signed document bytes handed to the business implementation.
                    signedDocument = DatatypeConverter.parseBase64Binary(callBack.getSignedFiles());
                    signedDocument =ZipFileUtils.unzipToByteArray(signedDocument);
                    success = true;
                }
                else if ((statusValue != null) && ((statusValue.equals(DigitalSignSigningDeskStatus.CANCELED.getId())) || (statusValue.equals(DigitalSignSigningDeskStatus.DECLINED.getId()))
                        || (statusValue.equals(DigitalSignSigningDeskStatus.EXPIRED.getId())))) {
                    // Cancelled, declined and expired all end the workflow as a failure; any other
                    // status leaves success null, which is logged as still awaiting signature and
                    // makes no business call.
                    success = false;
                
                }
                
                // update status and other information
                ExternalSystemSignature externalSystemSignature = externalSystemSignatureLogger.registerCommunication(
                        externalSignatureData.getExternalSystemSignatureID(),
                        NAME,
                        externalSignatureData.getBusinessID(),
                        externalSignatureData.getBusinessImplementation(),
                        (success == null ? ExternalSystemSignatureLoggerStatus.AGUARDA_ASSINATURA
                                : (success ? ExternalSystemSignatureLoggerStatus.PROCESSADO : ExternalSystemSignatureLoggerStatus.CANCELED)),
                                externalSignatureData.getDocumentID(),
                        null,
                        "System",
                        DigitalSignSigningDeskStatus.VIRTUAL.getParameterDescription(statusValue),  // external status
                        statusTimestamp,                                                            // external status date
                        callBack.getWorkflowID(),                                                   // external workflow id
                        parsedParametersToMessage,                                                  // external message
                        parameters.get("json").toString(),                                          // external message to debug --> JSON
                        true,
                        null,
                        null
                );

                
                // Only final statuses reach the business call. Success is then taken again from
                // the status stored by the logger, so the business sees the outcome that was
                // actually recorded.
                if (success != null) {
                    IExternalSignatureBusiness externalSignatureBusiness = this.getExternalSignatureBusinessImplementation(externalSignatureData);

                    // continue Business Operation
                    success = externalSystemSignature.getStatus().equals(ExternalSystemSignatureLoggerStatus.PROCESSADO.getId());
                    // On failure the remote reject notes, if any, become the notes; on success
                    // they are replaced by a fixed signed-by-the-service message that includes the
                    // callback's timeStamp parameter.
                    Object notes = parameters.get("rejectNotes");
                    if (success) {
                        notes = "Assinado pelo sistema SigningDesk em " + parameters.get("timeStamp");
                    }
                    // signedDocument is null on failure, so the business implementation must
                    // accept a null document when success is false.
                    externalSignatureBusiness.doAfterExternalSignatureProcessed(
                        externalSignatureData.getBusinessID(),
                        externalSignatureData.getDocumentID(),
                        signedDocument,
                        externalSignatureData.getCodePersonRequestingSignature(),
                        notes != null ? notes.toString() : null,
                        success
                    );
                }                     
            }
        }
        catch (Exception e) {
            // Every failure, from JSON parsing to the business call, is logged under this class's
            // name and rethrown wrapped, so callers see a single exception type.
            super.getErrorLogManager().logError(NAME, "processNotification", e);
            throw new ExternalSystemSignatureException(e);
       }
        
        // True means only that the callback was handled without an exception; the signing outcome
        // itself goes to the business implementation.
        return true;
    }
    
    /**
     * Send object to sign to the external component
     * @throws ExternalSystemSignatureException 
     */
    @Override
    public Boolean sendDocumentToSign (SignatureData externalSignatureData) throws ExternalSystemSignatureException{
                            
        try {
            ExternalSystemSignatureLogger externalSystemSignatureLogger = new ExternalSystemSignatureLogger();
            // The pending record is written first because its generated ID goes into the process
            // ID below; callbacks later use that ID to find and update this record.
            ExternalSystemSignature externalSystemSignature = externalSystemSignatureLogger.registerCommunication(
                    null,
                    NAME,
                    externalSignatureData.getBusinessID(),
                    externalSignatureData.getBusinessImplementation(),
                    ExternalSystemSignatureLoggerStatus.AGUARDA_ASSINATURA,
                    externalSignatureData.getDocumentRepositoryEntry().getId(),
                    externalSignatureData.getCodePersonRequestingSignature(),
                    externalSignatureData.getUserName(),
                    null,
                    null,
                    null,
                    null,
                    null, 
                    true,
                    null,
                    null
            );

            // The business implementation may replace the signature data, so every later read uses
            // the object returned by fillExtraBusinessData.
            IExternalSignatureBusiness externalSignatureBusiness = this.getExternalSignatureBusinessImplementation(externalSignatureData);
            externalSignatureData = externalSignatureBusiness.fillExtraBusinessData(externalSignatureData);
            CreateWorkFlowRequest createWorkFlowRequest = new CreateWorkFlowRequest();
            createWorkFlowRequest.setWorkflowName(externalSignatureData.getName());
            Long externalSystemSignatureID = externalSystemSignature.getId();
            String documentId = externalSignatureData.getDocumentRepositoryEntry().getId().toString();
            // The process ID packs the signature data, the log record ID and the document ID, and
            // the service echoes it back in every callback.
            createWorkFlowRequest.setProcessID(buildExternalBusinessDataKey(externalSignatureData, externalSystemSignatureID, documentId));
            createWorkFlowRequest.setCreatedBy(externalSignatureData.getEmailPersonRequestingSignature());
            // A "{baserUrl}/" token in the configured callback URL is replaced by this
            // application's base URL; a URL without the token is sent unchanged.
            createWorkFlowRequest.setDocsCallbackUrl(ExternalSystemSignatureConfiguration.getInstance().getCallBackURL().replace("{baserUrl}/", HttpUtils.getBaseURL()));

            ArrayList<Document> documentList = new ArrayList<Document>();
            Document document = new Document();
            document.setDocId(documentId);
            document.setFileName(externalSignatureData.getDocumentRepositoryEntry().getFileName());

            // Sets the workflow expiration time
            if (ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getExpiresOnInMilliSeconds() != null) {
                // Expiration is the current time plus the configured duration, for example now
                // plus 864,000,000 ms gives a date ten days ahead; with no duration set, no
                // expiration is sent.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(calendar.getTimeInMillis() + ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getExpiresOnInMilliSeconds().longValue());
                String date = DateUtils.dateToTimestampString(calendar.getTime());
                createWorkFlowRequest.setExpirationTime(date);
            }

            // Extracts the PdfReader from the PDF to calculate the PDF parameters (width, height, position) to signature
            PdfReader reader = new PdfReader(externalSignatureData.getDocumentRepositoryEntry().getBytes());
            // The whole PDF is sent once as Base64 inside a single document entry, and every hop's
            // designer refers to it by the same document ID.
            document.setBase64PdfContents(DatatypeConverter.printBase64Binary(externalSignatureData.getDocumentRepositoryEntry().getBytes()));
            documentList.add(document);
            createWorkFlowRequest.setDocuments(documentList);
            ArrayList<Hop> hopArrayList = new ArrayList<Hop>();

            // Each signature step becomes one hop with one collaborator and one designer, in the
            // order the steps are listed.
            for (SignatureStep signatureStep : externalSignatureData.getSignatureSteps()) {

                // An email not found among the company's users throws here and aborts the whole
                // request before anything is sent.
                Response user = this.getCompanyUser(signatureStep.getEmail());

                Hop hop = new Hop();
                Collaborators collaborators = new Collaborators();
                collaborators.setCollaborators_type(REGISTERED_USER_COLLABORATOR_TYPE);
                collaborators.setCollaborators_companyID(this.getCompanyID());
                collaborators.setCollaborators_userID(user.getUsersID());
                // Only SIGNER maps to the signer action; every other action type, validator
                // included, is sent as a reviewer.
                collaborators.setCollaborators_action(signatureStep.getAction().equals(SignatureActionType.SIGNER) ?
                        SigningDeskSignatureAction.SIGNER.toString() : SigningDeskSignatureAction.REVIEWER.toString());
                collaborators.setCollaborators_signatureType(signatureStep.getTypes());
                // Null notification and must-read flags default to false, so a step that sets
                // neither is neither notified nor forced to read.
                collaborators.setCollaborators_isNotification(signatureStep.getNotify_pending_action() != null ?
                        signatureStep.getNotify_pending_action().booleanValue() : false);
                collaborators.setCollaborators_isReceiveSignedDocsAtTheEnd(
                        ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getCollabotatorIsReceiveSignedDocs());
                collaborators.setCollaborators_isReadCompulsory(signatureStep.getMustRead() != null ? signatureStep.getMustRead().booleanValue() : false);
                hop.setCollaborators(collaborators);

                ArrayList<Designer> designers = new ArrayList<Designer>();
                Designer designer = new Designer();
                designer.setDocId(documentId);

                // Orientation and grid coordinates always come from page 1, even when the box is
                // placed on a later page.
                Rectangle signaturePagePositionRectangle = reader.getPageSize(1);

                Boolean portrait = this.isPortrait(signaturePagePositionRectangle);

                // the step's grid cell, when it gives one, places the box; else the settings do
                Integer signaturePosition = portrait ? signatureStep.getSignaturePositionVertical() : signatureStep.getSignaturePositionHorizontal();
                // The position is stored in superclass state that calculatePagePositionCoordinates
                // reads, so it must be set on every step, including to null, before any
                // calculation.
                super.setSignaturePosition(signaturePosition);
                // Without a grid cell for this step's orientation, no coordinates are calculated
                // and the configured X and Y below are used.
                if (signaturePosition != null) {
                    super.calculatePagePositionCoordinates(reader.getPageSize(1));
                }

                // Signature position X,Y
                designer.setFieldX(ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getPositionX());
                designer.setFieldY(ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getPositionY());

                // The configured position is overridden only when a grid cell was given and the
                // superclass produced coordinates; the box is then offset 20 right and 50 up from
                // the cell's lower-left corner.
                if ((signaturePosition != null) && (super.getLowerLeftXAux() != null) && (super.getUpperRightYAux() != null)) {

                    designer.setFieldX(super.getLowerLeftXAux().intValue() + 20);
                    designer.setFieldY(super.getLowerLeftYAux().intValue() + 50);

                }

                // get the last page of the document
                int lastPageNumber = reader.getNumberOfPages();
                
                // A page beyond the end is clamped to the last page, for example page 5 on a
                // 3-page PDF becomes 3; this changes the caller's step object itself.
                if (signatureStep.getPage() != null && signatureStep.getPage() > lastPageNumber) {
                    signatureStep.setPage(lastPageNumber);
                }

                // A step with no page is signed on page 1.
                designer.setPageNumber(signatureStep.getPage() != null ? signatureStep.getPage().intValue() : 1);

                // Width and height are set only when configured, so otherwise the service's own
                // box size applies.
                if (ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getWidth() != null) {
                    designer.setFieldWidth(ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getWidth());
                }

                if (ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getHeight() != null) {
                    designer.setFieldHeight(ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getHeight());
                }

                designers.add(designer);
                hop.setDesigners(designers);
                hopArrayList.add(hop);
            }

            createWorkFlowRequest.setHops(hopArrayList);

            // The request is serialized to JSON after the call only for the log, and that JSON
            // includes the Base64 PDF.
            CreateWorkFlowResponse response = externalSystemSignatureDigitalSignSigningDesk.createWorkFlow(createWorkFlowRequest);
            Gson gson = new Gson();
            String json = gson.toJson(createWorkFlowRequest);

            Timestamp timestamp = new Timestamp(Calendar.getInstance().getTimeInMillis());

            // A rejected request marks the log record cancelled with the service's description and
            // then throws; the outer catch logs it and wraps it again.
            if (!response.isSuccess()) {

                externalSystemSignature.setStatus(ExternalSystemSignatureLoggerStatus.CANCELED.getId());
                externalSystemSignature.setStatusDate(timestamp);
                externalSystemSignatureLogger.updateCommunication(externalSystemSignature, response.getResponseDescription(), json, true);
                throw new ExternalSystemSignatureException(response.getResponseCode() + " - " + response.getResponseDescription());
            }
            else {
                // The workflow ID stored here is what later callbacks carry as their workflow ID,
                // and the status text reads as the in-progress name followed by its numeric ID in
                // brackets.
                externalSystemSignature.setExternalSystemId(response.getResponse().getWorkflowID());
                externalSystemSignature.setExternalSystemStatus(DigitalSignSigningDeskStatus.IN_PROGRESS.getName() + " (" + DigitalSignSigningDeskStatus.IN_PROGRESS.getId() +
                        ")");                // external status
                externalSystemSignature.setExternalStatusDate(timestamp);                  // external date
            }

            // The business implementation is told of the creation only after the log record holds
            // the workflow ID, so a failure in the log update skips that call.
            externalSystemSignatureLogger.updateCommunication(externalSystemSignature, response.getResponseDescription(), json, true);
            externalSignatureBusiness.doAfterExternalSignatureCreation(externalSignatureData);
        }
        catch (Exception e) {
            // Any failure, a business lookup, an unknown signer, an unreadable PDF or a rejected
            // request, is logged under the class's simple name and rethrown wrapped.
            super.getErrorLogManager().logError(this.getClass().getSimpleName(), "sendDocumentToSign", e);
            throw new ExternalSystemSignatureException(e);
        }

        return true;
    }

    /**
     * Null input returns null, and the string concatenation in processNotification then writes it
     * as "null".
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        // The ampersand is replaced first so that the entities added by the later replacements are
        // not escaped a second time; for example, a<b&c becomes a&lt;b&amp;c.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
    
}
