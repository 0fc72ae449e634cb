/*
 * Calls the Moodle REST web service and maps Moodle build numbers to release labels, overriding
 * the 2.3 client. invokeRESTJson builds the request URL from the host, the webservice path, the
 * token and the function name, and sends any parameters in the request body. It reads the whole
 * reply as UTF-8 text and returns it unchanged. A JSON object with an "exception" key becomes a
 * RESTException, and so do URL and I/O failures; their messages carry the URL with the token
 * masked. The connection is disconnected on every exit path.
 */
package pt.bratevex.dif.elearning.moodle.integration;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.IOUtils;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Moodle web services client
 * 
 */
public class MoodleIntegration2_5 extends MoodleIntegration2_3 {
	/**
	 * Returns the raw JSON text of the reply, so callers parse it themselves.
	 */
	@Override
	protected String invokeRESTJson(String functionName, String parameters, String host, String token) throws RESTException, ConfigurationException {
        
        HttpURLConnection con = null;
        String serverURL = "";
        // Same as serverURL but with the token masked, for logs and error messages
        String loggedURL = "";
        
        try {
        	
            // The host is used as given, so a host ending in a slash produces a double slash
            // before the webservice path.
            serverURL = host + "/" + getWebserviceURL() + "?wstoken=" + token + "&wsfunction=" + functionName + "&moodlewsrestformat=json";
            loggedURL = serverURL.replace("wstoken=" + token, "wstoken=***");

            DIFLogger.getLogger().debug(MoodleIntegration2_5.class.getSimpleName() +" || invokeRESTJson || serverURL : " + loggedURL + " \n");

            // The scheme check ignores case; both branches are held through the HttpURLConnection
            // type, so the code below is shared.
            if (serverURL.toLowerCase().startsWith("https")) {
                con = (HttpsURLConnection) new URL(serverURL).openConnection();
            }
            else {
                con = (HttpURLConnection) new URL(serverURL).openConnection();
            }     


            con.setRequestMethod("GET");
            
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.setRequestProperty("Content-Language", "en-US");  
        
            // Output must be enabled before getOutputStream is called, and only when a body will
            // be written.
            con.setDoOutput((parameters != null ? true : false ));
            con.setUseCaches (false);
            con.setDoInput(true);

            if (parameters !=null ) {
                // writeBytes keeps only the low byte of each char, so the parameters must already
                // be URL-encoded ASCII.
                DataOutputStream wr = new DataOutputStream (con.getOutputStream ());
                try {
                    wr.writeBytes (parameters);
                    wr.flush ();
                } finally {
                    wr.close ();
                }
            }
             
            
            // For HTTP error statuses this throws an IOException, which the IOException handler
            // below turns into a RESTException.
            InputStream is = con.getInputStream();
            
            StringWriter writer = new StringWriter();
            try {
                IOUtils.copy(is, writer, "UTF-8");
            } finally {
                is.close();
            }
            
            String jsonString = writer.toString();
            DIFLogger.getLogger().debug(MoodleIntegration2_5.class.getSimpleName() +" || invokeRESTJson || jsonString : " + jsonString + " \n");
            
            // A literal "null" reply, and any reply that does not parse to a JSON object, is
            // returned as is.
            if ( !"null".equals(jsonString)) {
	            Object jsonResponse = JSONValue.parse(jsonString);
	            if (jsonResponse instanceof JSONObject) {
	            	JSONObject obj=(JSONObject)jsonResponse;
	            	if (obj.get("exception")!=null) {
	            		// For example, errorcode "invalidtoken", exception "moodle_exception" and
	            		// message "Invalid token" give "[invalidtoken] moodle_exception: Invalid
	            		// token".
	            		String error = "["+ obj.get("errorcode")+ "] ";
	            		error += obj.get("exception") +  ": " +      obj.get("message");
	            		if (obj.get("debuginfo")!=null) {
	            			error += " (" + obj.get("debuginfo") + ")" ; 
	            		}
	            		
	            		String errorMessage = MoodleIntegration2_5.class.getSimpleName() +" | invokeRESTJson: \n";
	                    // The parameters are logged after the masked URL, with passwords masked.
	                    errorMessage += "Moodle Webservice call: "+ loggedURL + "&" + maskPasswords(parameters) + "\n";
	                    errorMessage += "Exception: \n";
	                    errorMessage += error + "\n";
	                    
						// RESTException is not an IOException, so it passes the handlers below,
						// while the finally block still disconnects.
						throw new RESTException(errorMessage);
	            	}
	            	 
	            }
            }
            
            // Return the response (Moodle returns the response as JSON).
            
            return jsonString;
        } catch (MalformedURLException e) {
            String errorMessage = MoodleIntegration2_5.class.getSimpleName() +" | invokeRESTJson: \n";
            errorMessage += "Moodle Webservice call: "+ loggedURL + "&" + maskPasswords(parameters) + "\n";
            errorMessage += "Exception: \n";
            errorMessage += e.getMessage() + "\n";
            throw new RESTException(errorMessage);
        } catch (IOException e) {
        	String errorMessage = MoodleIntegration2_5.class.getSimpleName() +" | invokeRESTJson: \n";
            errorMessage += "Moodle Webservice call: "+ loggedURL + "&" + maskPasswords(parameters) + "\n";
            errorMessage += "Exception: \n";
            errorMessage += e.getMessage() + "\n";
            throw new RESTException(errorMessage);
		} finally {
            // con stays null when the failure happens before openConnection.
            if (con != null) {
                con.disconnect();
            }
		}
    }

	@Override
	protected String lookupVersion(long major) {
		// The map is rebuilt on each call; an unknown build returns null, and two builds both map
		// to "2.2".
		Map<Long, String> buildToRepresentation = new HashMap<Long, String>();
        buildToRepresentation.put((long) 20140512, "2.7");
        buildToRepresentation.put((long) 20130514, "2.5");
        buildToRepresentation.put((long) 20121203, "2.4");
        buildToRepresentation.put((long) 20120625, "2.3");
        buildToRepresentation.put((long) 20120216, "2.2");
        buildToRepresentation.put((long) 20111205, "2.2");
        buildToRepresentation.put((long) 20110701, "2.1");
        buildToRepresentation.put((long) 20110330, "2.0");

        // The long argument is boxed to Long, which matches the keys cast to long; for example,
        // 20130514 returns "2.5".
        return buildToRepresentation.get(major);
	}
	
	
}
