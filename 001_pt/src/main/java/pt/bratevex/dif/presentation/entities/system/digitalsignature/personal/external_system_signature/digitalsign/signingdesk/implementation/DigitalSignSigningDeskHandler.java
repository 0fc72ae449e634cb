/*
 * Wraps a remote signing-desk HTTP API: it fetches and caches an API token, lists companies and
 * their users, creates signing workflows, queries workflow status and downloads signed files.
 * Every public call follows the same path. It reads the two configuration singletons, picks the
 * production or homologation base URL, checks the active flag, and sends the request on a fresh
 * HTTP client with the key and token headers. It then parses the JSON body and decides by the
 * body's responseCode whether to return or throw. The cached token is static and is shared through
 * getAPIToken, which revalidates it with testToken before each authenticated request. main builds
 * configuration by hand and drives one full company, user and workflow sequence.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.implementation;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.ExternalSystemSignatureConfiguration;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.Collaborators;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.CompaniesResponse;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.CreateWorkFlowRequest;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.CreateWorkFlowResponse;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.Designer;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.Document;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.DownloadFilesResponse;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.Hop;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.Response;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.TokenRequest;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.TokenResponse;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.UsersByCompanyResponse;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model.WorkflowInformationResponse;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.exceptions.ExternalSystemSignatureException;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * External System Signature - DigitalSign Signing Desk (handler)
 */
public class DigitalSignSigningDeskHandler {

	/**
	 * Header names sent on authenticated requests: API_KEY carries the configured key, and
	 * API_TOKEN carries the token from getAPIToken, or the explicit token in testToken.
	 */
	public final static String			API_KEY										= "apiKey";
	public final static String			WORKFLOWID									= "{workflowid}";
	/**
	 * Query parameter name used by getUsersByCompany, getWorkFlowInformation and testToken to pass
	 * a company or workflow id.
	 */
	public final static String			ID_PARAMETER								= "id";
	public final static String			API_TOKEN									= "apiToken";
	/**
	 * Charset name passed to EntityUtils.toString so response bodies are decoded as UTF-8.
	 */
	public final static String			UTF_8										= "UTF-8";
	public final static String			CONTENT_TYPE								= "Content-type";
	public final static String			APPLICATION_JSON							= "application/json";

	/**
	 * Thrown as ConfigurationException by createWorkFlow, getAPIToken and getSignedFile, but as
	 * ExternalSystemSignatureException by getCompanies, getUsersByCompany, getWorkFlowInformation
	 * and testToken, so callers must handle both types.
	 */
	public final static String			EXTERNAL_SYSTEM_SIGNATURE_IS_NOT_ACTIVE		= "External system signature is not active";

	/**
	 * Paths are appended to the base URL chosen on each call; a base ending in /api gives
	 * .../api/gettoken.
	 */
	private static final String			TOKEN_SERVICE								= "/gettoken";
	private static final String			CREATE_WORKFLOW_SERVICE						= "/createworkflow";
	private static final String			WORKFLOW_INFORMATION_SERVICE				= "/workflow";
	private static final String			DOWNLOAD_SIGNED_DOCUMENTS_SERVICE			= "/downloadfiles";

	/**
	 * Compared as strings against the responseCode field of the parsed JSON body, never against
	 * the HTTP status line; each method decides on its own which of these codes throw.
	 */
	private static final String			RESPONSE_CODE_SUCESS						= "200";
	private static final String			RESPONSE_CODE_FORBIDEN						= "403";
	private static final String			RESPONSE_CODE_BAD_REQUEST					= "400";
	private static final String			RESPONSE_CODE_INTERNAL_SERVER_ERROR			= "500";

	/**
	 * Workflow id sent by testToken; the probe only needs the server to accept or reject the
	 * token, and a 403 reply is what marks the token as rejected.
	 */
	private static final String			ID_FOR_TOKEN_TEST							= "0";

	/**
	 * Static, so one token is shared by every instance in the JVM; getAPIToken sets it on a 200
	 * token reply and clears it when testToken fails with a message containing 403.
	 */
	private static String				actualToken									= null;

