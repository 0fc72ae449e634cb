/*
 * Checks an OAuth access token against the resource server and keeps the result. isTokenValid
 * passes the token to getAUTHResourceServerAPIResponse, which POSTs it as JSON to the URL from
 * AutenticacaoGovOAUTH2Configurations. It turns the reply into an ApiResponse holding either a
 * name-to-value map of citizen attributes or an ErrorMessage. That ApiResponse is cached in the
 * apiResponse field shared by all methods, so later checks reuse it without a new request until
 * resetApiRepesponse or setApiResponse(null) clears it; a caller checking a different token must
 * clear it first.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.oauth;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.oauth.objects.ApiResponse;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.oauth.objects.ErrorMessage;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.oauth.objects.ErrorType;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.dif.utils.system.JSONUtils;
import pt.bratevex.utils.common.StringUtils;

public class AutenticacaoGovOAUTH2 {
	
	/**
	 * Same value as ApiResponse.NIC; NOME_COMPLETO below likewise matches
	 * ApiResponse.NOME_COMPLETO.
	 */
	public static final String NIC              = "http://interop.gov.pt/MDC/Cidadao/NIC";
	
	public static final String NOME_COMPLETO    = "http://interop.gov.pt/MDC/Cidadao/NomeCompleto";
	
	
	/**
	 * Null until the first lookup; after that it holds the last result, success or error, until
	 * cleared.
	 */
	ApiResponse apiResponse;
	
	
	/**
	 * Never returns null: every path either keeps the cached object or creates a new one.
	 */
	private ApiResponse getAUTHResourceServerAPIResponse(String token) {
		
		try {
		
			// The resource server is only queried when no response is cached
			if (apiResponse == null) {
				
				// Builds the body {"token": ...} with Jackson, so quotes or backslashes in the
				// token are escaped rather than breaking the JSON.
				String jsonInputString = new ObjectMapper().writeValueAsString(Collections.singletonMap("token", token));
				StringBuffer response = new StringBuffer();
				URL url = new URL(AutenticacaoGovOAUTH2Configurations.getInstance().getOAUTHResourceServerAPIUrl());
				HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json; utf-8");
				conn.setRequestProperty("Accept", "application/json");
				conn.setDoOutput(true);
				conn.setDoInput(true);
		
				try (OutputStream os = conn.getOutputStream()) {
					byte[] input = jsonInputString.getBytes("utf-8");
					os.write(input, 0, input.length);
				}
		
				int responseCode = conn.getResponseCode();
				String responseLine = null;
				BufferedReader reader = null;
				// Only codes 200, 201 and 202 count as success; any other code, for example 400,
				// is read from the error stream and parsed as an error object.
				Boolean success = ((responseCode >= 200) && (responseCode <= 202));
				if (success) {
					reader = new BufferedReader(
						new InputStreamReader(conn.getInputStream(), "utf-8"));
				}
				else {
					reader = new BufferedReader(
						new InputStreamReader(conn.getErrorStream(), "utf-8"));
				}
		
				StringBuilder builder = new StringBuilder();
		
				try {
					while ((responseLine = reader.readLine()) != null) {
						// Lines are trimmed and joined without newlines, so the logged and parsed
						// JSON is one string.
						builder.append(responseLine.trim());
					}
				}
				finally {
					// The finally block closes the reader and drops the connection even when
					// reading throws.
					reader.close();
					conn.disconnect();
				}
				
				String json = builder.toString();
				
				if(DIFLogger.getLogger().isDebugEnabled()){			
					DIFLogger.getLogger().debug(AutenticacaoGovOAUTH2.class.getName() + ".getAUTHResourceServerAPIResponse(token) | Response: " + json );
				}
				
				// A fresh object is created before parsing, so the catch below can reuse it if
				// parsing then fails.
				apiResponse = new ApiResponse();
				
				if (success) {
				    ObjectMapper objectMapper = new ObjectMapper();
				    // The success body must be a JSON array of objects with name, state and value;
				    // only name and value are kept, and for a repeated name the later entry
				    // overwrites the earlier one.
				    JSONPersonAttributeObject[] jsonPersonAttributeObjects = objectMapper.readValue(json, JSONPersonAttributeObject[].class);
				    Map<String,String> citizenAttributes = new HashMap<String,String>();
				    
				    for (JSONPersonAttributeObject jsonPersonAttributeObject: jsonPersonAttributeObjects) {
				    	citizenAttributes.put(jsonPersonAttributeObject.name, jsonPersonAttributeObject.value);
				    }
				    
				    apiResponse.setCitizenAttributes(citizenAttributes);
				}
				else {
					
					// The error body is expected to be a JSON object with code and message
					// entries; any exception while reading them ends in the catch below.
					Map<String, Object> errorInfoMap = JSONUtils.jsonToMap(json);
					
					if(DIFLogger.getLogger().isDebugEnabled()){			
					    DIFLogger.getLogger().debug(
					        AutenticacaoGovOAUTH2.class.getName() + ".getAUTHResourceServerAPIResponse(token) | Response error | code:"+errorInfoMap.get("code")+" | message:"+errorInfoMap.get("message") );
					}
	
				    ErrorMessage errorMessage = new ErrorMessage();
				    errorMessage.setCode(errorInfoMap.get("code").toString());
				    errorMessage.setMessage(errorInfoMap.get("message").toString());
				    apiResponse.setErrorMessage(errorMessage);
				}
			}
		}
		catch(Exception e) {	
			// Any failure in the request or in parsing becomes an error with the EXCEPTION code
			// and the exception's message.
			ErrorMessage errorMessage = new ErrorMessage();
			errorMessage.setCode(ErrorType.EXCEPTION.getId());
			errorMessage.setMessage(e.getMessage());
			// If the failure came after the new ApiResponse was made, that object is kept and only
			// its error message is replaced.
			if (apiResponse == null) {
				apiResponse = new ApiResponse();
			}
			apiResponse.setErrorMessage(errorMessage);
		}
		
		return apiResponse;
	}
	
	
	
	public ApiResponse getApiResponse() {
		return apiResponse;
	}



	public void setApiResponse(ApiResponse apiResponse) {
		this.apiResponse = apiResponse;
	}



	/**
	 * Returns false for a null token without sending a request or touching the cache.
	 */
	public Boolean isTokenValid(String token) throws IOException {
		
		if(token == null)
			return false;
		
		apiResponse = getAUTHResourceServerAPIResponse(token);
		
		// Only an INVALID_TOKEN error clears the cache, so the next call asks the server again;
		// any other error stays cached and is returned again on later calls.
		if(apiResponse.getErrorMessage() != null 
		   && apiResponse.getErrorMessage().getCode() != null
		   && StringUtils.equals(ErrorType.INVALID_TOKEN.getId(), apiResponse.getErrorMessage().getCode())
		) {
			apiResponse  = null;
			return false;
		}
		
		// A valid token needs a response with no error and a non-null attribute map.
		if (apiResponse == null || apiResponse.getErrorMessage() != null || apiResponse.getCitizenAttributes() == null) {
			return false;
		}
		
		return true;
	}
	
	
	public void resetApiRepesponse() {
		
		apiResponse  = null;
	}
	
	
	/**
	 * Jackson fills these objects through their setters; the loop above reads name and value
	 * straight from the fields.
	 */
	public static class JSONPersonAttributeObject {
		String name;
		
		String state;
		
		String value;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
