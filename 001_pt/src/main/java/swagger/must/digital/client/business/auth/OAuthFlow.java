/*
 * Lists the four OAuth flow kinds a client can declare.
 */
package swagger.must.digital.client.business.auth;

public enum OAuthFlow {
    accessCode,
    implicit,
    password,
    application;

    OAuthFlow() {
    }
}
