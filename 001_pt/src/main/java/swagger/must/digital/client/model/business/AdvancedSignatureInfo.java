/*
 * Holds the three optional settings for an advanced XML signature (canonicalization, where the
 * signature goes, and the signature transform) as a Gson-serializable model with both fluent and
 * bean-style accessors. Each enum keeps its own wire string and has a nested Gson adapter that
 * writes that string and reads it back through fromValue, so an unknown string becomes null
 * instead of an exception. All fields start as null and stay null until set. equals, hashCode and
 * toString each read the same three fields, so a new field must be added to all of them.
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

/**
 * Advanced signature attributes to be applied to an XML document.
 **/
@ApiModel(description="Advanced signature information attributes to be applied to a document. Restricted support for XML documents only.")
public class AdvancedSignatureInfo   {
  /**
   * * EXCLUSIVE: Exclusive Canonical XML : http://www.w3.org/2001/10/xml-exc-c14n# * EXCLUSIVE_WITH_COMMENTS: Exclusive Canonical XML with comments : http://www.w3.org/2001/10/xml-exc-c14n#WithComments
   */
  @JsonAdapter(CanonicalTransformEnum.Adapter.class)
  public enum CanonicalTransformEnum {
    EXCLUSIVE("EXCLUSIVE"),
    
    EXCLUSIVE_WITH_COMMENTS("EXCLUSIVE_WITH_COMMENTS");

    /**
     * The string sent on the wire. Lookups compare against it, not against name(), although the
     * two are identical for every constant here.
     */
    private String value;

    CanonicalTransformEnum(String value) {
      this.value = value;
    }
    /**
     * Checks the constants in declaration order and returns the first whose value equals text
     * exactly. "EXCLUSIVE" gives EXCLUSIVE, while "exclusive" or a null text gives null, because
     * the comparison is case-sensitive and equals(null) is false.
     */
    public static CanonicalTransformEnum fromValue(String text) {
      for (CanonicalTransformEnum b : CanonicalTransformEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    public static class Adapter extends TypeAdapter<CanonicalTransformEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final CanonicalTransformEnum enumeration) throws IOException {
        // Writes getValue() rather than the constant name, so changing the constructor argument
        // changes the JSON output.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public CanonicalTransformEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        // Unmatched text falls through to null in fromValue, so the field is left unset instead of
        // deserialization failing.
        return CanonicalTransformEnum.fromValue(String.valueOf(value));
      }
    }
  }
  @SerializedName("canonicalTransform")
  private CanonicalTransformEnum canonicalTransform = null;

  /**
   * Free-form text naming the parent XML element. Nothing in this class checks it.
   */
  @SerializedName("signatureLocation")
  private String signatureLocation = null;
  /**
   * * ENVELOPED: Chooses the enveloped transformation format. * XPATH: Chooses the XPath transformation format. * XPATH2_FILTER: Chooses the XPath-2-Filter transformation format.
   */
  @JsonAdapter(SignatureTransformEnum.Adapter.class)
  public enum SignatureTransformEnum {
    ENVELOPED("ENVELOPED"),
    
    XPATH("XPATH"),
    
    XPATH2_FILTER("XPATH2_FILTER");

    private String value;

    SignatureTransformEnum(String value) {
      this.value = value;
    }
    /**
     * Same exact, case-sensitive search as the canonical lookup. For example, "XPATH2_FILTER"
     * matches, while "XPath2_Filter" returns null.
     */
    public static SignatureTransformEnum fromValue(String text) {
      for (SignatureTransformEnum b : SignatureTransformEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    public static class Adapter extends TypeAdapter<SignatureTransformEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final SignatureTransformEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public SignatureTransformEnum read(final JsonReader jsonReader) throws IOException {
        // The string is passed to fromValue, which decides whether it maps to a constant.
        String value = jsonReader.nextString();
        return SignatureTransformEnum.fromValue(String.valueOf(value));
      }
    }
  }
  @SerializedName("signatureTransform")
  private SignatureTransformEnum signatureTransform = null;

