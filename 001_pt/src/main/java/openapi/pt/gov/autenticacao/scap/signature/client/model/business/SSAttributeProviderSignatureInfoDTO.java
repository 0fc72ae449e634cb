/*
 * Holds one nested attributes object and maps it to and from JSON with Gson. Reading goes through
 * CustomTypeAdapterFactory, which parses the input into a tree, runs validateJsonObject and only
 * then binds the tree to fields, while writing goes straight from fields to JSON. Validation uses
 * the two static key sets filled at class load: it rejects any key not listed, then any required
 * key that is absent, then passes the nested value to its own type's validator.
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

import javax.annotation.Nonnull;

import openapi.pt.gov.autenticacao.scap.signature.client.business.JSON;

public class SSAttributeProviderSignatureInfoDTO {
    public static final String SERIALIZED_NAME_ATTRIBUTES_TO_SIGN = "attributesToSign";
    @SerializedName("attributesToSign")
    private SSAttributeProviderAttributesDTO attributesToSign;
    /**
     * Every JSON key this type accepts; any other key makes validateJsonObject throw. This
     * initializer runs before the static block below, so the set exists when the block fills it.
     */
    public static HashSet<String> openapiFields = new HashSet();
    /**
     * Keys that must be present; created and filled only in the static block, where it gets
     * attributesToSign alone.
     */
    public static HashSet<String> openapiRequiredFields;

    public SSAttributeProviderSignatureInfoDTO() {
    }

    /**
     * Fluent setter that returns this so calls can be chained, e.g. new
     * SSAttributeProviderSignatureInfoDTO().attributesToSign(attrs).toJson().
     */
    public SSAttributeProviderSignatureInfoDTO attributesToSign(SSAttributeProviderAttributesDTO attributesToSign) {
        this.attributesToSign = attributesToSign;
        return this;
    }

    @Nonnull
    @ApiModelProperty(
        required = true,
        value = ""
    )
    public SSAttributeProviderAttributesDTO getAttributesToSign() {
        return this.attributesToSign;
    }

    public void setAttributesToSign(SSAttributeProviderAttributesDTO attributesToSign) {
        this.attributesToSign = attributesToSign;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals an instance of
     * this class; equality rests only on attributesToSign, the same field hashCode uses.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            SSAttributeProviderSignatureInfoDTO ssAttributeProviderSignatureInfoDTO = (SSAttributeProviderSignatureInfoDTO)o;
            return Objects.equals(this.attributesToSign, ssAttributeProviderSignatureInfoDTO.attributesToSign);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.attributesToSign});
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SSAttributeProviderSignatureInfoDTO {\n");
        sb.append("    attributesToSign: ").append(this.toIndentedString(this.attributesToSign)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Shifts every line after the first four spaces to the right so that a nested multi-line
     * toString lines up under its label; two lines a and b come out as a, then b indented by four.
     */
    private String toIndentedString(Object o) {
        return o == null?"null":o.toString().replace("\n", "\n    ");
    }

    public static void validateJsonObject(JsonObject jsonObj) throws IOException {
        // The required set is never empty here, so a null object always throws
        // IllegalArgumentException at this step.
        if(jsonObj == null) {
            if(!openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException(String.format("The required field(s) %s in SSAttributeProviderSignatureInfoDTO is not found in the empty JSON string", new Object[]{openapiRequiredFields.toString()}));
            }
        }

        Set<Map.Entry<String, JsonElement>> entries = jsonObj.entrySet();

        // Unknown keys are checked first, so input such as {"attributesToSign":{},"extra":1} fails
        // on extra.
        for(Map.Entry<String, JsonElement> entry : entries) {
            if(!openapiFields.contains(entry.getKey())) {
                throw new IllegalArgumentException(String.format("The field `%s` in the JSON string is not defined in the `SSAttributeProviderSignatureInfoDTO` properties. JSON: %s", new Object[]{entry.getKey(), jsonObj.toString()}));
            }
        }

        for(String requiredField : openapiRequiredFields) {
            // A key given as explicit JSON null comes back as JsonNull, not Java null, so it
            // passes this presence check.
            if(jsonObj.get(requiredField) == null) {
                throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", new Object[]{requiredField, jsonObj.toString()}));
            }
        }

        // Checking then goes down into the nested value, using the validator of its own type.
        SSAttributeProviderAttributesDTO.validateJsonObject(jsonObj.getAsJsonObject("attributesToSign"));
    }

    /**
     * Binds through the shared Gson from JSON; the validation above runs only if that instance has
     * this type's factory registered.
     */
    public static SSAttributeProviderSignatureInfoDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, SSAttributeProviderSignatureInfoDTO.class);
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    static {
        openapiFields.add("attributesToSign");
        openapiRequiredFields = new HashSet();
        openapiRequiredFields.add("attributesToSign");
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        public CustomTypeAdapterFactory() {
        }

        /**
         * Returns null for unrelated types so that Gson asks its next factory. getDelegateAdapter
         * skips this factory, so calling thisAdapter inside read and write does not loop back
         * here.
         */
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if(!SSAttributeProviderSignatureInfoDTO.class.isAssignableFrom(type.getRawType())) {
                return null;
            } else {
                TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
                final TypeAdapter<SSAttributeProviderSignatureInfoDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(SSAttributeProviderSignatureInfoDTO.class));
                // nullSafe makes a JSON null read as Java null and a null value write as JSON null
                // without entering read or write.
                return (TypeAdapter<T>) (new TypeAdapter<SSAttributeProviderSignatureInfoDTO>() {
                    public void write(JsonWriter out, SSAttributeProviderSignatureInfoDTO value) throws IOException {
                        JsonObject obj = thisAdapter.toJsonTree(value).getAsJsonObject();
                        elementAdapter.write(out, obj);
                    }

                    public SSAttributeProviderSignatureInfoDTO read(JsonReader in) throws IOException {
                        // The whole value is read as a tree so it can be validated before any
                        // field is bound; a top-level value that is not an object makes
                        // getAsJsonObject throw.
                        JsonObject jsonObj = elementAdapter.read(in).getAsJsonObject();
                        SSAttributeProviderSignatureInfoDTO.validateJsonObject(jsonObj);
                        return thisAdapter.fromJsonTree(jsonObj);
                    }
                }).nullSafe();
            }
        }
    }
}
