/*
 * Posts URL-encoded forms to the authorization server and turns a 2xx JSON reply into the class
 * the caller asks for. The base path, username and password are set first and read again on each
 * call. postForm builds the request, opens a fresh HTTP client for it, and closes both the client
 * and the response before it returns. Any non-2xx status or I/O failure becomes an ApiException,
 * so callers handle a single checked type.
 */
package swagger.must.digital.client.oauth2;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Calls the SIGNSTASH authorization server at a base path: form posts over Apache httpclient with
 * HTTP Basic authentication by the username and password set, JSON replies read with Gson.
 */
public class ApiClient {

    private String basePath;

    private String username;

    private String password;

    private final Gson gson = new Gson();

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * POSTs the form to the base path plus path and reads the 2xx reply as returnType.
     */
    public <T> T postForm(String path, Map<String, String> form, Class<T> returnType) throws ApiException {
        HttpPost post = new HttpPost(basePath + path);
        if (username != null) {
            // A username with no password sends "user:" as Basic credentials, encoded from UTF-8
            // bytes. Without a username, no Authorization header is added.
            String credentials = username + ":" + (password == null ? "" : password);
            post.setHeader("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        post.setHeader("Accept", "application/json");
        List<NameValuePair> fields = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> field : form.entrySet()) {
            fields.add(new BasicNameValuePair(field.getKey(), field.getValue()));
        }
        post.setEntity(new UrlEncodedFormEntity(fields, StandardCharsets.UTF_8));
        try (CloseableHttpClient client = HttpClients.createDefault(); CloseableHttpResponse response = client.execute(post)) {
            int status = response.getStatusLine().getStatusCode();
            // The body is read before the status check so that the failure message can include the
            // server's reply. A missing entity counts as an empty body.
            String reply = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            if (status < 200 || status > 299) {
                throw new ApiException("HTTP " + status + " from " + post.getURI() + ": " + reply);
            }
            return gson.fromJson(reply, returnType);
        } catch (IOException e) {
            throw new ApiException("Call to " + post.getURI() + " failed: " + e.getMessage(), e);
        }
    }
}
