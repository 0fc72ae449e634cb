/*
 * Describes how a document is to be signed, as JSON fields that Gson maps by their @SerializedName
 * keys, all null until set. The first two fields have fluent setters that return this, so they can
 * be chained after construction; the rest have plain void setters. The signature type is written
 * through its own adapter as the constant's value string.
 */
package swagger.must.digital.client.model.business;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * How a document is signed: signature type, time stamp, reason, location, the visible signature
 * (PDF) and the advanced signature details (XML).
 */
public class SignatureInfo {
    @SerializedName("advancedSignatureInfo")
    private AdvancedSignatureInfo advancedSignatureInfo = null;
    @SerializedName("applyTimestamp")
    private Boolean applyTimestamp = null;
    @SerializedName("location")
    private String location = null;
    @SerializedName("reason")
    private String reason = null;
    @SerializedName("signatureType")
    private SignatureInfo.SignatureTypeEnum signatureType = null;
    @SerializedName("visibleSignatureInfo")
    private VisibleSignatureInfo visibleSignatureInfo = null;

    /**
     * Returns this so calls can be chained, e.g. new
     * SignatureInfo().advancedSignatureInfo(a).applyTimestamp(true).
     */
    public SignatureInfo advancedSignatureInfo(AdvancedSignatureInfo advancedSignatureInfo) {
        this.advancedSignatureInfo = advancedSignatureInfo;
        return this;
    }

    /**
     * A boxed Boolean, so null is a state distinct from false: the field stays unset rather than
     * switched off.
     */
    public SignatureInfo applyTimestamp(Boolean applyTimestamp) {
        this.applyTimestamp = applyTimestamp;
        return this;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSignatureType(SignatureInfo.SignatureTypeEnum signatureType) {
        this.signatureType = signatureType;
    }

    public void setVisibleSignatureInfo(VisibleSignatureInfo visibleSignatureInfo) {
        this.visibleSignatureInfo = visibleSignatureInfo;
    }

    /**
     * Signature types: PAdES for PDF documents, XAdES for XML documents.
     */
    @JsonAdapter(SignatureInfo.SignatureTypeEnum.Adapter.class)
    public static enum SignatureTypeEnum {
        PADES("PADES"),
        XADES("XADES");

        private String value;

        private SignatureTypeEnum(String value) {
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
        public static SignatureInfo.SignatureTypeEnum fromValue(String text) {
            for (SignatureInfo.SignatureTypeEnum b : values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }

            return null;
        }

        public static class Adapter extends TypeAdapter<SignatureInfo.SignatureTypeEnum> {
            public void write(JsonWriter jsonWriter, SignatureInfo.SignatureTypeEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            public SignatureInfo.SignatureTypeEnum read(JsonReader jsonReader) throws IOException {
                // A type the enum lacks, e.g. "CADES", reads as null instead of failing the whole
                // reply.
                return SignatureInfo.SignatureTypeEnum.fromValue(jsonReader.nextString());
            }
        }
    }
}