	/**
	 * Standalone run of the whole flow. It overwrites both configuration singletons with
	 * hand-built objects, so it affects any other code in the same JVM.
	 */
	public static void main(String[] args) throws Exception {

		/**
		 * Test config
		 */
		DigitalSignSigningDeskHandler externalSystemSignatureDigitalSignSigningDesk = new DigitalSignSigningDeskHandler();

		// Active must be true or every service method throws; production mode false makes each
		// call use the homologation URL set below.
		ExternalSystemSignatureConfiguration externalSystemSignatureConfiguration = new ExternalSystemSignatureConfiguration();
		externalSystemSignatureConfiguration.setActive(true);
		externalSystemSignatureConfiguration.setProductionMode(false);

		ExternalSignatureDigitalSigningDeskConfiguration externalSignatureDigitalSigningDeskConfiguration = new ExternalSignatureDigitalSigningDeskConfiguration();
		externalSignatureDigitalSigningDeskConfiguration.setDigitalSignSigningDeskHomologationModeURL("https://signingdesk-dev.example/api");
		externalSignatureDigitalSigningDeskConfiguration.setApiKey("YOUR_API_KEY");
		externalSignatureDigitalSigningDeskConfiguration.setClientSecret("YOUR_CLIENT_SECRET");
		externalSignatureDigitalSigningDeskConfiguration.setCollabotatorIsReceiveSignedDocs(false);
		externalSignatureDigitalSigningDeskConfiguration.setPositionX(120);
		externalSignatureDigitalSigningDeskConfiguration.setPositionY(585);
		externalSignatureDigitalSigningDeskConfiguration.setCompanyName("Example Company - Main");

		// Installs both configurations as the shared instances before the first service call reads
		// configuration.
		ExternalSystemSignatureConfiguration.instance = externalSystemSignatureConfiguration;
		ExternalSignatureDigitalSigningDeskConfiguration.instance = externalSignatureDigitalSigningDeskConfiguration;

		/**
		 * Get companies and retrieve companyId
		 */
		CompaniesResponse companiesResponse = externalSystemSignatureDigitalSignSigningDesk.getCompanies();

		String companyId = null;

		// Exact name match against the configured company name. If several companies match, the
		// last one wins. If none match or success is false, companyId stays null and is still
		// passed to getUsersByCompany.
		if (companiesResponse.getSuccess()) {
			for (Response company : companiesResponse.getResponse()) {
				if (StringUtils.equals(company.getName(), externalSignatureDigitalSigningDeskConfiguration.getCompanyName())) {
					companyId = company.getId();
				}
			}

			System.out.println(companyId);
		}

		/**
		 * Get users by company and generate map of users
		 */
		UsersByCompanyResponse usersByCompanyResponse = externalSystemSignatureDigitalSignSigningDesk.getUsersByCompany(companyId);
		// Keyed by user email, so a duplicated email keeps only the last user returned.
		HashMap<String, Response> usersMap = new HashMap<String, Response>();
		if (usersByCompanyResponse.getSuccess()) {
			for (Response response : usersByCompanyResponse.getResponse()) {
				usersMap.put(response.getUserEmail(), response);
			}
		}

		/**
		 * Document to sign
		 */
		String path = "/home/user/dev/document_sign/";
		String srcPDF = path + "original_dsign.pdf";

		/**
		 * Create the workflow request
		 */
		CreateWorkFlowRequest createWorkFlowRequest = new CreateWorkFlowRequest();

		createWorkFlowRequest.setWorkflowName("Proposta Contrato Exemplo 2809");
		createWorkFlowRequest.setProcessID("REQUISICAO_DOCUMENTO_1");
		createWorkFlowRequest.setCreatedBy("signer@mail.example");
		createWorkFlowRequest.setDocsCallbackUrl("https://app.example/netpa/page?stage=ExternalSystemWorlflowCallBack");

		ArrayList<Document> documentList = new ArrayList<>();
		Document document = new Document();
		document.setDocId("DOC_123456789");
		document.setFileName("Smile.pdf");

		File pdfToSign = new File(srcPDF);

		// The whole PDF is held in memory and Base64-encoded into the JSON body; Base64 grows data
		// by 4/3, so a 3 MB file becomes about 4 MB of text.
		byte[] bytes = FileUtils.readFileToByteArray(pdfToSign);
		document.setBase64PdfContents(DatatypeConverter.printBase64Binary(bytes));
		documentList.add(document);
		createWorkFlowRequest.setDocuments(documentList);

		ArrayList<Hop> hopArrayList = new ArrayList<Hop>();
		Hop hop = new Hop();
		Collaborators collaborators = new Collaborators();
		// One collaborator with fixed type, action and signature type; only the
		// receive-signed-documents flag comes from configuration.
		collaborators.setCollaborators_type("0");
		collaborators.setCollaborators_companyID("YOUR_COMPANY_ID");
		collaborators.setCollaborators_userID("YOUR_USER_ID");
		collaborators.setCollaborators_action("SIGNER");
		collaborators.setCollaborators_signatureType("QUALIFIED");
		collaborators.setCollaborators_isNotification(false);
		collaborators.setCollaborators_isReceiveSignedDocsAtTheEnd(ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getCollabotatorIsReceiveSignedDocs());
		collaborators.setCollaborators_isReadCompulsory(false);
		hop.setCollaborators(collaborators);

		ArrayList<Designer> designers = new ArrayList<>();
		Designer designer = new Designer();
		// Uses the same docId as the document added above, and places the field on page 1 at the
		// configured X and Y (120 and 585 in this run).
		designer.setDocId("DOC_123456789");
		designer.setFieldX(ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getPositionX());
		designer.setFieldY(ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getPositionY());
		designer.setPageNumber(1);

		// Width and height are only set when configured; when they are null the designer keeps
		// whatever values it was constructed with.
		if (ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getWidth() != null) {
			designer.setFieldWidth(ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getWidth());
		}
		if (ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getHeight() != null) {
			designer.setFieldHeight(ExternalSignatureDigitalSigningDeskConfiguration.getInstance().getHeight());
		}

		designers.add(designer);
		hop.setDesigners(designers);
		hopArrayList.add(hop);
		createWorkFlowRequest.setHops(hopArrayList);

		// The response is not inspected here, so a 400 or 403 returned by createWorkFlow goes
		// unnoticed in this run.
		externalSystemSignatureDigitalSignSigningDesk.createWorkFlow(createWorkFlowRequest);
	}

