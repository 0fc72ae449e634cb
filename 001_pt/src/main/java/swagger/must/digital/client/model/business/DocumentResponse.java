/*
 * Holds the reply describing one stored document as a Gson-mapped bean. Each field carries a
 * @SerializedName matching its JSON key, and the five nested enums bind their own TypeAdapter
 * through @JsonAdapter so wire strings map to constants. Callers fill it either with fluent
 * methods that assign and return this, or with plain setters, and the getters expose the same
 * fields. equals, hashCode and toString all walk the same fourteen fields, so a new field must be
 * added to all three to keep them consistent. Every field starts null, which also stands for a key
 * missing from the JSON.
 */
package swagger.must.digital.client.model.business;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

@ApiModel(
        description = "Details about the document response."
)
public class DocumentResponse {
    /**
     * Byte counts are boxed Long so a missing JSON value stays null instead of becoming 0.
     */
    @SerializedName("additionalContentLength")
    private Long additionalContentLength = null;
    /**
     * Filled through CipherStatusEnum.Adapter; an unrecognised string also ends up null here, so
     * it looks the same as an absent key.
     */
    @SerializedName("cipherStatus")
    private DocumentResponse.CipherStatusEnum cipherStatus = null;
    @SerializedName("contentLength")
    private Long contentLength = null;
    @SerializedName("contentType")
    private DocumentResponse.ContentTypeEnum contentType = null;
    @SerializedName("externalReference")
    private String externalReference = null;
    @SerializedName("internalId")
    private Long internalId = null;
    @SerializedName("name")
    private String name = null;
    /**
     * Kept as the raw JSON string; nothing in this class parses it as a date, so callers must
     * parse it themselves.
     */
    @SerializedName("receptionDate")
    private String receptionDate = null;
    @SerializedName("signError")
    private DocumentResponse.SignErrorEnum signError = null;
    @SerializedName("signStatus")
    private DocumentResponse.SignStatusEnum signStatus = null;
    /**
     * Holds the base64 text as received; decoding it to bytes is left to the caller.
     */
    @SerializedName("signedContent")
    private String signedContent = null;
    @SerializedName("storageEndDate")
    private String storageEndDate = null;
    /**
     * The class never derives storageEndDate from receptionDate plus this value; both fields are
     * stored exactly as given.
     */
    @SerializedName("storagePeriod")
    private Long storagePeriod = null;
    @SerializedName("storageStatus")
    private DocumentResponse.StorageStatusEnum storageStatus = null;

    /**
     * The no-argument constructor lets Gson create the instance before it sets fields by
     * reflection.
     */
    public DocumentResponse() {
    }

    /**
     * Fluent form of the setter: it assigns and returns this so calls chain, e.g. new
     * DocumentResponse().name("a.pdf").contentLength(10L).
     */
    public DocumentResponse additionalContentLength(Long additionalContentLength) {
        this.additionalContentLength = additionalContentLength;
        return this;
    }

    @ApiModelProperty(example = "11",value = "Additional original/pre-signature content length in bytes that exceeded the subscribed service limit.")
    public Long getAdditionalContentLength() {
        return this.additionalContentLength;
    }

    public void setAdditionalContentLength(Long additionalContentLength) {
        this.additionalContentLength = additionalContentLength;
    }

    public DocumentResponse cipherStatus(DocumentResponse.CipherStatusEnum cipherStatus) {
        this.cipherStatus = cipherStatus;
        return this;
    }

    @ApiModelProperty(example = "CIPHERED",value = " * PENDING: Document received but not yet ciphered. Will only occur after signing. * ERROR_CIPHERING: An error occured when ciphering. Will try again. * CIPHERED: Document content is ciphered. * NO_CIPHER: No ciphering actions will be taken.")
    public DocumentResponse.CipherStatusEnum getCipherStatus() {
        return this.cipherStatus;
    }

    public void setCipherStatus(DocumentResponse.CipherStatusEnum cipherStatus) {
        this.cipherStatus = cipherStatus;
    }

