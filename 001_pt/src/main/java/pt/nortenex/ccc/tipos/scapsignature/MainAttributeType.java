package pt.nortenex.ccc.tipos.scapsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements are written in propOrder order. AttributeID and SubAttributeList are required;
 * Description and LegalActList are optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MainAttributeType", propOrder = {
	"attributeID",
	"description",
	"legalActList",
	"subAttributeList"
})
public class MainAttributeType {

	@XmlElement(name = "AttributeID", required = true)
	protected String attributeID;
	@XmlElement(name = "Description")
	protected String description;
	// This element is optional, so the field may be null. Unlike the list inside it, nothing
	// creates it lazily at this level.
	@XmlElement(name = "LegalActList")
	protected LegalActListType legalActList;
	// This element is required, but the setter accepts null and nothing here enforces it.
	@XmlElement(name = "SubAttributeList", required = true)
	protected SubAttributeListType subAttributeList;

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
	 * Obtém o valor da propriedade subAttributeList.
	 * 
	 */
	public SubAttributeListType getSubAttributeList() {
		return subAttributeList;
	}

	/**
	 * Define o valor da propriedade subAttributeList.
	 * 
	 */
	public void setSubAttributeList(SubAttributeListType value) {
		this.subAttributeList = value;
	}

}