	/**
	 * Create Work Flow
	 * 
	 * @param createWorkFlowRequest
	 * @return
	 * @throws IOException
	 * @throws ExternalSystemSignatureException
	 * @throws ConfigurationException
	 * @throws URISyntaxException
	 */
	public CreateWorkFlowResponse createWorkFlow(CreateWorkFlowRequest createWorkFlowRequest) throws IOException, ConfigurationException, ExternalSystemSignatureException, URISyntaxException {

		// Stays null until the body is parsed; the method either returns the parsed object or
		// throws.
		CreateWorkFlowResponse createWorkFlowResponse = null;

		// Inactive configuration is rejected before any configuration is read or any request is
		// made.
		if (!ExternalSystemSignatureConfiguration.getInstance().getActive()) {
			throw new ConfigurationException(EXTERNAL_SYSTEM_SIGNATURE_IS_NOT_ACTIVE);
		}

		ExternalSystemSignatureConfiguration confGeneral = ExternalSystemSignatureConfiguration.getInstance();
		ExternalSignatureDigitalSigningDeskConfiguration conf = ExternalSignatureDigitalSigningDeskConfiguration.getInstance();

		// The base URL is chosen on every call, so switching production mode takes effect on the
		// next request without rebuilding anything.
		String basePath = confGeneral.getProductionMode() ? conf.getDigitalSignSigningDeskProductionModeURL() : conf.getDigitalSignSigningDeskHomologationModeURL();

		String url = basePath + CREATE_WORKFLOW_SERVICE;

		Gson gson = new Gson();

		CloseableHttpClient httpClient = HttpClientBuilder.create().build();
		HttpPost post = new HttpPost(url);

		post.addHeader(API_KEY, conf.getApiKey());
		// getAPIToken runs while the headers are built, before the POST. It may make one test
		// request and one token request of its own, and its exceptions propagate unwrapped from
		// here.
		post.addHeader(API_TOKEN, getAPIToken());

		// The request object is serialized with Gson and encoded as UTF-8, so non-ASCII workflow
		// and file names are sent intact.
		StringEntity postingString = new StringEntity(gson.toJson(createWorkFlowRequest), StandardCharsets.UTF_8);

		post.setEntity(postingString);
		post.setHeader(CONTENT_TYPE, APPLICATION_JSON);

		HttpResponse response = httpClient.execute(post);
		HttpEntity entity = response.getEntity();
		// The body is read fully before the client is closed, because closing the client releases
		// the connection the entity streams from.
		String responseString = EntityUtils.toString(entity, UTF_8);

		httpClient.close();

		createWorkFlowResponse = new Gson().fromJson(responseString, CreateWorkFlowResponse.class);

		// 200, 403 and 400 are all returned unchanged, so the caller must check responseCode
		// itself. Only 500 throws, with code and message joined by " - ", and any other code is
		// also returned.
		if (createWorkFlowResponse.getResponseCode().equals(RESPONSE_CODE_SUCESS) || createWorkFlowResponse.getResponseCode().equals(RESPONSE_CODE_FORBIDEN) || createWorkFlowResponse.getResponseCode().equals(RESPONSE_CODE_BAD_REQUEST)) {

		} else if (createWorkFlowResponse.getResponseCode().equals(RESPONSE_CODE_INTERNAL_SERVER_ERROR)) {
			throw new ExternalSystemSignatureException(createWorkFlowResponse.getCode() + " - " + createWorkFlowResponse.getMessage());
		}

		return createWorkFlowResponse;

	}

