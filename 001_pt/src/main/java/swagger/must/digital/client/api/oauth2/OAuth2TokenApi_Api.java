package swagger.must.digital.client.api.oauth2;

import java.util.Collections;

import swagger.must.digital.client.model.oauth2.TokenResponse;
import swagger.must.digital.client.oauth2.ApiClient;
import swagger.must.digital.client.oauth2.ApiException;

/**
 * The token call of the SIGNSTASH authorization server, at the base path of its ApiClient.
 */
public class OAuth2TokenApi_Api {

    /** Path of the token endpoint under the base path. */
    public static final String TOKEN_PATH = "/oauth/token";

    private final ApiClient apiClient = new ApiClient();

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Asks for an access token with the grant type given (e.g. "client_credentials"), the client
     * authenticated by the ApiClient's username and password.
     */
    public TokenResponse oauthToken(String grantType) throws ApiException {
        return apiClient.postForm(TOKEN_PATH, Collections.singletonMap("grant_type", grantType), TokenResponse.class);
    }
}