    public DocumentResponse contentLength(Long contentLength) {
        this.contentLength = contentLength;
        return this;
    }

    @ApiModelProperty(example = "10",value = "Content length in bytes of the original/pre-signature content.")
    public Long getContentLength() {
        return this.contentLength;
    }

    public void setContentLength(Long contentLength) {
        this.contentLength = contentLength;
    }

    public DocumentResponse contentType(DocumentResponse.ContentTypeEnum contentType) {
        this.contentType = contentType;
        return this;
    }

    /**
     * required = true is declarative only; neither the constructor nor the setters reject a null
     * contentType.
     */
    @ApiModelProperty(example = "application/pdf",required = true,value = "Content type of the document.")
    public DocumentResponse.ContentTypeEnum getContentType() {
        return this.contentType;
    }

    public void setContentType(DocumentResponse.ContentTypeEnum contentType) {
        this.contentType = contentType;
    }

    public DocumentResponse externalReference(String externalReference) {
        this.externalReference = externalReference;
        return this;
    }

    /**
     * The uniqueness described here is not checked by this class; equals compares this field like
     * any other.
     */
    @ApiModelProperty(example = "Ext_Ref",required = true,value = "Unique external reference id set by the client service. This should be used to query the document status if an infrastructure error occurs during operation execution that could leave its status incoherent between client and server. A good approach is to have the service client id prefixed to the external reference to avoid collisions with other external references already registered in the system.")
    public String getExternalReference() {
        return this.externalReference;
    }

    public void setExternalReference(String externalReference) {
        this.externalReference = externalReference;
    }

    public DocumentResponse internalId(Long internalId) {
        this.internalId = internalId;
        return this;
    }

    @ApiModelProperty(example = "123",value = "Internal Id of the document in the eInvoice system.")
    public Long getInternalId() {
        return this.internalId;
    }

    public void setInternalId(Long internalId) {
        this.internalId = internalId;
    }

    public DocumentResponse name(String name) {
        this.name = name;
        return this;
    }

    @ApiModelProperty(example = "document_example.pdf",required = true,value = "Name of the document.")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DocumentResponse receptionDate(String receptionDate) {
        this.receptionDate = receptionDate;
        return this;
    }

    @ApiModelProperty("Instant when the document was received in the system.")
    public String getReceptionDate() {
        return this.receptionDate;
    }

    public void setReceptionDate(String receptionDate) {
        this.receptionDate = receptionDate;
    }

    public DocumentResponse signError(DocumentResponse.SignErrorEnum signError) {
        this.signError = signError;
        return this;
    }

    @ApiModelProperty(example = "INVALID_CERT_SERVICE_CREDS",value = "Error code of the signature error if it occurred.")
    public DocumentResponse.SignErrorEnum getSignError() {
        return this.signError;
    }

    public void setSignError(DocumentResponse.SignErrorEnum signError) {
        this.signError = signError;
    }

    public DocumentResponse signStatus(DocumentResponse.SignStatusEnum signStatus) {
        this.signStatus = signStatus;
        return this;
    }

    @ApiModelProperty(example = "SIGNED",value = " * RECEIVED: Document has been received but no further action was taken. * ERROR_SIGNING: An error has occured when signing was attempted. * SIGNED: A digital signature was successfully applied to the document.")
    public DocumentResponse.SignStatusEnum getSignStatus() {
        return this.signStatus;
    }

    public void setSignStatus(DocumentResponse.SignStatusEnum signStatus) {
        this.signStatus = signStatus;
    }

    public DocumentResponse signedContent(String signedContent) {
        this.signedContent = signedContent;
        return this;
    }

    @ApiModelProperty(example = "aGVsbG8gd29ybGQK",value = "Signed content, encoded in base 64 format, of the original document")
    public String getSignedContent() {
        return this.signedContent;
    }

    public void setSignedContent(String signedContent) {
        this.signedContent = signedContent;
    }

    public DocumentResponse storageEndDate(String storageEndDate) {
        this.storageEndDate = storageEndDate;
        return this;
    }