	/**
	 * Get an API Token from a given API Key and Secret
	 * 
	 * @return
	 * @throws IOException
	 * @throws ConfigurationException
	 * @throws ExternalSystemSignatureException
	 * @throws URISyntaxException
	 */
	private String getAPIToken() throws IOException, ConfigurationException, ExternalSystemSignatureException, URISyntaxException {
		// Revalidation costs one request per call whenever a token is cached.
		if (org.apache.commons.lang.StringUtils.isNotBlank(actualToken)) {
			try {
				testToken(actualToken);
			}
			catch (ExternalSystemSignatureException e) {
				// Only a failure whose message contains 403 clears the cached token. Any other
				// ExternalSystemSignatureException from the probe is swallowed and the old token
				// is returned unchanged.
				if (e.getMessage().contains(RESPONSE_CODE_FORBIDEN)) {
					actualToken = null;
					DIFLogger.getLogger().debug(e);
				}
			}

		}

		// Reached with no token cached, or with the token just cleared by the probe above.
		if (actualToken == null) {

			ExternalSystemSignatureConfiguration confGeneral = ExternalSystemSignatureConfiguration.getInstance();
			ExternalSignatureDigitalSigningDeskConfiguration conf = ExternalSignatureDigitalSigningDeskConfiguration.getInstance();

			String basePath = confGeneral.getProductionMode() ? conf.getDigitalSignSigningDeskProductionModeURL() : conf.getDigitalSignSigningDeskHomologationModeURL();

			TokenRequest tokenRequest = new TokenRequest();
			tokenRequest.setApiKey(conf.getApiKey());
			tokenRequest.setClientSecret(conf.getClientSecret());

			// Here the active check follows the configuration reads but still precedes any network
			// call.
			if (!ExternalSystemSignatureConfiguration.getInstance().getActive()) {
				throw new ConfigurationException(EXTERNAL_SYSTEM_SIGNATURE_IS_NOT_ACTIVE);
			}

			String url = basePath + TOKEN_SERVICE;

			Gson gson = new Gson();

			CloseableHttpClient httpClient = HttpClientBuilder.create().build();
			HttpPost post = new HttpPost(url);

			// The credentials go in the JSON body; no key or token headers are sent because no
			// token exists yet.
			StringEntity postingString = new StringEntity(gson.toJson(tokenRequest), StandardCharsets.UTF_8);

			post.setEntity(postingString);
			post.setHeader(CONTENT_TYPE, APPLICATION_JSON);

			HttpResponse response = httpClient.execute(post);
			HttpEntity entity = response.getEntity();
			String responseString = EntityUtils.toString(entity, UTF_8);

			httpClient.close();

			TokenResponse tokenResponse = new Gson().fromJson(responseString, TokenResponse.class);

			// Only 200 stores a token. 403 and 400 throw with the code and responseDescription,
			// and 500 throws with code and message. Any other code leaves actualToken null, so
			// null is returned.
			if (tokenResponse.getResponseCode().equals(RESPONSE_CODE_SUCESS)) {
				actualToken = tokenResponse.getResponse().getToken();
			} else {
				if (tokenResponse.getResponseCode().equals(RESPONSE_CODE_FORBIDEN)) {
					throw new ExternalSystemSignatureException(RESPONSE_CODE_FORBIDEN + " - " + tokenResponse.getResponseDescription());
				} else if (tokenResponse.getResponseCode().equals(RESPONSE_CODE_BAD_REQUEST)) {
					throw new ExternalSystemSignatureException(RESPONSE_CODE_BAD_REQUEST + " - " + tokenResponse.getResponseDescription());
				} else if (tokenResponse.getResponseCode().equals(RESPONSE_CODE_INTERNAL_SERVER_ERROR)) {
					throw new ExternalSystemSignatureException(tokenResponse.getCode() + " - " + tokenResponse.getMessage());
				}
			}

		}

		// Returns either the revalidated cached token or the one just fetched.
		return actualToken;
	}

