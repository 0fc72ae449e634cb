package swagger.must.digital.client.model.oauth2;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the token endpoint: the access token and its lifetime in seconds.
 */
public class TokenResponse {
    @SerializedName("access_token")
    private String accessToken = null;
    @SerializedName("expires_in")
    private Integer expiresIn = null;

    public String getAccessToken() {
        return this.accessToken;
    }

    public Integer getExpiresIn() {
        return this.expiresIn;
    }
}
