/*
 * Holds one authorization request for a signing operation and converts it to and from JSON with
 * Gson, checking incoming JSON before binding it. The fluent methods and setters only fill fields
 * and do no checks. All checking happens on the read path: the nested CustomTypeAdapterFactory
 * parses input into a JsonObject, passes it to validateJsonObject, and only then hands it to
 * Gson's reflective adapter. validateJsonObject works from the two static key sets and calls the
 * validateJsonObject methods of the nested DTO types for list elements and citizenInfo. Writing
 * does no checking at all.
 */
package openapi.pt.gov.autenticacao.scap.signature.client.model.business;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import openapi.pt.gov.autenticacao.scap.signature.client.business.JSON;

/**
 * Field values are kept exactly as given, so a request built in code can have null or empty values
 * that validateJsonObject would reject if the same data were read from JSON.
 */
public class SSAuthorizationRequestDTO {
  public static final String SERIALIZED_NAME_PROCESS_ID = "processId";
  @SerializedName(SERIALIZED_NAME_PROCESS_ID)
  private String processId;

  public static final String SERIALIZED_NAME_CREDENTIAL_ID = "credentialId";
  @SerializedName(SERIALIZED_NAME_CREDENTIAL_ID)
  private String credentialId;

  public static final String SERIALIZED_NAME_TOTP = "totp";
  @SerializedName(SERIALIZED_NAME_TOTP)
  private String totp;

  public static final String SERIALIZED_NAME_NUM_SIGNATURES = "numSignatures";
  /**
   * Boxed Integer, so it stays null until set. validateJsonObject checks that this key is present
   * but does not check its JSON type.
   */
  @SerializedName(SERIALIZED_NAME_NUM_SIGNATURES)
  private Integer numSignatures;

  public static final String SERIALIZED_NAME_DOCUMENT_HASHES_INFO = "documentHashesInfo";
  /**
   * Starts as an empty list so addDocumentHashesInfoItem works on a new object. If a null list is
   * passed to the setter or to the fluent method, a later add throws NullPointerException.
   */
  @SerializedName(SERIALIZED_NAME_DOCUMENT_HASHES_INFO)
  private List<SSAuthorizationHashInfoDTO> documentHashesInfo = new ArrayList<>();

  public static final String SERIALIZED_NAME_ATTRIBUTE_PROVIDER_SIGNATURES = "attributeProviderSignatures";
  @SerializedName(SERIALIZED_NAME_ATTRIBUTE_PROVIDER_SIGNATURES)
  private List<SSAttributeProviderSignatureInfoDTO> attributeProviderSignatures = new ArrayList<>();

  public static final String SERIALIZED_NAME_CITIZEN_INFO = "citizenInfo";
  @SerializedName(SERIALIZED_NAME_CITIZEN_INFO)
  private SSCitizenInfoDTO citizenInfo;

  public static final String SERIALIZED_NAME_CITIZEN_CERTIFICATE = "citizenCertificate";
  @SerializedName(SERIALIZED_NAME_CITIZEN_CERTIFICATE)
  private String citizenCertificate;

  public static final String SERIALIZED_NAME_CLIENT_NAME = "clientName";
  @SerializedName(SERIALIZED_NAME_CLIENT_NAME)
  private String clientName;


  /**
   * Fluent variants return this so calls can be chained, for example new
   * SSAuthorizationRequestDTO().processId(p).totp(t). They do the same plain assignment as the
   * matching setter.
   */
  public SSAuthorizationRequestDTO processId(String processId) {
    this.processId = processId;
    return this;
  }

