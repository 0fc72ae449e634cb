/*
 * A Gson-mapped request body that pairs a document with the signature settings to apply to it,
 * serialised as the JSON keys documentRequest and signatureInfo. Both fields are set through
 * fluent methods that return this or through plain setters, and equals, hashCode and toString
 * compare or print both fields.
 */
package swagger.must.digital.client.model.business;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(
        description = "Details about the sign document for sign."
)
public class SignDocumentBase64Document {
    /**
     * Starts null, and nothing in this class enforces the required flag declared on its getter.
     */
    @SerializedName("documentRequest")
    private Base64Document documentRequest = null;
    /**
     * Also null until set; an unset value has to be supplied before the object is useful as a
     * signing request.
     */
    @SerializedName("signatureInfo")
    private SignatureInfo signatureInfo = null;

    public SignDocumentBase64Document() {
    }

    /**
     * Fluent setter that allows chaining, e.g. new
     * SignDocumentBase64Document().documentRequest(doc).signatureInfo(info).
     */
    public SignDocumentBase64Document documentRequest(Base64Document documentRequest) {
        this.documentRequest = documentRequest;
        return this;
    }

    @ApiModelProperty(required = true,value = "Document to be signed.")
    public Base64Document getDocumentRequest() {
        return this.documentRequest;
    }

    public void setDocumentRequest(Base64Document documentRequest) {
        this.documentRequest = documentRequest;
    }

    public SignDocumentBase64Document signatureInfo(SignatureInfo signatureInfo) {
        this.signatureInfo = signatureInfo;
        return this;
    }

    @ApiModelProperty(required = true,value = "Information attributes for the signature to be created on the documentRequest.")
    public SignatureInfo getSignatureInfo() {
        return this.signatureInfo;
    }

    public void setSignatureInfo(SignatureInfo signatureInfo) {
        this.signatureInfo = signatureInfo;
    }

    /**
     * Two requests are equal when both nested objects are equal by their own equals, or both are
     * null; a subclass instance never compares equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            SignDocumentBase64Document signDocumentBase64Document = (SignDocumentBase64Document)o;
            return Objects.equals(this.documentRequest, signDocumentBase64Document.documentRequest) && Objects.equals(this.signatureInfo, signDocumentBase64Document.signatureInfo);
        } else {
            return false;
        }
    }

    /**
     * Hashes the same two fields used by equals, so equal requests produce equal hashes.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.documentRequest, this.signatureInfo});
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SignDocumentBase64Document {\n");
        sb.append("    documentRequest: ").append(this.toIndentedString(this.documentRequest)).append("\n");
        sb.append("    signatureInfo: ").append(this.toIndentedString(this.signatureInfo)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Returns "null" for a missing value and indents nested multi-line toString output by four
     * spaces under its label.
     */
    private String toIndentedString(Object o) {
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }
}
