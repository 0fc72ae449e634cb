package pt.nortenex.ccc.tipos.scapsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Shares its leading elements with MainAttributeType, but ends in a single Value string where the
 * main attribute has a SubAttributeList.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubAttributeType", propOrder = {
	"attributeID",
	"description",
	"legalActList",
	"value"
})
public class SubAttributeType {

	@XmlElement(name = "AttributeID", required = true)
	protected String attributeID;
	@XmlElement(name = "Description")
	protected String description;
	@XmlElement(name = "LegalActList")
	protected LegalActListType legalActList;
	// This element is optional, so getValue may return null. Only AttributeID is required in this
	// type.
	@XmlElement(name = "Value")
	protected String value;

	/**
	 * Obtém o valor da propriedade attributeID.
	 * 
	 */
	public String getAttributeID() {
		return attributeID;
	}

	/**
	 * Define o valor da propriedade attributeID.
	 * 
	 */
	public void setAttributeID(String value) {
		this.attributeID = value;
	}

	/**
	 * Obtém o valor da propriedade description.
	 * 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Define o valor da propriedade description.
	 * 
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Obtém o valor da propriedade legalActList.
	 * 
	 */
	public LegalActListType getLegalActList() {
		return legalActList;
	}

	/**
	 * Define o valor da propriedade legalActList.
	 * 
	 */
	public void setLegalActList(LegalActListType value) {
		this.legalActList = value;
	}

	/**
	 * Obtém o valor da propriedade value.
	 * 
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Define o valor da propriedade value.
	 * 
	 */
	public void setValue(String value) {
		this.value = value;
	}

}