	/**
	 * Get companies accessible by API key
	 * 
	 * @return
	 * @throws ConfigurationException
	 * @throws IOException
	 * @throws ExternalSystemSignatureException
	 * @throws URISyntaxException
	 */
	public CompaniesResponse getCompanies() throws ConfigurationException, IOException, ExternalSystemSignatureException, URISyntaxException {

		// Configuration is read before the active check. The inactive error is thrown outside the
		// try below, so it reaches the caller unwrapped.
		ExternalSystemSignatureConfiguration confGeneral = ExternalSystemSignatureConfiguration.getInstance();
		ExternalSignatureDigitalSigningDeskConfiguration conf = ExternalSignatureDigitalSigningDeskConfiguration.getInstance();

		String basePath = confGeneral.getProductionMode() ? conf.getDigitalSignSigningDeskProductionModeURL() : conf.getDigitalSignSigningDeskHomologationModeURL();

		if (!ExternalSystemSignatureConfiguration.getInstance().getActive()) {
			throw new ExternalSystemSignatureException(EXTERNAL_SYSTEM_SIGNATURE_IS_NOT_ACTIVE);
		}

		// Every failure inside this block is rethrown wrapped in a new
		// ExternalSystemSignatureException. That includes getAPIToken errors, I/O errors and the
		// error thrown below.
		try {
			String url = basePath + "/companies";

			CloseableHttpClient httpClient = HttpClientBuilder.create().build();
			HttpGet get = new HttpGet(url);
			get.addHeader(CONTENT_TYPE, APPLICATION_JSON);
			get.addHeader(API_KEY, conf.getApiKey());
			get.addHeader(API_TOKEN, getAPIToken());

			HttpResponse response = httpClient.execute(get);
			HttpEntity entity = response.getEntity();
			String responseString = EntityUtils.toString(entity, UTF_8);

			httpClient.close();

			ObjectMapper om = new ObjectMapper();
			// Parsed with Jackson rather than Gson. With a default ObjectMapper, a JSON property
			// that CompaniesResponse does not map makes readValue fail, and that failure is then
			// wrapped by the catch.
			CompaniesResponse companiesResponse = om.readValue(responseString, CompaniesResponse.class);

			// 200, 403 and 400 are returned for the caller to inspect; any other code, 500
			// included, throws a generic message.
			if (companiesResponse.getResponseCode().equals(RESPONSE_CODE_SUCESS) || companiesResponse.getResponseCode().equals(RESPONSE_CODE_FORBIDEN) || companiesResponse.getResponseCode().equals(RESPONSE_CODE_BAD_REQUEST)) {

			} else {
				throw new ExternalSystemSignatureException("Error occurred during companies retrieval");
			}

			return companiesResponse;
		}
		catch (Exception e) {
			throw new ExternalSystemSignatureException(e);
		}
	}

