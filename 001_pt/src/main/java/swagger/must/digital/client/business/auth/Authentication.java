/*
 * Implementations receive a request's query-parameter list and header map to apply credentials to.
 */
package swagger.must.digital.client.business.auth;

import java.util.List;
import java.util.Map;

import swagger.must.digital.client.business.Pair;

public interface Authentication {
    void applyToParams(List<Pair> queryParams, Map<String, String> headerParams);
}
