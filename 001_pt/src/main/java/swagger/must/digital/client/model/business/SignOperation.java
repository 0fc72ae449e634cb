package swagger.must.digital.client.model.business;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of a batch signing: one DocumentResponse per document, in the order sent.
 */
public class SignOperation {
    @SerializedName("documentList")
    private List<DocumentResponse> documentList = null;

    public List<DocumentResponse> getDocumentList() {
        return this.documentList;
    }
}