  /**
   * Returns this so that settings can be chained, for example new
   * AdvancedSignatureInfo().canonicalTransform(EXCLUSIVE).signatureTransform(ENVELOPED).
   */
  public AdvancedSignatureInfo canonicalTransform(CanonicalTransformEnum canonicalTransform) {
    this.canonicalTransform = canonicalTransform;
    return this;
  }

   /**
   * * EXCLUSIVE: Exclusive Canonical XML : http://www.w3.org/2001/10/xml-exc-c14n# * EXCLUSIVE_WITH_COMMENTS: Exclusive Canonical XML with comments : http://www.w3.org/2001/10/xml-exc-c14n#WithComments
   * @return canonicalTransform
  **/
  @ApiModelProperty(example = "EXCLUSIVE_WITH_COMMENTS", value = " * EXCLUSIVE: Exclusive Canonical XML : http://www.w3.org/2001/10/xml-exc-c14n# * EXCLUSIVE_WITH_COMMENTS: Exclusive Canonical XML with comments : http://www.w3.org/2001/10/xml-exc-c14n#WithComments")
  public CanonicalTransformEnum getCanonicalTransform() {
    return canonicalTransform;
  }

  /**
   * Bean-style counterpart of the fluent method. It sets the same field but returns nothing.
   */
  public void setCanonicalTransform(CanonicalTransformEnum canonicalTransform) {
    this.canonicalTransform = canonicalTransform;
  }

  /**
   * Stores the text as given, including null or empty.
   */
  public AdvancedSignatureInfo signatureLocation(String signatureLocation) {
    this.signatureLocation = signatureLocation;
    return this;
  }

   /**
   * States the parent XML element where the signature will be contained (XAdES Enveloped).
   * @return signatureLocation
  **/
  @ApiModelProperty(example = "SignatureInformation", value = "States the parent XML element where the signature will be contained (XAdES Enveloped).")
  public String getSignatureLocation() {
    return signatureLocation;
  }

  public void setSignatureLocation(String signatureLocation) {
    this.signatureLocation = signatureLocation;
  }

  /**
   * Passing null clears the transform, so it is left out of comparisons just as if it had never
   * been set.
   */
  public AdvancedSignatureInfo signatureTransform(SignatureTransformEnum signatureTransform) {
    this.signatureTransform = signatureTransform;
    return this;
  }

   /**
   * * ENVELOPED: Chooses the enveloped transformation format. * XPATH: Chooses the XPath transformation format. * XPATH2_FILTER: Chooses the XPath-2-Filter transformation format.
   * @return signatureTransform
  **/
  @ApiModelProperty(example = "ENVELOPED", value = " * ENVELOPED: Chooses the enveloped transformation format. * XPATH: Chooses the XPath transformation format. * XPATH2_FILTER: Chooses the XPath-2-Filter transformation format.")
  public SignatureTransformEnum getSignatureTransform() {
    return signatureTransform;
  }

  public void setSignatureTransform(SignatureTransformEnum signatureTransform) {
    this.signatureTransform = signatureTransform;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means an instance of a subclass never
    // equals an instance of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AdvancedSignatureInfo advancedSignatureInfo = (AdvancedSignatureInfo) o;
    // Objects.equals treats two nulls as equal, so two freshly created, unset instances compare
    // equal.
    return Objects.equals(this.canonicalTransform, advancedSignatureInfo.canonicalTransform) &&
        Objects.equals(this.signatureLocation, advancedSignatureInfo.signatureLocation) &&
        Objects.equals(this.signatureTransform, advancedSignatureInfo.signatureTransform);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal objects always produce equal
    // hash codes.
    return Objects.hash(canonicalTransform, signatureLocation, signatureTransform);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AdvancedSignatureInfo {\n");
    
    // Enum fields print through their toString, which is the wire value, so the text matches the
    // JSON.
    sb.append("    canonicalTransform: ").append(toIndentedString(canonicalTransform)).append("\n");
    sb.append("    signatureLocation: ").append(toIndentedString(signatureLocation)).append("\n");
    sb.append("    signatureTransform: ").append(toIndentedString(signatureTransform)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Unset fields print as the word null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so nested output lines up. For example,
    // "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

    }