	/**
	 * Get files from workFlow ID
	 * 
	 * @param workFlowID
	 * @return
	 * @throws IOException
	 * @throws ExternalSystemSignatureException
	 * @throws ConfigurationException
	 * @throws URISyntaxException
	 */
	public DownloadFilesResponse getSignedFile(String workFlowID) throws IOException, ConfigurationException, ExternalSystemSignatureException, URISyntaxException {

		// Same flow and code handling as createWorkFlow: inactive gives ConfigurationException,
		// and errors are not wrapped.
		DownloadFilesResponse downloadFilesResponse = null;

		if (!ExternalSystemSignatureConfiguration.getInstance().getActive()) {
			throw new ConfigurationException(EXTERNAL_SYSTEM_SIGNATURE_IS_NOT_ACTIVE);
		}

		ExternalSystemSignatureConfiguration confGeneral = ExternalSystemSignatureConfiguration.getInstance();
		ExternalSignatureDigitalSigningDeskConfiguration conf = ExternalSignatureDigitalSigningDeskConfiguration.getInstance();

		String basePath = confGeneral.getProductionMode() ? conf.getDigitalSignSigningDeskProductionModeURL() : conf.getDigitalSignSigningDeskHomologationModeURL();

		String url = basePath + DOWNLOAD_SIGNED_DOCUMENTS_SERVICE;

		Gson gson = new Gson();

		CloseableHttpClient httpClient = HttpClientBuilder.create().build();
		HttpPost post = new HttpPost(url);

		post.addHeader(API_KEY, conf.getApiKey());
		post.addHeader(API_TOKEN, getAPIToken());

		// The workflow ID is serialized as a JSON string so it is properly escaped
		StringEntity postingString = new StringEntity("{\"workflowID\": " + gson.toJson(workFlowID) + "}", StandardCharsets.UTF_8);

		// For workFlowID abc the body is {"workflowID": "abc"}; a null id serializes as
		// {"workflowID": null}.
		post.setEntity(postingString);
		post.setHeader(CONTENT_TYPE, APPLICATION_JSON);

		HttpResponse response = httpClient.execute(post);
		HttpEntity entity = response.getEntity();
		// Decodes with the StandardCharsets constant, which gives the same result as the UTF_8
		// name used elsewhere.
		String responseString = EntityUtils.toString(entity, StandardCharsets.UTF_8);

		httpClient.close();

		downloadFilesResponse = new Gson().fromJson(responseString, DownloadFilesResponse.class);

		// 200, 403 and 400 are returned for the caller to inspect. Only 500 throws, and any other
		// code is returned as well.
		if (downloadFilesResponse.getResponseCode().equals(RESPONSE_CODE_SUCESS) || downloadFilesResponse.getResponseCode().equals(RESPONSE_CODE_FORBIDEN) || downloadFilesResponse.getResponseCode().equals(RESPONSE_CODE_BAD_REQUEST)) {

		} else if (downloadFilesResponse.getResponseCode().equals(RESPONSE_CODE_INTERNAL_SERVER_ERROR)) {
			throw new ExternalSystemSignatureException(downloadFilesResponse.getCode() + " - " + downloadFilesResponse.getMessage());
		}

		return downloadFilesResponse;

	}

