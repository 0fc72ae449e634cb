/*
 * Signs a PDF through the MultiCert SIGNSTASH REST services in two steps. It first obtains an
 * OAuth2 access token with the client credentials grant, then installs that token as the bearer
 * credential on the document-sign client. Both clients take their base URL from the production or
 * homologation setting in the configuration. The request carries one base64 PDF with a timestamped
 * PAdES signature, an optional visible appearance built from the configured corner coordinates,
 * and an optional email delivery. Only the first signed document in the response is decoded and
 * returned.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.multicert;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.DigitalSignatureConfigurations;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.IDigitalSignatureType;
import pt.bratevex.utils.common.StringUtils;

import swagger.must.digital.client.api.business.DocumentSignService_Api;
import swagger.must.digital.client.api.oauth2.OAuth2TokenApi_Api;
import swagger.must.digital.client.business.auth.OAuth;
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

public class MultiCertSIGNSTASHDigitalSignature implements IDigitalSignatureType {
	
	/**
	 * Returned by getId as this type's identifier.
	 */
	public final static String NAME = "MultiCertSIGNSTASH";

	@Override
	public String getId()
	{
		return NAME;
	}

	@Override
	public String getName()
	{
		return "MultiCert - SIGNSTASH ";
	}

	@Override
	public Map<String, String> getSignatureData(
			DigitalSignatureConfigurations conf) throws Exception {
		return new HashMap<String, String>();
	}

	@Override
	public Boolean isActive() {
		return true;
	}

	@Override
	public ByteArrayOutputStream signPDF(byte[] pdfToSign,
			DigitalSignatureConfigurations conf, String name, Boolean forceAllowFurtherChanges)
			throws Exception
	{
		// Obtain an access token using the client credentials grant
		OAuth2TokenApi_Api api = new OAuth2TokenApi_Api();
    // Production mode picks the production URI and otherwise the homologation URI; the token
    // endpoint path is appended to it.
    api.getApiClient().setBasePath((conf.getProductionMode() ?
                                        conf.getMulticerSignStashProductionUri() :
                                        conf.getMulticerSignStashHomologationUri())
                                       + "/oauth2/authorization-server");
    // The client id and secret are passed as the API client's username and password for the token
    // request.
    api.getApiClient().setUsername(conf.getClientId());
    api.getApiClient().setPassword(conf.getClientSecret());
    // The token must be obtained before the sign client is set up, because its bearer credential
    // is built from this response.
    TokenResponse client_credentials = api.oauthToken("client_credentials");
    String accessToken = client_credentials.getAccessToken();
    
    swagger.must.digital.client.api.business.DocumentSignService_Api api2 = new DocumentSignService_Api();
    api2.getApiClient().setBasePath((conf.getProductionMode() ?
                                        conf.getMulticerSignStashProductionUri() :
                                        conf.getMulticerSignStashHomologationUri())
                                        + "/signstash/einvoice-integration-ws");
    OAuth bearerAuth = new OAuth();
    bearerAuth.setAccessToken(accessToken);

    // Stored in the client's authentication map under the scheme name bearerAuth so the token
    // accompanies the sign call.
    api2.getApiClient().getAuthentications().put("bearerAuth", bearerAuth);
		
    SignRequestBase64Document signRequest = new SignRequestBase64Document();
    SignDocumentBase64Document signDocumentBase64Document = new SignDocumentBase64Document();
    Base64Document                                          base64Document = new Base64Document();

    base64Document.setBase64Content(DatatypeConverter.printBase64Binary(pdfToSign));
    base64Document.setName(name != null ? name : "multicertsigneddoc.pdf");
    // The name, or a fixed fallback, is followed by the current epoch milliseconds; for example,
    // "report.pdf" at 1234 ms gives "report.pdf1234".
    String docExternalRef = (name != null ? name : "multiCertExternalRef") + Calendar.getInstance().getTimeInMillis();
		base64Document.setExternalReference(docExternalRef);
    base64Document.setContentType(Base64Document.ContentTypeEnum.APPLICATION_PDF);
    signDocumentBase64Document.setDocumentRequest(base64Document);
    
    SignatureInfo signatureInfo = new SignatureInfo();
    signatureInfo.applyTimestamp(true);
    
		// Location and reason are set only when configured as non-empty, so blank settings leave
		// those fields unset.
		if (StringUtils.isNotEmpty(conf.getSignatureAppearanceLocation()))
    {
        signatureInfo.setLocation(conf.getSignatureAppearanceLocation());
    }
    if (StringUtils.isNotEmpty(conf.getSignatureAppearanceReason()))
    {
        signatureInfo.setReason(conf.getSignatureAppearanceReason());
    }
    signatureInfo.setSignatureType(SignatureInfo.SignatureTypeEnum.PADES);

    VisibleSignatureInfo visibleSignatureInfo = new VisibleSignatureInfo();
    visibleSignatureInfo.setFont("color=#b83737,size=11");
    visibleSignatureInfo.setLocationType(VisibleSignatureInfo.LocationTypeEnum.COORDINATE);

    Double upperLeftX;
    Double upperLeftY;
    Double upperRightX;
    Double upperRighty;
    Double lowerLeftX;
    Double lowerLeftY;
    Double medLowerLeftX;
    Double medLowerLeftY;
    Boolean signatureIsVisible = false;
    String visibleSignatureInfoWidth = "";
    String visibleSignatureInfoHeigth = "";

    // All four corner values must be non-empty for an area and position to be set; new Double
    // throws NumberFormatException if any of them is not numeric text.
    if (StringUtils.isNotEmpty(conf.getSignatureAppearanceLowerLeftX()) &&
        StringUtils.isNotEmpty(conf.getSignatureAppearanceLowerLeftY()) &&
        StringUtils.isNotEmpty(conf.getSignatureAppearanceUpperRightX()) &&
        StringUtils.isNotEmpty(conf.getSignatureAppearanceUpperRightY()))
    {

        signatureIsVisible = conf.getSignatureAppearanceShowSignature();

        // The upper-left corner is derived from the two configured points: its X is the lower-left
        // X and its Y is the upper-right Y.
        upperLeftX = new Double(conf.getSignatureAppearanceLowerLeftX());
        upperLeftY = new Double(conf.getSignatureAppearanceUpperRightY());

        upperRightX = new Double(conf.getSignatureAppearanceUpperRightX());
        upperRighty = new Double(conf.getSignatureAppearanceUpperRightY());

        lowerLeftX = new Double(conf.getSignatureAppearanceLowerLeftX());
        lowerLeftY = new Double(conf.getSignatureAppearanceLowerLeftY());

        medLowerLeftX = (lowerLeftX + upperRightX)/2.0;
        medLowerLeftY = (lowerLeftY + upperRighty)/2.0;

        // Signature area size and its position on the first page
        Double width = upperRightX - upperLeftX;
        // With lower-left (100,50) and upper-right (300,120), width is 200 and height is 70,
        // giving "width=200,height=70" and "page=1,x=100,y=50"; intValue truncates any fractional
        // part.
        Double height = upperLeftY - lowerLeftY;
        visibleSignatureInfo.setArea("width="+width.intValue()+",height="+height.intValue());


        visibleSignatureInfo.setLocationValue("page=1" + ",x=" + lowerLeftX.intValue() + ",y=" + lowerLeftY.intValue());

    }
    //TODO: Needs improvements like placeholders instead of just text template needs to be configured

    String onOffTemplate = "Digitally Signed by $certificate.getCommonName()";
    // The $ expressions are sent as literal template text; the reason and location phrases are
    // added under the same non-empty checks used for signatureInfo above.
    if (StringUtils.isNotEmpty(conf.getSignatureAppearanceReason()))
    {
        onOffTemplate += " with reason $signature.getReason()";
    }
    if (StringUtils.isNotEmpty(conf.getSignatureAppearanceLocation()))
    {
        onOffTemplate += " in  $signature.getLocation() ";
    }
    visibleSignatureInfo.setOneOffTemplate(onOffTemplate);

    visibleSignatureInfo.setTemplateType(VisibleSignatureInfo.TemplateTypeEnum.ONE_OFF);
    

    // The visible appearance is attached only when the show-signature setting is on; otherwise the
    // area and template built above are not sent.
    if (conf.getSignatureAppearanceShowSignature())
    {
        signatureInfo.setVisibleSignatureInfo(visibleSignatureInfo);
    }

    signDocumentBase64Document.setSignatureInfo(signatureInfo);
    signRequest.addDocumentsItem(signDocumentBase64Document);
    
    // Computed with its own timestamp read, so it may differ by a few milliseconds from the
    // document's external reference.
    String signRequestExternalRef = (name != null ? name : "multiCertExternalRef") +Calendar.getInstance().getTimeInMillis();
    signRequest.setExternalReference(signRequestExternalRef);
    
    signRequest.setDescription("Sign document");
    
    PreservationInfo preservationInfo = new PreservationInfo();
    // The alias uses the same fallback as the document name.
    preservationInfo.setAlias(name != null ? name : "multicertsigneddoc.pdf");
    
    // Delivery is configured only when a contact is set, with a single recipient whose status is
    // SENT.
    if (StringUtils.isNotEmpty(conf.getSignatureAppearanceContact()))
    {
        DeliveryInfo deliveryInfo = new DeliveryInfo();
        List<Person> listPerson = new ArrayList<Person>();
        Person person = new Person();
        person.setEmail(conf.getSignatureAppearanceContact());
        person.setDeliveryStatus(Person.DeliveryStatusEnum.SENT);
        listPerson.add(person);
        // we want the to send the document only to the person email
        deliveryInfo.setPersonReceiver(listPerson);
        preservationInfo.setDeliveryInfo(deliveryInfo);
    }
    
    signRequest.setPreservationInfo(preservationInfo);
    
    // Reached through the getter because setPreservationInfo has just attached this same object.
    signRequest.getPreservationInfo().setPreserveContent(false);
    
    // Requests the signed bytes in the response, which are decoded below.
    signRequest.returnSignedContent(true);
    
    // One batch POST carries the single document built above.
    SignOperation response = api2.signDocumentBatchBase64UsingPOST(signRequest);
    
    List<DocumentResponse> responseList = response.getDocumentList();

    DocumentResponse documentResponse = null;
    // An empty document list is treated as a failure; when documents are returned, only the first
    // is used.
    if(!responseList.isEmpty()) {
    	documentResponse = responseList.get(0);
    } else {
    	throw new Exception("MultiCert SIGNSTASH returned no signed document");
    }
		
		// The base64 content is decoded and copied into a stream sized exactly to the signed
		// bytes.
		byte[] signedDocumentInBytes = DatatypeConverter.parseBase64Binary(documentResponse.getSignedContent());
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(
				signedDocumentInBytes.length);
		byteArrayOutputStream.write(signedDocumentInBytes, 0,
				signedDocumentInBytes.length);
		return byteArrayOutputStream;		
	}

}
