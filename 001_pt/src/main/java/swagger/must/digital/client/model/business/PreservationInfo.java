/*
 * A Gson-mapped bean holding preservation options for a document or folder: an alias, nested
 * delivery settings and a flag for whether content is preserved. Fields are set through fluent
 * methods that return this or through plain setters. equals, hashCode and toString each cover all
 * three fields.
 */
package swagger.must.digital.client.model.business;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(
        description = "Preservation information for the content of the document or folder."
)
public class PreservationInfo {
    @SerializedName("alias")
    private String alias = null;
    /**
     * Nested object that Gson maps recursively; equality and hashing defer to its own equals and
     * hashCode.
     */
    @SerializedName("deliveryInfo")
    private DeliveryInfo deliveryInfo = null;
    /**
     * A boxed Boolean keeps three states: true, false, or null when the key is absent.
     */
    @SerializedName("preserveContent")
    private Boolean preserveContent = null;

    public PreservationInfo() {
    }

    public PreservationInfo alias(String alias) {
        this.alias = alias;
        return this;
    }

    @ApiModelProperty(example = "document_pretty_name.pdf",value = "Document alias that is to be presented to the end user. Note: this property is not being used.")
    public String getAlias() {
        return this.alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public PreservationInfo deliveryInfo(DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
        return this;
    }

    @ApiModelProperty("Information attributes for the delivery of the documentRequest to a third party.  The delivery will only occur after a successful documentRequest signature creation. This option is not available for base package subscription.")
    public DeliveryInfo getDeliveryInfo() {
        return this.deliveryInfo;
    }

    public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    /**
     * Fluent setter that returns this, e.g. new
     * PreservationInfo().preserveContent(true).alias("x.pdf").
     */
    public PreservationInfo preserveContent(Boolean preserveContent) {
        this.preserveContent = preserveContent;
        return this;
    }

    /**
     * required = true is documentation only; nothing here rejects a null value.
     */
    @ApiModelProperty(example = "false",required = true,value = "States if document integrity is to be stored and preserved for the custody duration period. If false, document will only be stored for further consultation.")
    public Boolean isPreserveContent() {
        return this.preserveContent;
    }

    public void setPreserveContent(Boolean preserveContent) {
        this.preserveContent = preserveContent;
    }

    /**
     * Field-by-field equality through Objects.equals, so nulls match each other; the exact-class
     * check excludes subclasses.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            PreservationInfo preservationInfo = (PreservationInfo)o;
            return Objects.equals(this.alias, preservationInfo.alias) && Objects.equals(this.deliveryInfo, preservationInfo.deliveryInfo) && Objects.equals(this.preserveContent, preservationInfo.preserveContent);
        } else {
            return false;
        }
    }

    /**
     * Uses the same three fields as equals, which keeps hashes consistent for equal instances.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.alias, this.deliveryInfo, this.preserveContent});
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PreservationInfo {\n");
        sb.append("    alias: ").append(this.toIndentedString(this.alias)).append("\n");
        sb.append("    deliveryInfo: ").append(this.toIndentedString(this.deliveryInfo)).append("\n");
        sb.append("    preserveContent: ").append(this.toIndentedString(this.preserveContent)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Indents every line after the first of a nested toString by four spaces, so the deliveryInfo
     * output nests under its label.
     */
    private String toIndentedString(Object o) {
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }
}
