package swagger.must.digital.client.business.auth;

import java.util.List;
import java.util.Map;

import swagger.must.digital.client.business.Pair;

/**
 * Bearer authentication with an OAuth2 access token: adds "Authorization: Bearer token" to each
 * call once a token is set.
 */
public class OAuth implements Authentication {

    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void applyToParams(List<Pair> queryParams, Map<String, String> headerParams) {
        if (accessToken != null) {
            headerParams.put("Authorization", "Bearer " + accessToken);
        }
    }
}
