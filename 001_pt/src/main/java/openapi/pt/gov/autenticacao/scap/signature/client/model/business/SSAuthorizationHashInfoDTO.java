/*
 * Carries three string values keyed documentName, originalDocumentCitizenSignature and
 * originalDocumentHash, and maps them to and from JSON with Gson. CustomTypeAdapterFactory reads
 * input into a tree, calls validateJsonObject and then binds the fields, while writing serializes
 * the fields directly. Validation runs in a fixed order: first unknown keys, then the presence of
 * all three required keys, then a check that each value is a JSON primitive, where the hash may
 * also be null. Fluent and plain setters write the same fields.
 */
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

import javax.annotation.Nullable;

import openapi.pt.gov.autenticacao.scap.signature.client.business.JSON;

import pt.bratevex.utils.common.StringUtils;

public class SSAuthorizationHashInfoDTO {
    public static final String SERIALIZED_NAME_DOCUMENT_NAME = "documentName";
    public static final String SERIALIZED_NAME_ORIGINAL_DOCUMENT_CITIZEN_SIGNATURE = "originalDocumentCitizenSignature";
    public static final String SERIALIZED_NAME_ORIGINAL_DOCUMENT_HASH = "originalDocumentHash";
    /**
     * All keys accepted on input; any other key makes validateJsonObject throw.
     */
    public static HashSet<String> openapiFields = new HashSet();
    /**
     * The static block puts all three keys here, so every field must appear in input JSON, though
     * an explicit null still counts as present.
     */
    public static HashSet<String> openapiRequiredFields;
    @SerializedName("documentName")
    private String documentName;
    @SerializedName("originalDocumentCitizenSignature")
    private String originalDocumentCitizenSignature;
    @SerializedName("originalDocumentHash")
    private String originalDocumentHash;

    public SSAuthorizationHashInfoDTO() {
    }

    /**
     * Fluent setter that returns this for chaining, e.g. new
     * SSAuthorizationHashInfoDTO().documentName("a.pdf").originalDocumentHash("h").
     */
    public SSAuthorizationHashInfoDTO documentName(String documentName) {
        this.documentName = documentName;
        return this;
    }

