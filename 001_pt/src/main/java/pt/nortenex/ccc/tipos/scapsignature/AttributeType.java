package pt.nortenex.ccc.tipos.scapsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds one attribute entry: its supplier followed by its main attribute, in that element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeType", propOrder = {
	"attributeSupplier",
	"mainAttribute"
})
public class AttributeType {

	@XmlElement(name = "AttributeSupplier", required = true)
	protected AttributeSupplierType attributeSupplier;
	// This element is optional, so the field may be null after unmarshalling.
	@XmlElement(name = "MainAttribute")
	protected MainAttributeType mainAttribute;

	/**
	 * Obtém o valor da propriedade attributeSupplier.
	 * 
	 */
	public AttributeSupplierType getAttributeSupplier() {
		return attributeSupplier;
	}

	/**
	 * Define o valor da propriedade attributeSupplier.
	 * 
	 */
	public void setAttributeSupplier(AttributeSupplierType value) {
		this.attributeSupplier = value;
	}

	/**
	 * Obtém o valor da propriedade mainAttribute.
	 * 
	 */
	public MainAttributeType getMainAttribute() {
		return mainAttribute;
	}

	/**
	 * Define o valor da propriedade mainAttribute.
	 * 
	 */
	public void setMainAttribute(MainAttributeType value) {
		this.mainAttribute = value;
	}

}
