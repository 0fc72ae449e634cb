/*
 * Callback for an asynchronous API call: onSuccess gets the typed result and onFailure an
 * ApiException, each with status code and headers, while two methods report upload and download
 * byte progress.
 */
package openapi.pt.gov.autenticacao.scap.signature.client.business;

import java.util.List;
import java.util.Map;

public interface ApiCallback<T> {
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    void onUploadProgress(long bytesWritten, long contentLength, boolean done);

    void onDownloadProgress(long bytesRead, long contentLength, boolean done);
}