   /**
   * Get processId
   * @return processId
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "")
  public String getProcessId() {
    return processId;
  }


  public void setProcessId(String processId) {
    this.processId = processId;
  }


  public SSAuthorizationRequestDTO credentialId(String credentialId) {
    this.credentialId = credentialId;
    return this;
  }

   /**
   * Get credentialId
   * @return credentialId
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "")
  public String getCredentialId() {
    return credentialId;
  }


  public void setCredentialId(String credentialId) {
    this.credentialId = credentialId;
  }


  public SSAuthorizationRequestDTO totp(String totp) {
    this.totp = totp;
    return this;
  }

   /**
   * Get totp
   * @return totp
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "")
  public String getTotp() {
    return totp;
  }


  public void setTotp(String totp) {
    this.totp = totp;
  }


  public SSAuthorizationRequestDTO numSignatures(Integer numSignatures) {
    this.numSignatures = numSignatures;
    return this;
  }

   /**
   * Get numSignatures
   * @return numSignatures
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "")
  public Integer getNumSignatures() {
    return numSignatures;
  }


  public void setNumSignatures(Integer numSignatures) {
    this.numSignatures = numSignatures;
  }


  /**
   * Stores the caller's list reference, not a copy, so later addDocumentHashesInfoItem calls also
   * change the caller's list.
   */
  public SSAuthorizationRequestDTO documentHashesInfo(List<SSAuthorizationHashInfoDTO> documentHashesInfo) {
    this.documentHashesInfo = documentHashesInfo;
    return this;
  }

  /**
   * Appends to whatever list is currently held, which may be one passed in earlier through
   * documentHashesInfo or setDocumentHashesInfo.
   */
  public SSAuthorizationRequestDTO addDocumentHashesInfoItem(SSAuthorizationHashInfoDTO documentHashesInfoItem) {
    this.documentHashesInfo.add(documentHashesInfoItem);
    return this;
  }

   /**
   * Get documentHashesInfo
   * @return documentHashesInfo
  **/
  @Nullable
  @ApiModelProperty(required = true, value = "")
  public List<SSAuthorizationHashInfoDTO> getDocumentHashesInfo() {
    // Returns the live list, so changes made through it show up in this object, in equals and in
    // serialization.
    return documentHashesInfo;
  }


  public void setDocumentHashesInfo(List<SSAuthorizationHashInfoDTO> documentHashesInfo) {
    this.documentHashesInfo = documentHashesInfo;
  }


  public SSAuthorizationRequestDTO attributeProviderSignatures(List<SSAttributeProviderSignatureInfoDTO> attributeProviderSignatures) {
    this.attributeProviderSignatures = attributeProviderSignatures;
    return this;
  }

  public SSAuthorizationRequestDTO addAttributeProviderSignaturesItem(SSAttributeProviderSignatureInfoDTO attributeProviderSignaturesItem) {
    this.attributeProviderSignatures.add(attributeProviderSignaturesItem);
    return this;
  }

   /**
   * Get attributeProviderSignatures
   * @return attributeProviderSignatures
  **/
  @Nullable
  @ApiModelProperty(required = true, value = "")
  public List<SSAttributeProviderSignatureInfoDTO> getAttributeProviderSignatures() {
    return attributeProviderSignatures;
  }


  public void setAttributeProviderSignatures(List<SSAttributeProviderSignatureInfoDTO> attributeProviderSignatures) {
    this.attributeProviderSignatures = attributeProviderSignatures;
  }


  public SSAuthorizationRequestDTO citizenInfo(SSCitizenInfoDTO citizenInfo) {
    this.citizenInfo = citizenInfo;
    return this;
  }

