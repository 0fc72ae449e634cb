package openapi.pt.gov.autenticacao.scap.signature.client.model.business;

import com.google.gson.Gson;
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
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nonnull;

import openapi.pt.gov.autenticacao.scap.signature.client.business.JSON;

/**
 * Wrapper with a single required property, citizenDocumentInfo. It is validated here and by the
 * enclosing request's validateJsonObject.
 */
public class SSCitizenInfoDTO {
  public static final String SERIALIZED_NAME_CITIZEN_DOCUMENT_INFO = "citizenDocumentInfo";
  @SerializedName(SERIALIZED_NAME_CITIZEN_DOCUMENT_INFO)
  private SSCitizenDocumentInfoDTO citizenDocumentInfo;


  public SSCitizenInfoDTO citizenDocumentInfo(SSCitizenDocumentInfoDTO citizenDocumentInfo) {
    this.citizenDocumentInfo = citizenDocumentInfo;
    return this;
  }

   /**
   * Get citizenDocumentInfo
   * @return citizenDocumentInfo
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "")
  public SSCitizenDocumentInfoDTO getCitizenDocumentInfo() {
    return citizenDocumentInfo;
  }


  public void setCitizenDocumentInfo(SSCitizenDocumentInfoDTO citizenDocumentInfo) {
    this.citizenDocumentInfo = citizenDocumentInfo;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SSCitizenInfoDTO ssCitizenInfoDTO = (SSCitizenInfoDTO) o;
    // Only citizenDocumentInfo takes part. Because getClass() is compared, subclasses never equal
    // this class.
    return Objects.equals(this.citizenDocumentInfo, ssCitizenInfoDTO.citizenDocumentInfo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(citizenDocumentInfo);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SSCitizenInfoDTO {\n");
    sb.append("    citizenDocumentInfo: ").append(toIndentedString(citizenDocumentInfo)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * Public and mutable, and read on every validation call. Keep the entries in step with
   * SERIALIZED_NAME_CITIZEN_DOCUMENT_INFO.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("citizenDocumentInfo");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("citizenDocumentInfo");
  }

 /**
  * Validates the JSON Object and throws an exception if issues found
  *
  * @param jsonObj JSON Object
  * @throws IllegalArgumentException if the JSON Object is invalid with respect to SSCitizenInfoDTO
  */
  public static void validateJsonObject(JsonObject jsonObj) throws IOException {
      if (jsonObj == null) {
        // The required set always holds citizenDocumentInfo, so a null object always throws here.
        if (!SSCitizenInfoDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON object is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in SSCitizenInfoDTO is not found in the empty JSON string", SSCitizenInfoDTO.openapiRequiredFields.toString()));
        }
      }

      // Any key other than citizenDocumentInfo makes validation fail.
      Set<Map.Entry<String, JsonElement>> entries = jsonObj.entrySet();
      // check to see if the JSON string contains additional fields
      for (Map.Entry<String, JsonElement> entry : entries) {
        if (!SSCitizenInfoDTO.openapiFields.contains(entry.getKey())) {
          throw new IllegalArgumentException(String.format("The field `%s` in the JSON string is not defined in the `SSCitizenInfoDTO` properties. JSON: %s", entry.getKey(), jsonObj.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : SSCitizenInfoDTO.openapiRequiredFields) {
        // This presence check must stay ahead of the nested validation below. An explicit JSON
        // null passes it, and the nested call then receives null and throws.
        if (jsonObj.get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonObj.toString()));
        }
      }
      // validate the required field `citizenDocumentInfo`
      SSCitizenDocumentInfoDTO.validateJsonObject(jsonObj.getAsJsonObject("citizenDocumentInfo"));
  }

  /**
   * Same pattern as in the request class: parse to a tree, validate, then bind through the
   * delegate adapter found with getDelegateAdapter.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       if (!SSCitizenInfoDTO.class.isAssignableFrom(type.getRawType())) {
         return null;
       }

       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       final TypeAdapter<SSCitizenInfoDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(SSCitizenInfoDTO.class));

       return (TypeAdapter<T>) new TypeAdapter<SSCitizenInfoDTO>() {
           @Override
           public void write(JsonWriter out, SSCitizenInfoDTO value) throws IOException {
             JsonObject obj = thisAdapter.toJsonTree(value).getAsJsonObject();
             elementAdapter.write(out, obj);
           }

           @Override
           public SSCitizenInfoDTO read(JsonReader in) throws IOException {
             // A non-object value throws from getAsJsonObject before validation runs.
             JsonObject jsonObj = elementAdapter.read(in).getAsJsonObject();
             validateJsonObject(jsonObj);
             return thisAdapter.fromJsonTree(jsonObj);
           }

       }.nullSafe();
    }
  }

 /**
  * Create an instance of SSCitizenInfoDTO given an JSON string
  *
  * @param jsonString JSON string
  * @return An instance of SSCitizenInfoDTO
  * @throws IOException if the JSON string is invalid with respect to SSCitizenInfoDTO
  */
  public static SSCitizenInfoDTO fromJson(String jsonString) throws IOException {
    // Validation depends on the factory being registered with the Gson returned by JSON.getGson().
    return JSON.getGson().fromJson(jsonString, SSCitizenInfoDTO.class);
  }

 /**
  * Convert an instance of SSCitizenInfoDTO to an JSON string
  *
  * @return JSON string
  */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

}