    @ApiModelProperty("Instant until when the the document will be stored in the system.")
    public String getStorageEndDate() {
        return this.storageEndDate;
    }

    public void setStorageEndDate(String storageEndDate) {
        this.storageEndDate = storageEndDate;
    }

    public DocumentResponse storagePeriod(Long storagePeriod) {
        this.storagePeriod = storagePeriod;
        return this;
    }

    @ApiModelProperty(example = "120",value = "Period length (in months) to when the document will be stored. Storage date limit is computed with receptionData + storagePeriod.")
    public Long getStoragePeriod() {
        return this.storagePeriod;
    }

    public void setStoragePeriod(Long storagePeriod) {
        this.storagePeriod = storagePeriod;
    }

    public DocumentResponse storageStatus(DocumentResponse.StorageStatusEnum storageStatus) {
        this.storageStatus = storageStatus;
        return this;
    }

    @ApiModelProperty(example = "CONTENT_PRESERVED",value = " * CONTENT_PRESERVED: File content is set to be preserved (actions will be taken to ensure its integrity). * CONTENT_STORED: File content is set to be stored, but not to be preserved. * CONTENT_NOT_STORED: File content is not present (only metadata). * DELETED: File and all metadata are marked for physical deletion from database.")
    public DocumentResponse.StorageStatusEnum getStorageStatus() {
        return this.storageStatus;
    }

    public void setStorageStatus(DocumentResponse.StorageStatusEnum storageStatus) {
        this.storageStatus = storageStatus;
    }

