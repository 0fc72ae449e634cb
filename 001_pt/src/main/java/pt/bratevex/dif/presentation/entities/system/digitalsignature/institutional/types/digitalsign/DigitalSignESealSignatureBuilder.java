/*
 * Seals PDFs through a remote signing service that never receives the document, only its hash.
 * signPDFInternal fetches the seal certificate chain with a bearer-authenticated JSON POST and
 * prepares the PDF through the base class to obtain the hash. It sends the base64 hash with a
 * freshly generated TOTP code to the sign-complete endpoint. The returned signed hash is then fed
 * to finalizeSignature. A configuration flag chooses between production and homologation URLs for
 * each call. A separate form-encoded path, invoke, exchanges an authorization code through
 * updateAuthorization.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.digitalsign;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.jboss.aerogear.security.otp.Totp;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.AbstractDigitalCertificateSignatureBuilder;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.DigitalSignatureConfigurations;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.dif.utils.system.JSONUtils;

public class DigitalSignESealSignatureBuilder extends AbstractDigitalCertificateSignatureBuilder {
	
	/**
	 * Map key under which invokeWithAccessToken stores the raw response text. Error messages read
	 * it back when the service reply lacks a signed hash.
	 */
	public static final String	JSON_RESULT_FROM_API									= "jsonResultFromAPI";
	public static final String ERROR_DESCRIPTION = "error_description";
	private static final String DIGITAL_SIGN_ESEAL_SIGNATURE_FIELD = "DigitalSignESEALSignatureField";		
	private static final String ERROR = "error";
	private static final String HASH_SIGNATURE = "hashSig";
	private static final String CERT_FRIENDLY_NAME = "certFriendlyName";
	
	/**
	 * The placeholders are replaced literally with String.replace by callSigCompleteTOTP, so every
	 * value is inserted exactly as given.
	 */
	private static final String DOC_TO_SIGN_JSON_CALL_TEMPLATE = 
			"{\"certAlias\": \"#CERT_ALIAS#\", \"docsToSign\": [{\"docAlias\": \"#DOC_ALIAS#\",\"hashAlg\": \"#HASH_ALG#\",\"hashToSign_64\": \"#HASH_TO_SIGN_64#\"}],"
			+ "\"sigReqDescr\": \"#SIG_REQ_DESCR#\", \"totpID\": \"#TOPTP_ID#\", \"totpValue\": \"#TOTP_VALUE#\"}" ;
	
	private static final String CERTIFICATE_BASE64 = "cert_64";
	private static final String CERTIFICATE_ALIAS = "certAlias";
	private static final String CERTIFICATE_FRIENDLY_NAME = "certFriendlyName";
	private static final String HASH_ALGORITHM_REPRESENTATION = "2.16.840.1.101.3.4.2.1"; //SHA-256
	private static final String TOPTP_ID = "totpID";
	/**
	 * #REPLACE# receives the certificate's friendly name. A name "Seal A" becomes "Seal A Sign
	 * Request Process".
	 */
	private static final String SIGN_REQ_DESCRIPTION = "#REPLACE# Sign Request Process";
	
	
	// Testing method
	public static void main(String[] args) throws Exception {
		DigitalSignESealSignatureBuilder digitalSignESealSignatureBuilder = new DigitalSignESealSignatureBuilder();
			
		digitalSignESealSignatureBuilder.invokeWithAccessToken("https://qscd-dev.digitalsign.pt/totp/getCertificateByTOTPID", null, null);
	}

	/**
	 * 
	 * @param url URL
	 * @param data Content (encoded)
	 * @return Content (unencoded) JSON (generally)
	 * @throws Exception 
	 */
	private static Map<String, Object> invoke(String url, StringBuffer data) throws Exception {
		HttpURLConnection con;
		
		if (url.toLowerCase().startsWith("https")) {
			con = (HttpsURLConnection) new URL(url).openConnection();
		}
		else {
			con = (HttpURLConnection) new URL(url).openConnection();
		}
		
		con.setDoInput(true);
		con.setDoOutput(true);

		String dataToSent = data.toString();
		
        con.setRequestProperty("Accept-Charset", "UTF-8");
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		con.setRequestProperty("charset", "UTF-8");
		// writeBytes below emits one byte per char, so the String length equals the number of
		// bytes sent.
		con.setRequestProperty("Content-Length", Integer.toString(dataToSent.length()));
		
		DataOutputStream wr = new DataOutputStream(con.getOutputStream());
		
		try {
			wr.writeBytes(dataToSent);
			wr.flush();
		} finally {
			wr.close();
		}

		int responseCode = con.getResponseCode();
		// Only 200, 201 and 202 count as success. For example, 204 does not.
		Boolean success = responseCode >= 200 && responseCode <= 202;

		InputStream is;
		
		// The body of a 4xx or 5xx response is read from the error stream. Any other code,
		// including 203, uses the normal input stream.
		if (responseCode >= 400) {
			is = con.getErrorStream();
		}
		else {
			is = con.getInputStream();
		}

		StringWriter writer = new StringWriter();
		try {
			IOUtils.copy(is, writer, "UTF-8");
		} finally {
			IOUtils.closeQuietly(is);
		}
		
		String result = writer.toString();

		// It should be (and probably is) JSON, so we parse it
		Map<String, Object> respMap = JSONUtils.jsonToMap(result);
		
		// Throws only for a non-success status whose parsed body lacks a "result" key and is not
		// blank. The exception message is the body with its line breaks removed. Otherwise the map
		// is returned even on failure.
		if (!success && !respMap.containsKey("result")) {
			BufferedReader reader = new BufferedReader(new StringReader(result));
			
			String line = null;
			String message = new String();
			StringBuffer sb = new StringBuffer(2048);
			
			while ((line = reader.readLine())  != null ) {
				message += line; 
			}
			
			if (StringUtils.isNotBlank(message)) {
				throw new Exception(message);
			}
		}
		
		return respMap;
	}
	
	private static void renewAccessToken() throws Exception {
		String url = "https://qscd-dev.digitalsign.pt/authenticate";
	
		StringBuffer data = new StringBuffer();
		data
			.append("client_id=example-client")
			.append("&client_secret=<CLIENT_SECRET>")
			.append("&grant_type=authorization_code")
			.append("&code=<AUTHORIZATION_CODE>")
			.append("&redirect_uri=http://localhost/example-client?productionMode=true");
		
		invoke(url, data);

	}
	
	/**
	 * Builds the sign request JSON from the template, generates a TOTP value, and posts it with
	 * the bearer token. The method returns the response only when it carries a signed hash.
	 */
	private Map<String, Object> callSigCompleteTOTP(DigitalSignatureConfigurations conf, String certificateAlias, String documentAlias, String hashToSign64, String signRequestDescription) throws Exception {
		String json = DOC_TO_SIGN_JSON_CALL_TEMPLATE;
		
		json = json.replace("#CERT_ALIAS#", certificateAlias);
		json = json.replace("#DOC_ALIAS#", documentAlias);
		json = json.replace("#HASH_ALG#", HASH_ALGORITHM_REPRESENTATION);
		json = json.replace("#HASH_TO_SIGN_64#", hashToSign64);
		String sigReqDescr = SIGN_REQ_DESCRIPTION;
		sigReqDescr = sigReqDescr.replace("#REPLACE#", signRequestDescription);
		json = json.replace("#SIG_REQ_DESCR#", sigReqDescr);
		json = json.replace("#TOPTP_ID#", conf.getDigitalSignEsealAuthorizerId());
		
		// The code is generated from the authorizer secret immediately before the request, because
		// TOTP values are only accepted within a short time window.
		Totp generator = new Totp(conf.getDigitalSignEsealAuthorizerSecret());
		String totp = generator.now();
		Calendar rightNow = Calendar.getInstance();
		int hour = rightNow.get(Calendar.HOUR_OF_DAY);
		int minutes = rightNow.get(Calendar.MINUTE);
		int seconds = rightNow.get(Calendar.SECOND);
		
		
		DIFLogger.getLogger().info(DigitalSignESealSignatureBuilder.class.getSimpleName()+ "TOTP generated at " + hour + ":" +  minutes +":" + seconds);
		
		
		json = json.replace("#TOTP_VALUE#", totp);
		
		StringBuffer data = new StringBuffer();
		data.append(json);
		
		Boolean productionMode = conf.getDigitalSignESealProductionMode(); 
		// productionMode is unboxed, so a null flag throws a NullPointerException here. The same
		// applies in getCertificate.
		String url = productionMode?conf.getDigitalSignESealProductionSigCompleteTOTPUri(): conf.getDigitalSignESealHomologationSigCompleteTOTPUri();
			
		Map<String, Object> resultMap = invokeWithAccessToken(url, data, conf.getDigitalSignESealAccessToken());
		
		// A service-reported error is checked first so its code and description surface. A reply
		// without either error or hashSig fails with the URL, the request JSON and the raw reply.
		if (resultMap.containsKey(ERROR)) {
			throw new Exception("Error Signing the document: errorCode: " + resultMap.get(ERROR) +  " | errorDescription: "+ resultMap.get(ERROR_DESCRIPTION));
		}
		if (!resultMap.containsKey(HASH_SIGNATURE)) {
			throw new Exception("Não foi devolvida a hash assinada. Call to service: " + url + " | Json:" + json+ " | Result: " + resultMap.get(JSON_RESULT_FROM_API));
		}
		
		return resultMap;
		
	}
	
	@Override
	protected byte[] createHash(InputStream dataToHash) throws NoSuchAlgorithmException, IOException {
		
		// Reads the whole stream into memory and returns its 32-byte SHA-256 digest.
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
	    byte[] bytes = IOUtils.toByteArray(dataToHash);
	    byte[] hash = digest.digest(bytes);
	    
	    return hash;
	}
	

	
	/**
	 * The request body is just {"totpID": "<authorizer id>"}. The reply is expected to carry the
	 * base64 certificate, its alias and its friendly name.
	 */
	private Map<String, Object> getCertificate(DigitalSignatureConfigurations conf) throws Exception {
		StringBuffer data = new StringBuffer();
		
	    data
	      	.append("{")
	      	.append("\"totpID\": \"" + conf.getDigitalSignEsealAuthorizerId()+ "\"}");
		  
		Boolean productionMode = conf.getDigitalSignESealProductionMode(); 
		String url = productionMode?conf.getDigitalSignESealProductionCertificateUri(): conf.getDigitalSignESealHomologationCertificateUri();

		Map<String, Object> resultMap = invokeWithAccessToken(url, data, conf.getDigitalSignESealAccessToken());
		
		if (resultMap.containsKey(ERROR)) {
			throw new Exception("Error getting the certificate data: errorCode: " + resultMap.get(ERROR) +  " | errorDescription: "+ resultMap.get(ERROR_DESCRIPTION));
		}
		
		return resultMap;
	}
	

	/**
	 * Unlike invoke, this method posts JSON with a bearer token and never throws on an error
	 * status. It always returns the parsed body, and callers inspect the error key themselves.
	 */
	private Map<String, Object> invokeWithAccessToken(String url, StringBuffer data, String bearer) throws Exception {
		HttpURLConnection con;
		
		if (url.toLowerCase().startsWith("https")) {
			con = (HttpsURLConnection) new URL(url).openConnection();
		}
		else {
			con = (HttpURLConnection) new URL(url).openConnection();
		}
			
		con.setDoInput(true);
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Authorization", "Bearer " + bearer);
		con.setRequestProperty("Content-Type", "application/json; utf-8");
		con.setRequestProperty("Accept", "application/json");
		Calendar rightNow = Calendar.getInstance();
		int hour = rightNow.get(Calendar.HOUR_OF_DAY);
		int minutes = rightNow.get(Calendar.MINUTE);
		int seconds = rightNow.get(Calendar.SECOND);
		
		DIFLogger.getLogger().info(DigitalSignESealSignatureBuilder.class.getSimpleName()+ " Call " + url + " at " + hour + ":" +  minutes +":" + seconds);

		OutputStream os = con.getOutputStream();
		try {
			// The body is encoded as UTF-8 before writing, so non-ASCII characters keep their full
			// bytes.
			byte[] input = data.toString().getBytes("utf-8");
			os.write(input, 0, input.length);
		} finally {
			os.close();
		}
			
		rightNow = Calendar.getInstance();
		hour = rightNow.get(Calendar.HOUR_OF_DAY);
		minutes = rightNow.get(Calendar.MINUTE);
		seconds = rightNow.get(Calendar.SECOND);
		
		DIFLogger.getLogger().info(DigitalSignESealSignatureBuilder.class.getSimpleName()+ " Call " + url + " response at " + hour + ":" +  minutes +":" + seconds);
		  
		int responseCode = con.getResponseCode();
		Boolean success = responseCode >= 200 && responseCode <= 202;

		InputStream is;
		
		if (responseCode >= 400) {
			is = con.getErrorStream();
		}
		else {
			is = con.getInputStream();
		}
		
		StringWriter writer = new StringWriter();
		try {
			IOUtils.copy(is, writer, "UTF-8");
		} finally {
			IOUtils.closeQuietly(is);
		}
		
		String result = writer.toString();
		// It should be (and probably is) JSON, so we parse it
		if (result != null && result.startsWith("[") && result.endsWith("]")) {
			result = result.substring(1, result.length()-1);
		}
		Map<String, Object> respMap = JSONUtils.jsonToMap(result);
		// The stored raw text is the string after any array brackets were stripped.
		respMap.put(JSON_RESULT_FROM_API, result);

		return respMap;
	}

	@Override
	public ByteArrayOutputStream signPDFInternal(byte[] pdfToSign, DigitalSignatureConfigurations conf, String name, Boolean forceAllowFurtherChanges) 
			throws Exception {
		ByteArrayOutputStream signedDocumentByteArrayOutputStream = null;
		Map<String, Object> certificateResultMap = getCertificate(conf);
		
		//If there are DEAD signature rows it will be removed
		resetDeadQueueForConfiguration(conf.getId());
		
		// Without a non-null cert_64 entry, nothing can be signed and the method fails.
		if (certificateResultMap.containsKey(CERTIFICATE_BASE64) && certificateResultMap.get(CERTIFICATE_BASE64) != null) {
			byte[] decoded = Base64.getDecoder().decode(certificateResultMap.get(CERTIFICATE_BASE64).toString());
			Collection<? extends Certificate> collection = null;
			
			try {
				// generateCertificates accepts several concatenated certificates, so the chain
				// keeps the order in which they appear in the decoded data.
				collection = CertificateFactory.getInstance("X.509").generateCertificates(new ByteArrayInputStream(decoded));
			}catch(CertificateException e) {
				throw e;
			}
			
			Certificate[] certChain = new Certificate[collection.size()];;
	        
	        Iterator<? extends Certificate> iterator = collection.iterator();
	        int i = 0;
	        while(iterator.hasNext()){
	        	certChain[i++] = iterator.next();
	        }
	        
	        // createHashSignature receives no conf argument, so appearance and position are stored
	        // on the builder beforehand.
	        super.setContact(conf.getSignatureAppearanceContact());
	        super.setLocation(conf.getSignatureAppearanceLocation());
	        super.setReason(conf.getSignatureAppearanceReason());
	        
	        initializePositionAndVisibility(conf);
	        
	        byte[] hash = createHashSignature(null, certChain, pdfToSign, DIGITAL_SIGN_ESEAL_SIGNATURE_FIELD, DIGITAL_SIGNATURE_256_SIZE, null, null);
	        
	        // The base64 digest becomes the hashToSign_64 field of the sign request.
	        String digest = new String(Base64.getEncoder().encode(hash));
	        
    		// The caller's name becomes the document alias. The certificate alias and friendly
    		// name entries must be present, or toString throws here.
    		Map<String, Object> signatureCallResultMap = callSigCompleteTOTP(conf, certificateResultMap.get(CERTIFICATE_ALIAS).toString(), name, digest, certificateResultMap.get(CERT_FRIENDLY_NAME).toString());
	        
    		String signedHashBase64 = signatureCallResultMap.get(HASH_SIGNATURE).toString();
    		byte[] signedHash = Base64.getDecoder().decode(signedHashBase64);
    		
    		// finalizeSignature takes only the signed hash, so it relies on the state the earlier
    		// createHashSignature call left on this builder. Both calls must stay in this order on
    		// the same instance.
    		signedDocumentByteArrayOutputStream = finalizeSignature(signedHash);
	            		
		} else {
			throw new Exception("The certificate is not configured in digitalsign.pt.");
		}
		return signedDocumentByteArrayOutputStream;
	}

	@Override
	public ByteArrayOutputStream signXMLInternal(byte[] XmlToSign, DigitalSignatureConfigurations conf, String name, Boolean forceAllowFurtherChanges, 
			String xmlNodeToSign) throws Exception {	
		
		//If there are DEAD signature rows it will be removed
		resetDeadQueueForConfiguration(conf.getId());
		return null;
	}
	
	/**
	 * The values are appended as given, without URL encoding, so they must already be form-safe.
	 * The service reply is returned as a map through invoke, which throws only under its own error
	 * rule.
	 */
	public Map<String, Object> updateAuthorization(String code, String url, String client, String secret, String redirectUri) throws Exception {
		
				
		StringBuffer data = new StringBuffer();
		data
			.append("client_id=" + client)
			.append("&client_secret=" + secret)
			.append("&grant_type=authorization_code")
			.append("&code=" + code)
			.append("&redirect_uri=" + redirectUri);
		
		Map<String, Object> map = invoke(url, data);
		return map;
	}
	
}
