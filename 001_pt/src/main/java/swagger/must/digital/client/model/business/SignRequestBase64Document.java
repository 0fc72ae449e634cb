package swagger.must.digital.client.model.business;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Request body for signing base64 documents. Every field starts null, so a field never set stays
 * null rather than taking a default.
 */
public class SignRequestBase64Document {
  @SerializedName("description")
  private String description = null;

  @SerializedName("documents")
  private List<SignDocumentBase64Document> documents = null;

  @SerializedName("externalReference")
  private String externalReference = null;

  @SerializedName("preservationInfo")
  private PreservationInfo preservationInfo = null;

  @SerializedName("returnSignedContent")
  private Boolean returnSignedContent = null;

  /**
   * Fluent form of setDescription. It returns this so calls chain, e.g. new
   * SignRequestBase64Document().description("x").externalReference("y").
   */
  public SignRequestBase64Document description(String description) {
    this.description = description;
    return this;
  }

  
  /**
   * Contextualization of the request. This information will be presented to signers, if applicable.
   * @return description
  **/
   @ApiModelProperty(example = "Some context.", required = true, value = "Contextualization of the request. This information will be presented to signers, if applicable.")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Keeps the caller's list itself, not a copy. Later changes to that list show in this request,
   * and addDocumentsItem appends into it, which throws if the list cannot be modified.
   */
  public SignRequestBase64Document documents(List<SignDocumentBase64Document> documents) {
    this.documents = documents;
    return this;
  }

  public SignRequestBase64Document addDocumentsItem(SignDocumentBase64Document documentsItem) {
    // The list is created only on the first add, so documents stays null until a document is added
    // or a list is set. equals treats a null list and an empty list as different.
    if (this.documents == null) {
      this.documents = new ArrayList<SignDocumentBase64Document>();
    }
    // No duplicate or null check: adding the same document twice makes it appear twice in the
    // list.
    this.documents.add(documentsItem);
    return this;
  }

  
  /**
   * Details about the document list to sign.
   * @return documents
  **/
   @ApiModelProperty(value = "Details about the document list to sign.")
  public List<SignDocumentBase64Document> getDocuments() {
    // Returns the held list, or null if none was ever set or added.
    return documents;
  }

  public void setDocuments(List<SignDocumentBase64Document> documents) {
    this.documents = documents;
  }

  public SignRequestBase64Document externalReference(String externalReference) {
    this.externalReference = externalReference;
    return this;
  }

  
  /**
   * Unique external reference id set by the client service. This should be used to query the document status if
   * an infrastructure error occurs during operation execution that could leave its status incoherent between
   * client and server. A good approach is to have the service client id prefixed to the external reference to avoid
   * collisions with other external references already registered in the system.
   * @return externalReference
  **/
   @ApiModelProperty(example = "Ext_Ref", required = true, value = "Unique external reference id set by the client service. This should be used to query the document status if an infrastructure error occurs during operation execution that could leave its status incoherent between client and server. A good approach is to have the service client id prefixed to the external reference to avoid collisions with other external references already registered in the system.")
  public String getExternalReference() {
    return externalReference;
  }

  public void setExternalReference(String externalReference) {
    this.externalReference = externalReference;
  }

  public SignRequestBase64Document preservationInfo(PreservationInfo preservationInfo) {
    this.preservationInfo = preservationInfo;
    return this;
  }

  
  /**
   * Information attributes for the preservation of the list of signDocument for the defined period.  The preservation will only occur
   * after a successful signDocument signature creation. This option is not available for base package subscription.
   * @return preservationInfo
  **/
   @ApiModelProperty(value = "Information attributes for the preservation of the list of signDocument for the defined period.  The preservation will only occur after a successful signDocument signature creation. This option is not available for base package subscription.")
  public PreservationInfo getPreservationInfo() {
    return preservationInfo;
  }

  public void setPreservationInfo(PreservationInfo preservationInfo) {
    this.preservationInfo = preservationInfo;
  }

  /**
   * Boxed Boolean, so null means unset and is distinct from false.
   */
  public SignRequestBase64Document returnSignedContent(Boolean returnSignedContent) {
    this.returnSignedContent = returnSignedContent;
    return this;
  }

  
  /**
   * States if the signed content (in base64 format) should be returned in the SignOperation response. For better performance should be set as false (no documents content in 
response), and using the document detail APIs to retrieve the contents.
   * @return returnSignedContent
  **/
   @ApiModelProperty(value = "States if the signed content (in base64 format) should be returned in the SignOperation response. For better performance should be set as false (no documents content in response), and using the document detail APIs to retrieve the contents.")
  public Boolean isReturnSignedContent() {
    // May return null. Unboxing the result into a boolean throws NullPointerException.
    return returnSignedContent;
  }

  public void setReturnSignedContent(Boolean returnSignedContent) {
    this.returnSignedContent = returnSignedContent;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass test means a subclass instance never equals a plain instance, even with the
    // same fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SignRequestBase64Document signRequestBase64Document = (SignRequestBase64Document) o;
    // Two nulls compare equal. documents compares element by element in order, so the same
    // documents in another order are not equal.
    return Objects.equals(this.description, signRequestBase64Document.description) &&
        Objects.equals(this.documents, signRequestBase64Document.documents) &&
        Objects.equals(this.externalReference, signRequestBase64Document.externalReference) &&
        Objects.equals(this.preservationInfo, signRequestBase64Document.preservationInfo) &&
        Objects.equals(this.returnSignedContent, signRequestBase64Document.returnSignedContent);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields equals compares. Changing a field after the object is stored in
    // a hash-based collection leaves it under its old hash.
    return Objects.hash(description, documents, externalReference, preservationInfo, returnSignedContent);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SignRequestBase64Document {\n");
    
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    documents: ").append(toIndentedString(documents)).append("\n");
    sb.append("    externalReference: ").append(toIndentedString(externalReference)).append("\n");
    sb.append("    preservationInfo: ").append(toIndentedString(preservationInfo)).append("\n");
    sb.append("    returnSignedContent: ").append(toIndentedString(returnSignedContent)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Pushes the lines of a nested multi-line value right so they sit under this object. For
    // example "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
