/*
 * Holds the fields of one document sent for signing, which Gson writes as JSON under the keys
 * given by each @SerializedName. Every field starts null and is filled by its setter. The content
 * type goes through its own adapter, so the JSON carries the media-type string rather than the
 * constant's name.
 */
package swagger.must.digital.client.model.business;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A document sent for signing: its content in base 64, name, content type and the client's
 * external reference.
 */
public class Base64Document {
    /**
     * Gson uses this key rather than the Java field name, so renaming the field doesn't change the
     * JSON. The same holds for the fields below.
     */
    @SerializedName("base64Content")
    private String base64Content = null;
    @SerializedName("contentType")
    private Base64Document.ContentTypeEnum contentType = null;
    @SerializedName("externalReference")
    private String externalReference = null;
    @SerializedName("name")
    private String name = null;

    public void setBase64Content(String base64Content) {
        this.base64Content = base64Content;
    }

    public void setContentType(Base64Document.ContentTypeEnum contentType) {
        this.contentType = contentType;
    }

    public void setExternalReference(String externalReference) {
        this.externalReference = externalReference;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Content types, sent as their JSON value ("application/pdf"), not their name.
     */
    @JsonAdapter(Base64Document.ContentTypeEnum.Adapter.class)
    public static enum ContentTypeEnum {
        APPLICATION_PDF("application/pdf"),
        TEXT_XML("text/xml");

        private String value;

        private ContentTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        public String toString() {
            return String.valueOf(this.value);
        }

        /**
         * The constant of the JSON value, null for an unknown one.
         */
        public static Base64Document.ContentTypeEnum fromValue(String text) {
            for (Base64Document.ContentTypeEnum b : values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }

            return null;
        }

        public static class Adapter extends TypeAdapter<Base64Document.ContentTypeEnum> {
            public void write(JsonWriter jsonWriter, Base64Document.ContentTypeEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            public Base64Document.ContentTypeEnum read(JsonReader jsonReader) throws IOException {
                // An unlisted string, say "image/png", matches no constant, so the field is set to
                // null instead of the read failing.
                return Base64Document.ContentTypeEnum.fromValue(jsonReader.nextString());
            }
        }
    }
}