	/**
	 * Get users by Company ID.
	 * 
	 * @param companyId
	 * @return
	 * @throws ConfigurationException
	 * @throws IOException
	 * @throws ExternalSystemSignatureException
	 * @throws URISyntaxException
	 */
	public UsersByCompanyResponse getUsersByCompany(String companyId) throws ConfigurationException, IOException, ExternalSystemSignatureException, URISyntaxException {

		// Same structure as getCompanies, but the body is parsed with Gson and the company id is
		// sent as a query parameter.
		ExternalSystemSignatureConfiguration confGeneral = ExternalSystemSignatureConfiguration.getInstance();
		ExternalSignatureDigitalSigningDeskConfiguration conf = ExternalSignatureDigitalSigningDeskConfiguration.getInstance();

		String basePath = confGeneral.getProductionMode() ? conf.getDigitalSignSigningDeskProductionModeURL() : conf.getDigitalSignSigningDeskHomologationModeURL();

		if (!ExternalSystemSignatureConfiguration.getInstance().getActive()) {
			throw new ExternalSystemSignatureException(EXTERNAL_SYSTEM_SIGNATURE_IS_NOT_ACTIVE);
		}

		try {
			String url = basePath + "/usersbycompany";

			CloseableHttpClient httpClient = HttpClientBuilder.create().build();
			HttpGet get = new HttpGet(url);
			get.addHeader(CONTENT_TYPE, APPLICATION_JSON);
			get.addHeader(API_KEY, conf.getApiKey());
			get.addHeader(API_TOKEN, getAPIToken());

			// URIBuilder appends the id as an encoded query parameter, so company id 42 gives
			// .../usersbycompany?id=42. The headers already added stay on the request when its URI
			// is replaced.
			URI uri = new URIBuilder(get.getURI()).addParameter(ID_PARAMETER, companyId).build();
			get.setURI(uri);

			HttpResponse response = httpClient.execute(get);
			HttpEntity entity = response.getEntity();
			String responseString = EntityUtils.toString(entity, UTF_8);

			httpClient.close();

			UsersByCompanyResponse usersByCompanyResponse = new Gson().fromJson(responseString, UsersByCompanyResponse.class);

			// 200, 403 and 400 are returned; any other code throws a generic message, which the
			// catch below wraps once more.
			if (usersByCompanyResponse.getResponseCode().equals(RESPONSE_CODE_SUCESS) || usersByCompanyResponse.getResponseCode().equals(RESPONSE_CODE_FORBIDEN) || usersByCompanyResponse.getResponseCode().equals(RESPONSE_CODE_BAD_REQUEST)) {

			} else {
				throw new ExternalSystemSignatureException("Error occurred during users by company retrieval");
			}

			return usersByCompanyResponse;
		}
		catch (Exception e) {
			throw new ExternalSystemSignatureException(e);
		}
	}

	/**
	 * Get information about the workflow operation.
	 * 
	 * @param workflowId
	 * @return
	 * @throws ConfigurationException
	 * @throws IOException
	 * @throws ExternalSystemSignatureException
	 * @throws URISyntaxException
	 */
	public WorkflowInformationResponse getWorkFlowInformation(String workflowId) throws ConfigurationException, IOException, ExternalSystemSignatureException, URISyntaxException {

		// Unlike createWorkFlow, this method and testToken reject every non-200 code listed in the
		// constants.
		ExternalSystemSignatureConfiguration confGeneral = ExternalSystemSignatureConfiguration.getInstance();
		ExternalSignatureDigitalSigningDeskConfiguration conf = ExternalSignatureDigitalSigningDeskConfiguration.getInstance();

		String basePath = confGeneral.getProductionMode() ? conf.getDigitalSignSigningDeskProductionModeURL() : conf.getDigitalSignSigningDeskHomologationModeURL();

		if (!ExternalSystemSignatureConfiguration.getInstance().getActive()) {
			throw new ExternalSystemSignatureException(EXTERNAL_SYSTEM_SIGNATURE_IS_NOT_ACTIVE);
		}

		try {
			String url = basePath + WORKFLOW_INFORMATION_SERVICE;

			CloseableHttpClient httpClient = HttpClientBuilder.create().build();

			HttpGet get = new HttpGet(url);
			get.addHeader(CONTENT_TYPE, APPLICATION_JSON);
			get.addHeader(API_KEY, conf.getApiKey());
			// Takes the token through getAPIToken, so a workflow query may first trigger a probe
			// by testToken and a token refresh.
			get.addHeader(API_TOKEN, getAPIToken());

			URI uri = new URIBuilder(get.getURI()).addParameter(ID_PARAMETER, workflowId).build();
			get.setURI(uri);

			HttpResponse response = httpClient.execute(get);
			HttpEntity entity = response.getEntity();
			String responseString = EntityUtils.toString(entity, UTF_8);

			httpClient.close();

			WorkflowInformationResponse workflowInformationResponse = new Gson().fromJson(responseString, WorkflowInformationResponse.class);

			// Only 200 counts as success. 403 and 400 throw with the code and responseDescription,
			// and 500 throws with errorCode and responseDescription. Any unlisted code is
			// returned, and every throw here is wrapped by the catch below.
			if (workflowInformationResponse.getResponseCode().equals(RESPONSE_CODE_SUCESS)) {

			} else {
				if (workflowInformationResponse.getResponseCode().equals(RESPONSE_CODE_FORBIDEN)) {
					throw new ExternalSystemSignatureException(RESPONSE_CODE_FORBIDEN + " - " + workflowInformationResponse.getResponseDescription());
				} else if (workflowInformationResponse.getResponseCode().equals(RESPONSE_CODE_BAD_REQUEST)) {
					throw new ExternalSystemSignatureException(RESPONSE_CODE_BAD_REQUEST + " - " + workflowInformationResponse.getResponseDescription());
				} else if (workflowInformationResponse.getResponseCode().equals(RESPONSE_CODE_INTERNAL_SERVER_ERROR)) {
					throw new ExternalSystemSignatureException(workflowInformationResponse.getErrorCode() + " - " + workflowInformationResponse.getResponseDescription());
				}
			}

			return workflowInformationResponse;
		}
		catch (Exception e) {
			throw new ExternalSystemSignatureException(e);
		}
	}