    /**
     * Only an object of the same runtime class with all three fields equal under Objects.equals
     * counts as equal, so two nulls match; keep this field list in step with hashCode.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            SSAuthorizationHashInfoDTO ssAuthorizationHashInfoDTO = (SSAuthorizationHashInfoDTO)o;
            return Objects.equals(this.originalDocumentHash, ssAuthorizationHashInfoDTO.originalDocumentHash) && Objects.equals(this.originalDocumentCitizenSignature, ssAuthorizationHashInfoDTO.originalDocumentCitizenSignature) && Objects.equals(this.documentName, ssAuthorizationHashInfoDTO.documentName);
        } else {
            return false;
        }
    }

    @Nullable
    @ApiModelProperty(
        required = true,
        value = ""
    )
    public String getDocumentName() {
        return this.documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    @Nullable
    @ApiModelProperty(
        required = true,
        value = ""
    )
    public String getOriginalDocumentCitizenSignature() {
        return this.originalDocumentCitizenSignature;
    }

    public void setOriginalDocumentCitizenSignature(String originalDocumentCitizenSignature) {
        this.originalDocumentCitizenSignature = originalDocumentCitizenSignature;
    }

    @Nullable
    @ApiModelProperty(
        required = true,
        value = ""
    )
    public String getOriginalDocumentHash() {
        return this.originalDocumentHash;
    }

    public void setOriginalDocumentHash(String originalDocumentHash) {
        this.originalDocumentHash = originalDocumentHash;
    }

    /**
     * Hashes the same three fields that equals compares, so equal objects give equal hashes; a
     * field added to one of the two methods must be added to the other.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.originalDocumentHash, this.originalDocumentCitizenSignature, this.documentName});
    }

    public SSAuthorizationHashInfoDTO originalDocumentCitizenSignature(String originalDocumentCitizenSignature) {
        this.originalDocumentCitizenSignature = originalDocumentCitizenSignature;
        return this;
    }

    public SSAuthorizationHashInfoDTO originalDocumentHash(String originalDocumentHash) {
        this.originalDocumentHash = originalDocumentHash;
        return this;
    }

    /**
     * Indents continuation lines of a value by four spaces under its label; for these strings it
     * only has an effect when a value contains a line break.
     */
    private String toIndentedString(Object o) {
        return o == null?"null":o.toString().replace("\n", "\n    ");
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    /**
     * Lists the fields in the order hash, signature, name, the same order equals and hashCode use
     * rather than declaration order.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SSAuthorizationHashInfoDTO {\n");
        sb.append("    originalDocumentHash: ").append(this.toIndentedString(this.originalDocumentHash)).append("\n");
        sb.append("    originalDocumentCitizenSignature: ").append(this.toIndentedString(this.originalDocumentCitizenSignature)).append("\n");
        sb.append("    documentName: ").append(this.toIndentedString(this.documentName)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    public static void validateJsonObject(JsonObject jsonObj) throws IOException {
        if(jsonObj == null) {
            // All three keys are required, so a null object always throws here.
            if(!openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException(String.format("The required field(s) %s in SSAuthorizationHashInfoDTO is not found in the empty JSON string", new Object[]{openapiRequiredFields.toString()}));
            }
        }

        Set<Map.Entry<String, JsonElement>> entries = jsonObj.entrySet();

        // Unknown keys are rejected before presence is checked, so {"documentName":"d","x":1}
        // reports x rather than the missing keys.
        for(Map.Entry<String, JsonElement> entry : entries) {
            if(!openapiFields.contains(entry.getKey())) {
                throw new IllegalArgumentException(String.format("The field `%s` in the JSON string is not defined in the `SSAuthorizationHashInfoDTO` properties. JSON: %s", new Object[]{entry.getKey(), jsonObj.toString()}));
            }
        }

        for(String requiredField : openapiRequiredFields) {
            // get returns Java null only for an absent key; an explicit null comes back as
            // JsonNull and passes here, leaving it to the type checks below.
            if(jsonObj.get(requiredField) == null) {
                throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", new Object[]{requiredField, jsonObj.toString()}));
            }
        }

        // originalDocumentHash may also be an explicit JSON null
        if(!StringUtils.equals(jsonObj.get("originalDocumentHash").toString(), "null") && !jsonObj.get("originalDocumentHash").isJsonPrimitive()) {
            // Reached only for an array or object value; get never returns Java null here because
            // the loop above confirmed each key. The else-if chain reports only the first bad
            // field, and numbers and booleans count as primitives and pass.
            throw new IllegalArgumentException(String.format("Expected the field `originalDocumentHash` to be a primitive type in the JSON string but got `%s`", new Object[]{jsonObj.get("originalDocumentHash").toString()}));
        } else if(!jsonObj.get("originalDocumentCitizenSignature").isJsonPrimitive()) {
            // Unlike the hash, an explicit null signature fails because JsonNull is not a
            // primitive, e.g.
            // {"originalDocumentHash":null,"originalDocumentCitizenSignature":null,"documentName":"d"}
            // throws here.
            throw new IllegalArgumentException(String.format("Expected the field `originalDocumentCitizenSignature` to be a primitive type in the JSON string but got `%s`", new Object[]{jsonObj.get("originalDocumentCitizenSignature").toString()}));
        } else if(!jsonObj.get("documentName").isJsonPrimitive()) {
            // Reached only when both earlier fields passed; a null, array or object documentName
            // throws, while a string, number or boolean is accepted.
            throw new IllegalArgumentException(String.format("Expected the field `documentName` to be a primitive type in the JSON string but got `%s`", new Object[]{jsonObj.get("documentName").toString()}));
        }
    }

    /**
     * Reads through the shared Gson from JSON; validation runs only if that instance has this
     * type's factory registered.
     */
    public static SSAuthorizationHashInfoDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, SSAuthorizationHashInfoDTO.class);
    }

    static {
        // Static initialization fills both key sets once at class load, before any
        // validateJsonObject call can read them.
        openapiFields.add("originalDocumentHash");
        openapiFields.add("originalDocumentCitizenSignature");
        openapiFields.add("documentName");
        openapiRequiredFields = new HashSet();
        openapiRequiredFields.add("originalDocumentHash");
        openapiRequiredFields.add("originalDocumentCitizenSignature");
        openapiRequiredFields.add("documentName");
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        public CustomTypeAdapterFactory() {
        }

        /**
         * Handles only this type or its subclasses and returns null otherwise so Gson asks its
         * next factory; the delegate adapter leaves this factory out, so using it in read and
         * write does not recurse back here.
         */
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if(!SSAuthorizationHashInfoDTO.class.isAssignableFrom(type.getRawType())) {
                return null;
            } else {
                TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
                final TypeAdapter<SSAuthorizationHashInfoDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(SSAuthorizationHashInfoDTO.class));
                // nullSafe makes JSON null read as Java null and a null value write as JSON null,
                // so neither read nor write ever sees null.
                return (TypeAdapter<T>) (new TypeAdapter<SSAuthorizationHashInfoDTO>() {
                    public SSAuthorizationHashInfoDTO read(JsonReader in) throws IOException {
                        // Reads the whole value as a tree so it is validated before binding; a
                        // top-level value that is not an object makes getAsJsonObject throw.
                        JsonObject jsonObj = elementAdapter.read(in).getAsJsonObject();
                        SSAuthorizationHashInfoDTO.validateJsonObject(jsonObj);
                        return thisAdapter.fromJsonTree(jsonObj);
                    }

                    // Serializes through the delegate to a tree and writes that tree; output is
                    // not validated.
                    public void write(JsonWriter out, SSAuthorizationHashInfoDTO value) throws IOException {
                        JsonObject obj = thisAdapter.toJsonTree(value).getAsJsonObject();
                        elementAdapter.write(out, obj);
                    }
                }).nullSafe();
            }
        }
    }
}
