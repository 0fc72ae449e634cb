/*
 * Signs PDF documents (PAdES) and XML documents (XAdES) by sending them, base64-encoded, to a
 * remote SIGNSTASH service and returning the signed bytes it sends back. Both sign methods first
 * get a bearer token from getAccessToken. That method fetches the token with an OAuth2
 * client_credentials call and caches it in static fields shared by all instances. Each sign method
 * then builds a one-document batch request against the production or homologation base URI, chosen
 * from conf. The PDF path also reads the document with PdfReader, so that positioning from the
 * parent class becomes the service's page, x, y, width and height strings. Any exception in either
 * sign method clears the cached token before it is rethrown.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.multicert;

import com.google.gson.Gson;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.io.FileUtils;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.AbstractDigitalCertificateSignatureBuilder;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.DigitalSignatureConfigurations;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.common.Chronometer;
import pt.bratevex.utils.common.StringUtils;

import swagger.must.digital.client.api.business.DocumentSignService_Api;
import swagger.must.digital.client.api.oauth2.OAuth2TokenApi_Api;
import swagger.must.digital.client.business.auth.OAuth;
import swagger.must.digital.client.model.business.AdvancedSignatureInfo;
import swagger.must.digital.client.model.business.Base64Document;
import swagger.must.digital.client.model.business.DeliveryInfo;
import swagger.must.digital.client.model.business.DocumentResponse;
import swagger.must.digital.client.model.business.Person;
import swagger.must.digital.client.model.business.PreservationInfo;
import swagger.must.digital.client.model.business.SignDocumentBase64Document;
import swagger.must.digital.client.model.business.SignOperation;
import swagger.must.digital.client.model.business.SignRequestBase64Document;
import swagger.must.digital.client.model.business.SignatureInfo;
import swagger.must.digital.client.model.business.VisibleSignatureInfo;
import swagger.must.digital.client.model.oauth2.TokenResponse;
import swagger.must.digital.client.oauth2.ApiException;

public class MultiCertSIGNSTASHDigitalSignatureBuilder extends AbstractDigitalCertificateSignatureBuilder {

    /**
     * These fields are static, so one cached token serves every builder instance. It is tied to
     * the environment and client id it was issued for, and is replaced when it expires, when
     * those change, or when a signing call fails.
     */
    private static String accessTokenStored;
    /**
     * This is the renewal time, set one minute before the service's stated expiry. It stays null
     * until the first token is fetched.
     */
    private static Calendar timeWhenTokenExpires;
    /**
     * Holds the base URI and client id, joined by "|", for the environment the cached token was
     * issued to.
     */
    private static String tokenOwnerStored;

    // Manual test run of the SIGNSTASH integration against the staging service
    public static void main(String[] args) throws Exception {
        String path = "/home/user/dev/document_sign/";

        DigitalSignatureConfigurations digitalSignatureConfigurations = new DigitalSignatureConfigurations();
        digitalSignatureConfigurations.setMulticerSignStashHomologationUri("https://staging.must.digital");
        digitalSignatureConfigurations.setProductionMode(false);

        digitalSignatureConfigurations.setClientId("<CLIENT_ID>");
        digitalSignatureConfigurations.setClientSecret("<CLIENT_SECRET>");

        digitalSignatureConfigurations.setSignatureAppearanceLowerLeftX(null);
        digitalSignatureConfigurations.setSignatureAppearanceLowerLeftY(null);

        MultiCertSIGNSTASHDigitalSignatureBuilder builder = new MultiCertSIGNSTASHDigitalSignatureBuilder();
        builder.setLowerLeftXAux(null);

        String srcPDF = path + "original.pdf";
        String srcXML = path + "original.xml";


        File pdfToSign = new File(srcPDF);
        byte[] pdfBytes = FileUtils.readFileToByteArray(pdfToSign);

        String destpdf = path + "assinado.pdf";
        OutputStream outputStream = new FileOutputStream(destpdf);

        ByteArrayOutputStream byteArrayOutputStreamPDF = builder.signPDF(pdfBytes, digitalSignatureConfigurations, "documento", false, false);
        byteArrayOutputStreamPDF.writeTo(outputStream);
        outputStream.close();

        File xmlToSign = new File(srcXML);
        byte[] xmlBytes = FileUtils.readFileToByteArray(xmlToSign);

        ByteArrayOutputStream byteArrayOutputStreamXML = builder.signXML(xmlBytes, digitalSignatureConfigurations, "documento", false, "Invoice");

        // Moves the renewal time back by 86399 seconds, one second short of a day. Unless the
        // token was issued for longer than that, the next signXML fetches a new token.
        timeWhenTokenExpires.add(Calendar.SECOND, -86399);

        byteArrayOutputStreamXML = builder.signXML(xmlBytes, digitalSignatureConfigurations, "documento", false, "Invoice");

        // Signs ten more times and swallows exceptions. From the eighth pass on (i = 7), an extra
        // signPDF call passes true as its last argument.
        for (int i = 0; i < 10; i++) {
            try {
                if (i > 6) {
                    byteArrayOutputStreamPDF = builder.signPDF(pdfBytes, digitalSignatureConfigurations, "documento", false, true);
                }

                byteArrayOutputStreamPDF = builder.signPDF(pdfBytes, digitalSignatureConfigurations, "documento", false, false);
                byteArrayOutputStreamXML = builder.signXML(xmlBytes, digitalSignatureConfigurations, "documento", false, "Invoice");
            } catch (Exception e) { }
        }

        // Only the XML result of the last pass that got past signXML is written out.
        String destxml = path + "assinado.xml";
        outputStream = new FileOutputStream(destxml);
        byteArrayOutputStreamXML.writeTo(outputStream);
        outputStream.close();
    }

    @Override
    protected byte[] createHash(InputStream dataToHash) throws NoSuchAlgorithmException, IOException {
        // Returns an empty array without reading the stream. The sign methods here send the whole
        // document to the service instead of a local hash.
        return new byte[0];
    }

    private String getAccessToken(DigitalSignatureConfigurations conf) throws ApiException {
        // Locks on the class, so the three static fields are read and replaced together and at
        // most one token fetch runs at a time.
        synchronized (MultiCertSIGNSTASHDigitalSignatureBuilder.class) {
            Calendar now = Calendar.getInstance();
            // Example: production mode with client id abc gives the production URI followed by
            // "|abc". Switching mode or client makes this differ from tokenOwnerStored, which
            // forces a new token.
            String tokenOwner = (conf.getProductionMode() ? conf.getMulticerSignStashProductionUri() : conf.getMulticerSignStashHomologationUri()) + "|" + conf.getClientId();
            // This amounts to "no token, the token is past its renewal time, or it was issued for
            // another environment or client". A blank token never reads timeWhenTokenExpires, so a
            // null calendar is not touched on the first call.
            if ((StringUtils.isNotBlank(accessTokenStored) && now.after(timeWhenTokenExpires)) || StringUtils.isBlank(accessTokenStored) || !tokenOwner.equals(tokenOwnerStored)) {

                String accessToken;
                OAuth2TokenApi_Api oAuth2TokenApi_api = new OAuth2TokenApi_Api();

                oAuth2TokenApi_api.getApiClient().setBasePath((conf.getProductionMode() ? conf.getMulticerSignStashProductionUri() : conf.getMulticerSignStashHomologationUri()) + "/oauth2/authorization-server");
                oAuth2TokenApi_api.getApiClient().setUsername(conf.getClientId());
                oAuth2TokenApi_api.getApiClient().setPassword(conf.getClientSecret());

                // The client id and secret set on the API client above go with this
                // client_credentials grant. The response carries the token and its lifetime in
                // seconds.
                TokenResponse client_credentials = oAuth2TokenApi_api.oauthToken("client_credentials");

                accessToken = client_credentials.getAccessToken();
                accessTokenStored = accessToken;

                // Renew the token one minute before it actually expires
                Calendar calendar = Calendar.getInstance();
                // Example: expiresIn of 3600 gives a renewal time 3540 seconds from now. The value
                // is read through new Integer, so a non-numeric lifetime throws here.
                calendar.add(Calendar.SECOND, new Integer(client_credentials.getExpiresIn()) - 60);
                timeWhenTokenExpires = calendar;
                tokenOwnerStored = tokenOwner;
            }

            // Returns the cached token whether or not it was just fetched.
            return accessTokenStored;
        }
    }

    /**
     * Builds a one-document PAdES request with a timestamp, optional reason and location, an
     * optional visible appearance and preservation settings. It posts the request and returns the
     * first returned document's signed content, decoded. forceAllowFurtherChanges is not read in
     * this method.
     */
    @Override
    public ByteArrayOutputStream signPDFInternal(byte[] pdfToSign, DigitalSignatureConfigurations conf, String name, Boolean forceAllowFurtherChanges) throws Exception {

        ByteArrayOutputStream byteArrayOutputStream = null;

        try {

            Chronometer crono = new Chronometer();
            crono.start();

            String accessToken;
            accessToken = getAccessToken(conf);

            DocumentSignService_Api documentSignService_api = new DocumentSignService_Api();
            // Production or homologation is chosen per call from conf, and the cached token is
            // tied to the same environment.
            documentSignService_api.getApiClient().setBasePath((conf.getProductionMode() ? conf.getMulticerSignStashProductionUri() : conf.getMulticerSignStashHomologationUri()) + "/signstash/einvoice-integration-ws");

            OAuth oAuth = new OAuth();
            oAuth.setAccessToken(accessToken);
            documentSignService_api.getApiClient().getAuthentications().put("bearerAuth", oAuth);
            SignRequestBase64Document signRequest = new SignRequestBase64Document();
            SignDocumentBase64Document signDocumentBase64Document = new SignDocumentBase64Document();
            Base64Document base64Document = new Base64Document();

            base64Document.setBase64Content(DatatypeConverter.printBase64Binary(pdfToSign));
            base64Document.setName(name != null ? name : "multicertsigneddoc.pdf");
            // Without a name, the document is called multicertsigneddoc.pdf and its reference
            // starts with multiCertExternalRef. Either way, the current epoch millisecond count is
            // appended. The request reference is built later with its own clock read, so the two
            // may differ by a millisecond.
            base64Document.setExternalReference((name != null ? name : "multiCertExternalRef") + Calendar.getInstance().getTimeInMillis());
            base64Document.setContentType(Base64Document.ContentTypeEnum.APPLICATION_PDF);

            signDocumentBase64Document.setDocumentRequest(base64Document);
            SignatureInfo signatureInfo = new SignatureInfo();
            signatureInfo.applyTimestamp(true);

            if (StringUtils.isNotEmpty(conf.getSignatureAppearanceLocation())) {
                signatureInfo.setLocation(conf.getSignatureAppearanceLocation());
            }

            if (StringUtils.isNotEmpty(conf.getSignatureAppearanceReason())) {
                signatureInfo.setReason(conf.getSignatureAppearanceReason());
            }

            signatureInfo.setSignatureType(SignatureInfo.SignatureTypeEnum.PADES);

            VisibleSignatureInfo visibleSignatureInfo = new VisibleSignatureInfo();
            visibleSignatureInfo.setLocationType(VisibleSignatureInfo.LocationTypeEnum.COORDINATE);
            // These parent-class calls take conf and the PdfReader. After them, the Aux
            // coordinates, getSignaturePage and isSignatureVisible read below give the position,
            // page and visibility.
            initializePositionAndVisibility(conf);

            PdfReader pdfReader = new PdfReader(pdfToSign);
            // The rotated size of page 1 is what is passed to the coordinate calculation.
            Rectangle pageRect = pdfReader.getPageSizeWithRotation(1);
            calculateSignaturePage(pdfReader);
            calculatePagePositionCoordinates(pageRect);

            // All four Aux values must be set. Otherwise no area or location value is put on
            // visibleSignatureInfo.
            if (super.getLowerLeftXAux() != null && super.getLowerLeftYAux() != null &&
                    super.getUpperRightXAux() != null && super.getUpperRightYAux() != null) {
                int y = 0;
                // Adapting coordinates to signstash: y is taken relative to a 792pt page height
                int x = super.getLowerLeftXAux().intValue();

                // Example: a lower-left y of 100 gives y = 692. A value of 900 gives 108, because
                // values at or above 792 are measured the other way.
                if (792 > super.getLowerLeftYAux()) {
                    y = 792 - super.getLowerLeftYAux().intValue();
                } else {
                    y = super.getLowerLeftYAux().intValue() - 792;
                }

                // The upper-right values are used as width and height, made positive. For example,
                // 150 and -50 give "width=150,height=50".
                int width = Math.abs(getUpperRightXAux().intValue());
                int height = Math.abs(getUpperRightYAux().intValue());
                visibleSignatureInfo.setArea("width=" + width + ",height=" + height);
                visibleSignatureInfo.setLocationValue("page=" + getSignaturePage() + ",x=" + x + ",y=" + y);
            }

            // The $... expressions are sent as template text for the service. The reason and
            // location parts are added only when conf has them, matching the fields set on
            // signatureInfo above.
            String onOffTemplate = "Digitally Signed by $certificate.getCommonName()";
            if (StringUtils.isNotEmpty(conf.getSignatureAppearanceReason())) {
                onOffTemplate += " with reason $signature.getReason()";
            }
            if (StringUtils.isNotEmpty(conf.getSignatureAppearanceLocation())) {
                onOffTemplate += " in  $signature.getLocation() ";
            }

            visibleSignatureInfo.setOneOffTemplate(onOffTemplate);
            visibleSignatureInfo.setTemplateType(VisibleSignatureInfo.TemplateTypeEnum.ONE_OFF);

            // The visible block is always built, but it is attached only when the parent reports a
            // visible signature. Otherwise the request carries no appearance.
            if (isSignatureVisible()) {
                signatureInfo.setVisibleSignatureInfo(visibleSignatureInfo);
            }

            signDocumentBase64Document.setSignatureInfo(signatureInfo);

            signRequest.addDocumentsItem(signDocumentBase64Document);
            signRequest.setExternalReference((name != null ? name : "multiCertExternalRef") + Calendar.getInstance().getTimeInMillis());
            signRequest.setDescription("Sign document");

            PreservationInfo preservationInfo = new PreservationInfo();
            preservationInfo.setAlias(name != null ? name : "multicertsigneddoc.pdf");

            // A configured contact is listed as the single receiver, with delivery status SENT.
            if (StringUtils.isNotEmpty(conf.getSignatureAppearanceContact())) {
                DeliveryInfo deliveryInfo = new DeliveryInfo();
                List<Person> listPerson = new ArrayList<Person>();
                Person person = new Person();
                person.setEmail(conf.getSignatureAppearanceContact());
                person.setDeliveryStatus(Person.DeliveryStatusEnum.SENT);
                listPerson.add(person);
                deliveryInfo.setPersonReceiver(listPerson);
                preservationInfo.setDeliveryInfo(deliveryInfo);
            }

            signRequest.setPreservationInfo(preservationInfo);
            preservationInfo.setPreserveContent(false);
            signRequest.returnSignedContent(true);

            // Logs the request and response as JSON at debug level. Serialization errors are
            // swallowed, so logging cannot stop the signing.
            String jsonForDebug = null;
            try {
                Gson gson = new Gson();
                jsonForDebug = gson.toJson(signRequest);
                DIFLogger.getLogger().debug("MultiCert SignRequest json request: " + jsonForDebug);
            } catch (Exception e) {
            }

            // Sends the batch of one document. Any service or network error goes to the catch
            // below.
            SignOperation response = documentSignService_api.signDocumentBatchBase64UsingPOST(signRequest);

            try {
                Gson gson = new Gson();
                jsonForDebug = gson.toJson(response);
                DIFLogger.getLogger().debug("MultiCert SignOperation json response: " + jsonForDebug);
            } catch (Exception e) {
            }

            List<DocumentResponse> responseList = response.getDocumentList();

            DocumentResponse documentResponse = null;
            // Only the first returned document is used, because the request holds exactly one.
            if (!responseList.isEmpty()) {
                documentResponse = responseList.get(0);
            }

            // The signed content comes back base64-encoded. It is decoded and copied into a stream
            // sized exactly to it.
            byte[] signedDocumentInBytes = DatatypeConverter.parseBase64Binary(documentResponse.getSignedContent());

            byteArrayOutputStream = new ByteArrayOutputStream(signedDocumentInBytes.length);
            byteArrayOutputStream.write(signedDocumentInBytes, 0, signedDocumentInBytes.length);

            crono.end();
            DIFLogger.getLogger().debug("MultiCertSIGNSTASHDigitalSignature signPDF elapsed time: " + crono.getTimePassedAsFormattedString());
        } catch (Exception e) {
            // Clearing the shared token on any failure makes the next call to either sign method
            // fetch a fresh one. The original exception is rethrown unchanged.
            accessTokenStored = null;
            throw e;
        }

        return byteArrayOutputStream;
    }

    /**
     * Follows the PDF path's flow but requests a XAdES enveloped signature at xmlNodeToSign, with
     * exclusive canonicalization that keeps comments. There is no page, appearance or preservation
     * handling, and forceAllowFurtherChanges is not read.
     */
    @Override
    public ByteArrayOutputStream signXMLInternal(byte[] XmlToSign, DigitalSignatureConfigurations conf, String name, Boolean forceAllowFurtherChanges, String xmlNodeToSign) throws Exception {

        ByteArrayOutputStream byteArrayOutputStream = null;

        try {
            Chronometer crono = new Chronometer();
            crono.start();

            String accessToken;
            accessToken = getAccessToken(conf);

            DocumentSignService_Api documentSignService_api = new DocumentSignService_Api();
            documentSignService_api.getApiClient().setBasePath((conf.getProductionMode() ? conf.getMulticerSignStashProductionUri() : conf.getMulticerSignStashHomologationUri()) + "/signstash/einvoice-integration-ws");

            OAuth oAuth = new OAuth();
            oAuth.setAccessToken(accessToken);
            documentSignService_api.getApiClient().getAuthentications().put("bearerAuth", oAuth);

            SignRequestBase64Document signRequest = new SignRequestBase64Document();
            SignDocumentBase64Document signDocumentBase64Document = new SignDocumentBase64Document();

            // One reference string, with a single clock read, is shared by the document and the
            // request.
            String externalReference = (name != null ? name : "multiCertExternalRef") + Calendar.getInstance().getTimeInMillis();

            Base64Document base64Document = new Base64Document();
            base64Document.setBase64Content(DatatypeConverter.printBase64Binary(XmlToSign));
            base64Document.setName(name != null ? name : "multicertsigneddoc.xml");
            base64Document.setExternalReference(externalReference);
            base64Document.setContentType(Base64Document.ContentTypeEnum.TEXT_XML);

            signDocumentBase64Document.setDocumentRequest(base64Document);
            SignatureInfo signatureInfo = new SignatureInfo();
            signatureInfo.applyTimestamp(true);
            signatureInfo.setSignatureType(SignatureInfo.SignatureTypeEnum.XADES);

            AdvancedSignatureInfo advancedSignatureInfo = new AdvancedSignatureInfo();
            advancedSignatureInfo.setSignatureLocation(xmlNodeToSign);
            advancedSignatureInfo.setSignatureTransform(AdvancedSignatureInfo.SignatureTransformEnum.ENVELOPED);
            advancedSignatureInfo.setCanonicalTransform(AdvancedSignatureInfo.CanonicalTransformEnum.EXCLUSIVE_WITH_COMMENTS);
            signatureInfo.advancedSignatureInfo(advancedSignatureInfo);

            signDocumentBase64Document.setSignatureInfo(signatureInfo);

            signRequest.addDocumentsItem(signDocumentBase64Document);
            signRequest.setExternalReference(externalReference);
            signRequest.setDescription("Sign document");
            signRequest.returnSignedContent(true);

            // Logs through toString instead of Gson, and unlike the PDF path a failure here is not
            // swallowed.
            DIFLogger.getLogger().debug("MultiCert SignRequest before sent: " + signRequest.toString());
            SignOperation response = documentSignService_api.signDocumentBatchBase64UsingPOST(signRequest);
            DIFLogger.getLogger().debug("MultiCert SignRequest after sent: " + response.toString());

            List<DocumentResponse> responseList = response.getDocumentList();

            DocumentResponse documentResponse = null;
            DIFLogger.getLogger().debug("MultiCertSIGNSTASHDigitalSignature signPDF responseList: " + responseList);
            // Only the first returned document is used, as in the PDF path.
            if (!responseList.isEmpty()) {
                documentResponse = responseList.get(0);
            }

            byte[] signedDocumentInBytes = DatatypeConverter.parseBase64Binary(documentResponse.getSignedContent());

            byteArrayOutputStream = new ByteArrayOutputStream(signedDocumentInBytes.length);
            byteArrayOutputStream.write(signedDocumentInBytes, 0, signedDocumentInBytes.length);

            crono.end();
            DIFLogger.getLogger().debug("MultiCertSIGNSTASHDigitalSignature signPDF elapsed time: " + crono.getTimePassedAsFormattedString());
        } catch (Exception e) {
            // As in the PDF path, a failure clears the shared token so that the next call fetches
            // a new one.
            accessTokenStored = null;
            throw e;
        }

        return byteArrayOutputStream;
    }

}
