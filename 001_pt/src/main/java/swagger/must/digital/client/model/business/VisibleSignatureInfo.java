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
 * Where and how a visible signature is drawn. All fields start null, and nothing here checks that
 * they fit together.
 */
@ApiModel(description = "Visible signature information attributes to be applied to a document. Restricted support for PDF documents only.")

public class VisibleSignatureInfo {
  @SerializedName("area")
  private String area = null;

  @SerializedName("font")
  private String font = null;

  /**
   * * SIGN_FIELD: Use a signature field present in the document. The signature field name should be set in the
   * locationValue request attribute. * COORDINATE: Use a coordinate to find the correct document position. Supported
   * format: page=&lt;page_number&gt;,x=&lt;lower_left_x&gt;,y=&lt;lower_left_y&gt; * PLACEHOLDER: Use a placeholder (unique word). System will
   * scan the document for the given placeholder and stop in the first occurrence.  The lower left part of the word will
   * be used as a coordinate to start the drawing of the signature canvas from top/left orientation.  If the
   * placeholder is not found, an error will be thrown and the signature will not be applied. The placeholder value
   * should be set in the locationValue request attribute.
   */
  @JsonAdapter(LocationTypeEnum.Adapter.class)
  public enum LocationTypeEnum {
    SIGN_FIELD("SIGN_FIELD"),
    COORDINATE("COORDINATE"),
    PLACEHOLDER("PLACEHOLDER");

    /**
     * Wire string sent and read for this constant. Each one is identical to its constant name.
     */
    private String value;

    LocationTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Case-sensitive exact match against the wire strings. Any other text returns null instead of
     * throwing, e.g. "coordinate" gives null.
     */
    public static LocationTypeEnum fromValue(String text) {
      for (LocationTypeEnum b : LocationTypeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<LocationTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final LocationTypeEnum enumeration) throws IOException {
        // Writes the wire string through getValue, not through name().
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public LocationTypeEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        // Unknown text read from JSON becomes a null field rather than a parse error, so
        // locationType can be null after reading.
        return LocationTypeEnum.fromValue(String.valueOf(value));
      }
    }
  }  @SerializedName("locationType")
  private LocationTypeEnum locationType = null;

  /**
   * Nothing in this class checks that this value has the format the chosen locationType expects. A
   * COORDINATE value looks like "page=1,x=100,y=200".
   */
  @SerializedName("locationValue")
  private String locationValue = null;

  /**
   * Accepted with any templateType or none. Only the JSON field name ties it to ONE_OFF.
   */
  @SerializedName("oneOffTemplate")
  private String oneOffTemplate = null;

  /**
   * * ONE_OFF: Visible signature template in a velocity format will be provided in the oneOffTemplate request
   * attribute. * SERVICE_CUSTOMIZATION: Uses the issuer service default visible signature template or if not found
   * falls back on the system template.
   */
  @JsonAdapter(TemplateTypeEnum.Adapter.class)
  public enum TemplateTypeEnum {
    ONE_OFF("ONE_OFF"),
    SERVICE_CUSTOMIZATION("SERVICE_CUSTOMIZATION");

    private String value;

    TemplateTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Same matching as LocationTypeEnum.fromValue: exact and case-sensitive, and null for anything
     * else.
     */
    public static TemplateTypeEnum fromValue(String text) {
      for (TemplateTypeEnum b : TemplateTypeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<TemplateTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final TemplateTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public TemplateTypeEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        // Unknown text read from JSON becomes null rather than raising an error.
        return TemplateTypeEnum.fromValue(String.valueOf(value));
      }
    }
  }  @SerializedName("templateType")
  private TemplateTypeEnum templateType = null;

  /**
   * Stored as given and never parsed here. The key=value pairs, e.g. "width=200,height=400", reach
   * the JSON unchanged.
   */
  public VisibleSignatureInfo area(String area) {
    this.area = area;
    return this;
  }

  
  /**
   * Area of the signature canvas. If not set will default to system settings.
   * @return area
  **/
   @ApiModelProperty(example = "width=200,height=400", value = "Area of the signature canvas. If not set will default to system settings.")
  public String getArea() {
    return area;
  }

  public void setArea(String area) {
    this.area = area;
  }

  /**
   * Free-form like area, e.g. "color=#ea9dd3,size=11", and passed through without checks.
   */
  public VisibleSignatureInfo font(String font) {
    this.font = font;
    return this;
  }

  
  /**
   * Font style of the signature text. If not set will default to system settings.
   * @return font
  **/
   @ApiModelProperty(example = "color=#ea9dd3,size=11", value = "Font style of the signature text. If not set will default to system settings.")
  public String getFont() {
    return font;
  }

  public void setFont(String font) {
    this.font = font;
  }

