package swagger.must.digital.client.api.business;

import swagger.must.digital.client.business.ApiClient;
import swagger.must.digital.client.business.ApiException;
import swagger.must.digital.client.model.business.SignOperation;
import swagger.must.digital.client.model.business.SignRequestBase64Document;

/**
 * The document signing calls of SIGNSTASH, at the base path of its ApiClient.
 */
public class DocumentSignService_Api {

    /** Path of the batch signing of base64 documents under the base path. */
    public static final String SIGN_BATCH_BASE64_PATH = "/sign/batch/base64";

    private final ApiClient apiClient = new ApiClient();

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Signs the request's documents in one batch; the reply lists each document with its signed
     * content when the request asks for it back.
     */
    public SignOperation signDocumentBatchBase64UsingPOST(SignRequestBase64Document request) throws ApiException {
        return apiClient.post(SIGN_BATCH_BASE64_PATH, request, SignOperation.class);
    }
}