    /**
     * Value equality over all fourteen fields through Objects.equals, so two nulls count as equal;
     * the getClass comparison means a subclass instance never equals a plain DocumentResponse.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            DocumentResponse documentResponse = (DocumentResponse)o;
            // Evaluation stops at the first field that differs, and enum fields compare by
            // identity through their equals.
            return Objects.equals(this.additionalContentLength, documentResponse.additionalContentLength) && Objects.equals(this.cipherStatus, documentResponse.cipherStatus) && Objects.equals(this.contentLength, documentResponse.contentLength) && Objects.equals(this.contentType, documentResponse.contentType) && Objects.equals(this.externalReference, documentResponse.externalReference) && Objects.equals(this.internalId, documentResponse.internalId) && Objects.equals(this.name, documentResponse.name) && Objects.equals(this.receptionDate, documentResponse.receptionDate) && Objects.equals(this.signError, documentResponse.signError) && Objects.equals(this.signStatus, documentResponse.signStatus) && Objects.equals(this.signedContent, documentResponse.signedContent) && Objects.equals(this.storageEndDate, documentResponse.storageEndDate) && Objects.equals(this.storagePeriod, documentResponse.storagePeriod) && Objects.equals(this.storageStatus, documentResponse.storageStatus);
        } else {
            return false;
        }
    }

    /**
     * Hashes the same fields as equals, so equal objects always get equal hashes; a null field
     * contributes 0 inside Objects.hash.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.additionalContentLength, this.cipherStatus, this.contentLength, this.contentType, this.externalReference, this.internalId, this.name, this.receptionDate, this.signError, this.signStatus, this.signedContent, this.storageEndDate, this.storagePeriod, this.storageStatus});
    }

    /**
     * Builds a multi-line debug dump with one labelled line per field; signedContent is appended
     * in full, so a large document produces a long string.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class DocumentResponse {\n");
        sb.append("    additionalContentLength: ").append(this.toIndentedString(this.additionalContentLength)).append("\n");
        sb.append("    cipherStatus: ").append(this.toIndentedString(this.cipherStatus)).append("\n");
        sb.append("    contentLength: ").append(this.toIndentedString(this.contentLength)).append("\n");
        sb.append("    contentType: ").append(this.toIndentedString(this.contentType)).append("\n");
        sb.append("    externalReference: ").append(this.toIndentedString(this.externalReference)).append("\n");
        sb.append("    internalId: ").append(this.toIndentedString(this.internalId)).append("\n");
        sb.append("    name: ").append(this.toIndentedString(this.name)).append("\n");
        sb.append("    receptionDate: ").append(this.toIndentedString(this.receptionDate)).append("\n");
        sb.append("    signError: ").append(this.toIndentedString(this.signError)).append("\n");
        sb.append("    signStatus: ").append(this.toIndentedString(this.signStatus)).append("\n");
        sb.append("    signedContent: ").append(this.toIndentedString(this.signedContent)).append("\n");
        sb.append("    storageEndDate: ").append(this.toIndentedString(this.storageEndDate)).append("\n");
        sb.append("    storagePeriod: ").append(this.toIndentedString(this.storagePeriod)).append("\n");
        sb.append("    storageStatus: ").append(this.toIndentedString(this.storageStatus)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Turns null into the text null and shifts every later line of a nested toString four spaces
     * right, e.g. "a\nb" becomes "a\n    b", so nested objects line up under their field label.
     */
    private String toIndentedString(Object o) {
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    @JsonAdapter(DocumentResponse.CipherStatusEnum.Adapter.class)
    public static enum CipherStatusEnum {
        PENDING("PENDING"),
        ERROR_CIPHERING("ERROR_CIPHERING"),
        CIPHERED("CIPHERED"),
        NO_CIPHER("NO_CIPHER");

        /**
         * Wire string for the constant; here it equals the constant name, unlike ContentTypeEnum.
         */
        private String value;

        private CipherStatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        /**
         * Returns the wire string, so concatenation and toIndentedString print the JSON form.
         */
        public String toString() {
            return String.valueOf(this.value);
        }

        /**
         * Scans values() in order and compares wire strings exactly and case-sensitively. No
         * match, including null text, returns null instead of throwing: "CIPHERED" gives CIPHERED,
         * while "ciphered" gives null.
         */
        public static DocumentResponse.CipherStatusEnum fromValue(String text) {
            for (DocumentResponse.CipherStatusEnum b : values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }

            return null;
        }

        /**
         * Converts in both directions between a constant and its bare JSON string, using getValue
         * on write and fromValue on read.
         */
        public static class Adapter extends TypeAdapter<DocumentResponse.CipherStatusEnum> {
            public Adapter() {
            }

            /**
             * Writes the wire string, e.g. CIPHERED is written as the JSON string "CIPHERED".
             */
            public void write(JsonWriter jsonWriter, DocumentResponse.CipherStatusEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            /**
             * Reads the next token as a string; an unknown value becomes null through fromValue
             * instead of failing the whole parse.
             */
            public DocumentResponse.CipherStatusEnum read(JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                return DocumentResponse.CipherStatusEnum.fromValue(String.valueOf(value));
            }
        }
    }

    /**
     * Constants map to MIME type strings that differ from their names, so lookups must go through
     * fromValue: valueOf("application/pdf") throws IllegalArgumentException, while
     * fromValue("application/pdf") returns APPLICATION_PDF.
     */
    @JsonAdapter(DocumentResponse.ContentTypeEnum.Adapter.class)
    public static enum ContentTypeEnum {
        APPLICATION_PDF("application/pdf"),
        TEXT_XML("text/xml"),
        APPLICATION_XML("application/xml");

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
         * The match is exact, so "text/xml" gives TEXT_XML but "TEXT/XML" gives null.
         */
        public static DocumentResponse.ContentTypeEnum fromValue(String text) {
            for (DocumentResponse.ContentTypeEnum b : values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }

            return null;
        }

        /**
         * Serialises the MIME string rather than the constant name, e.g. APPLICATION_XML is
         * written as "application/xml".
         */
        public static class Adapter extends TypeAdapter<DocumentResponse.ContentTypeEnum> {
            public Adapter() {
            }

            public void write(JsonWriter jsonWriter, DocumentResponse.ContentTypeEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            public DocumentResponse.ContentTypeEnum read(JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                return DocumentResponse.ContentTypeEnum.fromValue(String.valueOf(value));
            }
        }
    }

    /**
     * Reason codes for a failed signature; it uses the same adapter and lookup pattern as
     * CipherStatusEnum.
     */
    @JsonAdapter(DocumentResponse.SignErrorEnum.Adapter.class)
    public static enum SignErrorEnum {
        INVALID_CERT_SERVICE_CREDS("INVALID_CERT_SERVICE_CREDS"),
        CERT_SERVICE_GLOBAL_ERROR("CERT_SERVICE_GLOBAL_ERROR"),
        CONFIGURATION_SIGN_ERROR("CONFIGURATION_SIGN_ERROR"),
        TIMESTAMP_SIGN_ERROR("TIMESTAMP_SIGN_ERROR"),
        STORAGE_SERVICE_GLOBAL_ERROR("STORAGE_SERVICE_GLOBAL_ERROR");

        private String value;

        private SignErrorEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        public String toString() {
            return String.valueOf(this.value);
        }

        /**
         * The same exact-match lookup as the other enums; a code that is not among these constants
         * yields null.
         */
        public static DocumentResponse.SignErrorEnum fromValue(String text) {
            for (DocumentResponse.SignErrorEnum b : values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }

            return null;
        }

        public static class Adapter extends TypeAdapter<DocumentResponse.SignErrorEnum> {
            public Adapter() {
            }

            public void write(JsonWriter jsonWriter, DocumentResponse.SignErrorEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            /**
             * A code outside this list is read as a null signError, so a null here does not prove
             * that signing succeeded.
             */
            public DocumentResponse.SignErrorEnum read(JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                return DocumentResponse.SignErrorEnum.fromValue(String.valueOf(value));
            }
        }
    }

    /**
     * Signing progress state; each wire string equals its constant name.
     */
    @JsonAdapter(DocumentResponse.SignStatusEnum.Adapter.class)
    public static enum SignStatusEnum {
        RECEIVED("RECEIVED"),
        ERROR_SIGNING("ERROR_SIGNING"),
        SIGNED("SIGNED");

        private String value;

        private SignStatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        public String toString() {
            return String.valueOf(this.value);
        }

        /**
         * Exact, case-sensitive lookup; "signed" returns null, not SIGNED.
         */
        public static DocumentResponse.SignStatusEnum fromValue(String text) {
            for (DocumentResponse.SignStatusEnum b : values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }

            return null;
        }

        public static class Adapter extends TypeAdapter<DocumentResponse.SignStatusEnum> {
            public Adapter() {
            }

            /**
             * Writes the wire string; a value read back through read gives the same constant.
             */
            public void write(JsonWriter jsonWriter, DocumentResponse.SignStatusEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            public DocumentResponse.SignStatusEnum read(JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                return DocumentResponse.SignStatusEnum.fromValue(String.valueOf(value));
            }
        }
    }

    /**
     * Storage state of the content; each wire string equals its constant name.
     */
    @JsonAdapter(DocumentResponse.StorageStatusEnum.Adapter.class)
    public static enum StorageStatusEnum {
        CONTENT_PRESERVED("CONTENT_PRESERVED"),
        CONTENT_STORED("CONTENT_STORED"),
        CONTENT_NOT_STORED("CONTENT_NOT_STORED"),
        DELETED("DELETED");

        private String value;

        private StorageStatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        public String toString() {
            return String.valueOf(this.value);
        }

        /**
         * A linear scan over four constants; unknown or null text returns null.
         */
        public static DocumentResponse.StorageStatusEnum fromValue(String text) {
            for (DocumentResponse.StorageStatusEnum b : values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }

            return null;
        }

        public static class Adapter extends TypeAdapter<DocumentResponse.StorageStatusEnum> {
            public Adapter() {
            }

            public void write(JsonWriter jsonWriter, DocumentResponse.StorageStatusEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            /**
             * An unrecognised storage status is read as null, so it cannot be told apart from a
             * missing storageStatus key.
             */
            public DocumentResponse.StorageStatusEnum read(JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                return DocumentResponse.StorageStatusEnum.fromValue(String.valueOf(value));
            }
        }
    }
}