   /**
   * Get citizenInfo
   * @return citizenInfo
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "")
  public SSCitizenInfoDTO getCitizenInfo() {
    return citizenInfo;
  }


  public void setCitizenInfo(SSCitizenInfoDTO citizenInfo) {
    this.citizenInfo = citizenInfo;
  }


  public SSAuthorizationRequestDTO citizenCertificate(String citizenCertificate) {
    this.citizenCertificate = citizenCertificate;
    return this;
  }

   /**
   * Get citizenCertificate
   * @return citizenCertificate
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "")
  public String getCitizenCertificate() {
    return citizenCertificate;
  }


  public void setCitizenCertificate(String citizenCertificate) {
    this.citizenCertificate = citizenCertificate;
  }


  public SSAuthorizationRequestDTO clientName(String clientName) {
    this.clientName = clientName;
    return this;
  }

   /**
   * Get clientName
   * @return clientName
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "")
  public String getClientName() {
    return clientName;
  }


  public void setClientName(String clientName) {
    this.clientName = clientName;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact getClass comparison means an instance of a subclass never equals an instance of
    // this class, even when all fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SSAuthorizationRequestDTO ssAuthorizationRequestDTO = (SSAuthorizationRequestDTO) o;
    // Compares all nine fields with Objects.equals, so two nulls count as equal. The lists use
    // List.equals, which depends on element order: the same hashes in a different order are not
    // equal.
    return Objects.equals(this.processId, ssAuthorizationRequestDTO.processId) &&
        Objects.equals(this.credentialId, ssAuthorizationRequestDTO.credentialId) &&
        Objects.equals(this.totp, ssAuthorizationRequestDTO.totp) &&
        Objects.equals(this.numSignatures, ssAuthorizationRequestDTO.numSignatures) &&
        Objects.equals(this.documentHashesInfo, ssAuthorizationRequestDTO.documentHashesInfo) &&
        Objects.equals(this.attributeProviderSignatures, ssAuthorizationRequestDTO.attributeProviderSignatures) &&
        Objects.equals(this.citizenInfo, ssAuthorizationRequestDTO.citizenInfo) &&
        Objects.equals(this.citizenCertificate, ssAuthorizationRequestDTO.citizenCertificate) &&
        Objects.equals(this.clientName, ssAuthorizationRequestDTO.clientName);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, so equal objects give equal hash codes.
    return Objects.hash(processId, credentialId, totp, numSignatures, documentHashesInfo, attributeProviderSignatures, citizenInfo, citizenCertificate, clientName);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SSAuthorizationRequestDTO {\n");
    sb.append("    processId: ").append(toIndentedString(processId)).append("\n");
    sb.append("    credentialId: ").append(toIndentedString(credentialId)).append("\n");
    sb.append("    totp: ").append(toIndentedString(totp)).append("\n");
    sb.append("    numSignatures: ").append(toIndentedString(numSignatures)).append("\n");
    sb.append("    documentHashesInfo: ").append(toIndentedString(documentHashesInfo)).append("\n");
    sb.append("    attributeProviderSignatures: ").append(toIndentedString(attributeProviderSignatures)).append("\n");
    sb.append("    citizenInfo: ").append(toIndentedString(citizenInfo)).append("\n");
    sb.append("    citizenCertificate: ").append(toIndentedString(citizenCertificate)).append("\n");
    sb.append("    clientName: ").append(toIndentedString(clientName)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first of a nested value's toString. For example "class
    // SSCitizenInfoDTO {\n    citizenDocumentInfo: x\n}" gains four more spaces before its inner
    // lines and its closing brace, so it lines up under its parent field.
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * openapiFields is the list of allowed keys used to reject unknown keys, and
   * openapiRequiredFields is checked for presence. Both are filled with the same nine keys, so
   * every property is both allowed and required.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("processId");
    openapiFields.add("credentialId");
    openapiFields.add("totp");
    openapiFields.add("numSignatures");
    openapiFields.add("documentHashesInfo");
    openapiFields.add("attributeProviderSignatures");
    openapiFields.add("citizenInfo");
    openapiFields.add("citizenCertificate");
    openapiFields.add("clientName");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("processId");
    openapiRequiredFields.add("credentialId");
    openapiRequiredFields.add("totp");
    openapiRequiredFields.add("numSignatures");
    openapiRequiredFields.add("documentHashesInfo");
    openapiRequiredFields.add("attributeProviderSignatures");
    openapiRequiredFields.add("citizenInfo");
    openapiRequiredFields.add("citizenCertificate");
    openapiRequiredFields.add("clientName");
  }

 /**
  * Validates the JSON Object and throws an exception if issues found
  *
  * @param jsonObj JSON Object
  * @throws IllegalArgumentException if the JSON Object is invalid with respect to SSAuthorizationRequestDTO
  */
  public static void validateJsonObject(JsonObject jsonObj) throws IOException {
      // The required set is never empty here, so a null jsonObj always ends in
      // IllegalArgumentException listing all nine keys, before entrySet is reached.
      if (jsonObj == null) {
        if (!SSAuthorizationRequestDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON object is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in SSAuthorizationRequestDTO is not found in the empty JSON string", SSAuthorizationRequestDTO.openapiRequiredFields.toString()));
        }
      }

      Set<Map.Entry<String, JsonElement>> entries = jsonObj.entrySet();
      // check to see if the JSON string contains additional fields
      for (Map.Entry<String, JsonElement> entry : entries) {
        // The check is strict: one key outside openapiFields, such as "extra", fails the whole
        // object even when every required key is present. The message includes the full JSON text.
        if (!SSAuthorizationRequestDTO.openapiFields.contains(entry.getKey())) {
          throw new IllegalArgumentException(String.format("The field `%s` in the JSON string is not defined in the `SSAuthorizationRequestDTO` properties. JSON: %s", entry.getKey(), jsonObj.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : SSAuthorizationRequestDTO.openapiRequiredFields) {
        // JsonObject.get returns null only for a missing key. A key whose value is JSON null comes
        // back as JsonNull, so it passes here and is caught later by the type checks.
        if (jsonObj.get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonObj.toString()));
        }
      }
      // isJsonPrimitive accepts strings, numbers and booleans, so "processId": 5 passes this
      // check. JsonNull is not a primitive, so an explicit null fails here.
      if (!jsonObj.get("processId").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `processId` to be a primitive type in the JSON string but got `%s`", jsonObj.get("processId").toString()));
      }
      if (!jsonObj.get("credentialId").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `credentialId` to be a primitive type in the JSON string but got `%s`", jsonObj.get("credentialId").toString()));
      }
      if (!jsonObj.get("totp").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `totp` to be a primitive type in the JSON string but got `%s`", jsonObj.get("totp").toString()));
      }
      // ensure the json data is an array
      if (!jsonObj.get("documentHashesInfo").isJsonArray()) {
        throw new IllegalArgumentException(String.format("Expected the field `documentHashesInfo` to be an array in the JSON string but got `%s`", jsonObj.get("documentHashesInfo").toString()));
      }

      // Safe to fetch as an array only because the isJsonArray check above has already thrown for
      // any other kind of value. An empty array passes with no element checks.
      JsonArray jsonArraydocumentHashesInfo = jsonObj.getAsJsonArray("documentHashesInfo");
      // validate the required field `documentHashesInfo` (array)
      for (int i = 0; i < jsonArraydocumentHashesInfo.size(); i++) {
        // Each element must be a JSON object. getAsJsonObject throws IllegalStateException for a
        // string, number or null element, before the element's own validator runs.
        SSAuthorizationHashInfoDTO.validateJsonObject(jsonArraydocumentHashesInfo.get(i).getAsJsonObject());
      };
      // ensure the json data is an array
      if (!jsonObj.get("attributeProviderSignatures").isJsonArray()) {
        throw new IllegalArgumentException(String.format("Expected the field `attributeProviderSignatures` to be an array in the JSON string but got `%s`", jsonObj.get("attributeProviderSignatures").toString()));
      }

      // Same pattern as documentHashesInfo: array type first, then each element is passed as an
      // object to SSAttributeProviderSignatureInfoDTO.validateJsonObject.
      JsonArray jsonArrayattributeProviderSignatures = jsonObj.getAsJsonArray("attributeProviderSignatures");
      // validate the required field `attributeProviderSignatures` (array)
      for (int i = 0; i < jsonArrayattributeProviderSignatures.size(); i++) {
        SSAttributeProviderSignatureInfoDTO.validateJsonObject(jsonArrayattributeProviderSignatures.get(i).getAsJsonObject());
      };
      // validate the required field `citizenInfo`
      SSCitizenInfoDTO.validateJsonObject(jsonObj.getAsJsonObject("citizenInfo"));
      // These string checks run after citizenInfo has been validated, so an error inside
      // citizenInfo is reported before a bad citizenCertificate or clientName. If citizenInfo is
      // not an object, the getAsJsonObject cast above throws ClassCastException instead of
      // IllegalArgumentException.
      if (!jsonObj.get("citizenCertificate").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `citizenCertificate` to be a primitive type in the JSON string but got `%s`", jsonObj.get("citizenCertificate").toString()));
      }
      if (!jsonObj.get("clientName").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `clientName` to be a primitive type in the JSON string but got `%s`", jsonObj.get("clientName").toString()));
      }
  }

  /**
   * Returns an adapter only for this class and its subclasses. For any other type it returns null,
   * so Gson moves on to its other factories.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       if (!SSAuthorizationRequestDTO.class.isAssignableFrom(type.getRawType())) {
         return null;
       }

       // getDelegateAdapter skips this factory and returns the next adapter for the class,
       // normally Gson's reflective one. Asking the gson instance for the same type again would
       // return this factory's adapter and recurse without end.
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       final TypeAdapter<SSAuthorizationRequestDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(SSAuthorizationRequestDTO.class));

       return (TypeAdapter<T>) new TypeAdapter<SSAuthorizationRequestDTO>() {
           @Override
           public void write(JsonWriter out, SSAuthorizationRequestDTO value) throws IOException {
             // Builds the tree with the delegate, then writes it. No validation happens on the way
             // out, so null required fields are simply left out under Gson's default null
             // handling.
             JsonObject obj = thisAdapter.toJsonTree(value).getAsJsonObject();
             elementAdapter.write(out, obj);
           }

           @Override
           public SSAuthorizationRequestDTO read(JsonReader in) throws IOException {
             // The top-level value must be a JSON object, otherwise getAsJsonObject throws
             // IllegalStateException. Validation runs on the whole tree before binding, so unknown
             // keys cause an error instead of being silently dropped by the reflective adapter.
             JsonObject jsonObj = elementAdapter.read(in).getAsJsonObject();
             validateJsonObject(jsonObj);
             // Binding from the already checked tree means the delegate never sees input that
             // validateJsonObject has rejected. nullSafe on the wrapper turns a JSON null into a
             // null result without calling validateJsonObject.
             return thisAdapter.fromJsonTree(jsonObj);
           }

       }.nullSafe();
    }
  }

 /**
  * Create an instance of SSAuthorizationRequestDTO given an JSON string
  *
  * @param jsonString JSON string
  * @return An instance of SSAuthorizationRequestDTO
  * @throws IOException if the JSON string is invalid with respect to SSAuthorizationRequestDTO
  */
  public static SSAuthorizationRequestDTO fromJson(String jsonString) throws IOException {
    // Whether validation runs depends on the adapters registered in the Gson instance that
    // JSON.getGson() returns. A failing check comes out as IllegalArgumentException, not
    // IOException.
    return JSON.getGson().fromJson(jsonString, SSAuthorizationRequestDTO.class);
  }

 /**
  * Convert an instance of SSAuthorizationRequestDTO to an JSON string
  *
  * @return JSON string
  */
  public String toJson() {
    // Uses the same shared Gson as fromJson, so JSON produced here is shaped by the same field
    // names and adapters.
    return JSON.getGson().toJson(this);
  }

}
