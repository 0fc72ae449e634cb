/*
 * Sends each call through one path: build the address from basePath and the path, let every
 * registered authentication add its query parameters and headers, POST the body as JSON, then turn
 * a 2xx reply into the return type or throw ApiException. setBasePath must be called before post,
 * and the authentications must be in the map before the call that needs them.
 */
package swagger.must.digital.client.business;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import swagger.must.digital.client.business.auth.Authentication;

/**
 * Calls the SIGNSTASH signing service at a base path: JSON bodies written and read with Gson over
 * Apache httpclient, with the credentials of every authentication put in getAuthentications()
 * (by name, e.g. "bearerAuth").
 */
public class ApiClient {

    /**
     * Joined to the path by plain concatenation, e.g. "/api" plus "/sign/batch/base64" gives
     * "/api/sign/batch/base64".
     */
    private String basePath;

    /**
     * A HashMap, so the authentications run in no set order; if two of them set the same header,
     * the last one wins.
     */
    private final Map<String, Authentication> authentications = new HashMap<String, Authentication>();

    private final Gson gson = new Gson();

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public Map<String, Authentication> getAuthentications() {
        return authentications;
    }

    /**
     * POSTs the body as JSON to the base path plus path and reads the 2xx reply as returnType.
     */
    public <T> T post(String path, Object body, Class<T> returnType) throws ApiException {
        // New lists on each call, so parameters from one call never carry over to the next.
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        for (Authentication authentication : authentications.values()) {
            authentication.applyToParams(queryParams, headerParams);
        }
        // A new client for each call, closed when the call ends, even on failure.
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            URIBuilder uri = new URIBuilder(basePath + path);
            for (Pair pair : queryParams) {
                uri.addParameter(pair.getName(), pair.getValue());
            }
            HttpPost post = new HttpPost(uri.build());
            for (Map.Entry<String, String> header : headerParams.entrySet()) {
                post.setHeader(header.getKey(), header.getValue());
            }
            // Set after the authentication headers, so it replaces any Accept header they put.
            post.setHeader("Accept", "application/json");
            post.setEntity(new StringEntity(gson.toJson(body), ContentType.APPLICATION_JSON));
            try (CloseableHttpResponse response = client.execute(post)) {
                int status = response.getStatusLine().getStatusCode();
                // An empty reply makes gson.fromJson return null rather than throw.
                String reply = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
                // Any status outside 200 to 299, e.g. 401, throws ApiException with the reply body
                // in its message.
                if (status < 200 || status > 299) {
                    throw new ApiException("HTTP " + status + " from " + post.getURI() + ": " + reply);
                }
                return gson.fromJson(reply, returnType);
            }
        } catch (IOException | URISyntaxException e) {
            throw new ApiException("Call to " + basePath + path + " failed: " + e.getMessage(), e);
        }
    }
}