	/**
	 * Call to validate the given token
	 * 
	 * @param token
	 * @return
	 * @throws ExternalSystemSignatureException
	 * @throws ConfigurationException
	 * @throws URISyntaxException
	 * @throws IOException
	 */
	public WorkflowInformationResponse testToken(String token) throws ConfigurationException, IOException, ExternalSystemSignatureException, URISyntaxException {

		// Takes the token as an argument instead of calling getAPIToken, which lets getAPIToken
		// call this method without looping back into itself.
		ExternalSystemSignatureConfiguration confGeneral = ExternalSystemSignatureConfiguration.getInstance();
		ExternalSignatureDigitalSigningDeskConfiguration conf = ExternalSignatureDigitalSigningDeskConfiguration.getInstance();

		String basePath = confGeneral.getProductionMode() ? conf.getDigitalSignSigningDeskProductionModeURL() : conf.getDigitalSignSigningDeskHomologationModeURL();

		if (!ExternalSystemSignatureConfiguration.getInstance().getActive()) {
			throw new ExternalSystemSignatureException(EXTERNAL_SYSTEM_SIGNATURE_IS_NOT_ACTIVE);
		}

		try {
			String url = basePath + WORKFLOW_INFORMATION_SERVICE;

			CloseableHttpClient httpClient = HttpClientBuilder.create().build();
			HttpGet get = new HttpGet(url);
			get.addHeader(CONTENT_TYPE, APPLICATION_JSON);
			get.addHeader(API_KEY, conf.getApiKey());
			// The token under test is sent as is, even when it is the cached one being
			// revalidated.
			get.addHeader(API_TOKEN, token);

			// The fixed id 0 is used for every probe. getAPIToken only reacts to a failure whose
			// message contains 403, so a 400 or 500 for this id throws here but leaves the cached
			// token in place.
			URI uri = new URIBuilder(get.getURI()).addParameter(ID_PARAMETER, ID_FOR_TOKEN_TEST).build();
			get.setURI(uri);

			HttpResponse response = httpClient.execute(get);
			HttpEntity entity = response.getEntity();
			String responseString = EntityUtils.toString(entity, UTF_8);

			httpClient.close();

			WorkflowInformationResponse workflowInformationResponse = new Gson().fromJson(responseString, WorkflowInformationResponse.class);

			// Same code handling as getWorkFlowInformation. The 403 message begins with "403 - ",
			// which is the text getAPIToken searches for in the exception it catches.
			if (workflowInformationResponse.getResponseCode().equals(RESPONSE_CODE_SUCESS)) {

			} else {
				if (workflowInformationResponse.getResponseCode().equals(RESPONSE_CODE_FORBIDEN)) {
					throw new ExternalSystemSignatureException(RESPONSE_CODE_FORBIDEN + " - " + workflowInformationResponse.getResponseDescription());
				} else if (workflowInformationResponse.getResponseCode().equals(RESPONSE_CODE_BAD_REQUEST)) {
					throw new ExternalSystemSignatureException(RESPONSE_CODE_BAD_REQUEST + " - " + workflowInformationResponse.getResponseDescription());
				} else if (workflowInformationResponse.getResponseCode().equals(RESPONSE_CODE_INTERNAL_SERVER_ERROR)) {
					throw new ExternalSystemSignatureException(workflowInformationResponse.getErrorCode() + " - " + workflowInformationResponse.getResponseDescription());
				}
			}

			return workflowInformationResponse;
		}
		catch (Exception e) {
			throw new ExternalSystemSignatureException(e);
		}
	}
}