  public VisibleSignatureInfo locationType(LocationTypeEnum locationType) {
    this.locationType = locationType;
    return this;
  }

  
  /**
   * * SIGN_FIELD: Use a signature field present in the document. The signature field name should be set in the locationValue request
 attribute.
 * COORDINATE: Use a coordinate to find the correct document position. Supported format: page=&lt;page_number&gt;,x=&lt;lower_left_x&gt;,y=&lt;lower_left_y&gt;
 * PLACEHOLDER: Use a placeholder (unique word). System will scan the document for the given placeholder and stop in the first occurrence.
  The lower left part of the word will be used as a coordinate to start the drawing of the signature canvas from top/left orientation.
  If the placeholder is not found, an error will be thrown and the signature will not be applied. The placeholder value should be set in
  the locationValue request attribute.
   * @return locationType
  **/
   @ApiModelProperty(example = "COORDINATE", required = true, value = " * SIGN_FIELD: Use a signature field present in the document. The signature field name should be set in the locationValue request attribute. * COORDINATE: Use a coordinate to find the correct document position. Supported format: page=<page_number>,x=<lower_left_x>,y=<lower_left_y> * PLACEHOLDER: Use a placeholder (unique word). System will scan the document for the given placeholder and stop in the first occurrence.  The lower left part of the word will be used as a coordinate to start the drawing of the signature canvas from top/left orientation.  If the placeholder is not found, an error will be thrown and the signature will not be applied. The placeholder value should be set in the locationValue request attribute.")
  public LocationTypeEnum getLocationType() {
    return locationType;
  }

  public void setLocationType(LocationTypeEnum locationType) {
    this.locationType = locationType;
  }

  public VisibleSignatureInfo locationValue(String locationValue) {
    this.locationValue = locationValue;
    return this;
  }

  
  /**
   * Location value for the appropriate locationType defined.
   * @return locationValue
  **/
   @ApiModelProperty(example = "page=1,x=100,y=200", required = true, value = "Location value for the appropriate locationType defined.")
  public String getLocationValue() {
    return locationValue;
  }

  public void setLocationValue(String locationValue) {
    this.locationValue = locationValue;
  }

  public VisibleSignatureInfo oneOffTemplate(String oneOffTemplate) {
    this.oneOffTemplate = oneOffTemplate;
    return this;
  }

  
  /**
   * If templateType&#x3D;ONE_OFF, then a velocity template value format must be set here.
   * @return oneOffTemplate
  **/
   @ApiModelProperty(example = "Digitally Signed by $certificate.getCommonName().", value = "If templateType=ONE_OFF, then a velocity template value format must be set here.")
  public String getOneOffTemplate() {
    return oneOffTemplate;
  }

  public void setOneOffTemplate(String oneOffTemplate) {
    this.oneOffTemplate = oneOffTemplate;
  }

  public VisibleSignatureInfo templateType(TemplateTypeEnum templateType) {
    this.templateType = templateType;
    return this;
  }

  
  /**
   * * ONE_OFF: Visible signature template in a velocity format will be provided in the oneOffTemplate request attribute. * SERVICE_CUSTOMIZATION:
 Uses the issuer service default visible signature template or if not found falls back on the system template.
   * @return templateType
  **/
   @ApiModelProperty(example = "ONE_OFF", value = " * ONE_OFF: Visible signature template in a velocity format will be provided in the oneOffTemplate request attribute. * SERVICE_CUSTOMIZATION: Uses the issuer service default visible signature template or if not found falls back on the system template.")
  public TemplateTypeEnum getTemplateType() {
    return templateType;
  }

  public void setTemplateType(TemplateTypeEnum templateType) {
    this.templateType = templateType;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VisibleSignatureInfo visibleSignatureInfo = (VisibleSignatureInfo) o;
    // Enum fields compare by constant. Strings compare exactly, so "page=1,x=100,y=200" and
    // "page=1, x=100, y=200" differ.
    return Objects.equals(this.area, visibleSignatureInfo.area) &&
        Objects.equals(this.font, visibleSignatureInfo.font) &&
        Objects.equals(this.locationType, visibleSignatureInfo.locationType) &&
        Objects.equals(this.locationValue, visibleSignatureInfo.locationValue) &&
        Objects.equals(this.oneOffTemplate, visibleSignatureInfo.oneOffTemplate) &&
        Objects.equals(this.templateType, visibleSignatureInfo.templateType);
  }

  @Override
  public int hashCode() {
    // Uses the same six fields as equals, so equal objects get equal hashes.
    return Objects.hash(area, font, locationType, locationValue, oneOffTemplate, templateType);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class VisibleSignatureInfo {\n");
    
    sb.append("    area: ").append(toIndentedString(area)).append("\n");
    sb.append("    font: ").append(toIndentedString(font)).append("\n");
    sb.append("    locationType: ").append(toIndentedString(locationType)).append("\n");
    sb.append("    locationValue: ").append(toIndentedString(locationValue)).append("\n");
    sb.append("    oneOffTemplate: ").append(toIndentedString(oneOffTemplate)).append("\n");
    sb.append("    templateType: ").append(toIndentedString(templateType)).append("\n");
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
    // Indents the continuation lines of a nested value by four spaces. A null field prints as the
    // text "null" instead.
    return o.toString().replace("\n", "\n    ");
  }

}
