/*
 * Contract for a scheme that applies itself to a request by changing the passed query, header and
 * cookie collections in place, given the payload, HTTP method and URI, and may fail with
 * ApiException.
 */
package openapi.pt.gov.autenticacao.scap.signature.client.business.auth;

import java.net.URI;
import java.util.List;
import java.util.Map;

import openapi.pt.gov.autenticacao.scap.signature.client.business.ApiException;
import openapi.pt.gov.autenticacao.scap.signature.client.business.Pair;

public interface Authentication {
    void applyToParams(List<Pair> queryParams, Map<String, String> headerParams, Map<String, String> cookieParams, String payload, String method, URI uri) throws ApiException;
}
