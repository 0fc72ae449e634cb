package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB reads and writes these fields directly, so the getters and setters play no part in binding.
 * propOrder fixes the element order in the XML, so reordering this list changes the output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnsignedAttributeResponseType", propOrder = {
	"processId",
	"companyId",
	"companyName",
	"attributeResponseValues"
})
public class UnsignedAttributeResponseType {

	// ProcessId and AttributeResponseValues are marked required, but the setters accept null and
	// nothing here enforces it.
	@XmlElement(name = "ProcessId", required = true)
	protected String processId;
	@XmlElement(name = "CompanyId")
	protected String companyId;
	@XmlElement(name = "CompanyName")
	protected String companyName;
	@XmlElement(name = "AttributeResponseValues", required = true)
	protected UnsignedAttributesType attributeResponseValues;

	/**
	 * Obtém o valor da propriedade processId.
	 * 
	 */
	public String getProcessId() {
		return processId;
	}

	/**
	 * Define o valor da propriedade processId.
	 * 
	 */
	public void setProcessId(String value) {
		this.processId = value;
	}

	/**
	 * Obtém o valor da propriedade companyId.
	 * 
	 */
	public String getCompanyId() {
		return companyId;
	}

	/**
	 * Define o valor da propriedade companyId.
	 * 
	 */
	public void setCompanyId(String value) {
		this.companyId = value;
	}

	/**
	 * Obtém o valor da propriedade companyName.
	 * 
	 */
	public String getCompanyName() {
		return companyName;
	}

	/**
	 * Define o valor da propriedade companyName.
	 * 
	 */
	public void setCompanyName(String value) {
		this.companyName = value;
	}

	/**
	 * Obtém o valor da propriedade attributeResponseValues.
	 * 
	 */
	public UnsignedAttributesType getAttributeResponseValues() {
		return attributeResponseValues;
	}

	/**
	 * Define o valor da propriedade attributeResponseValues.
	 * 
	 */
	public void setAttributeResponseValues(UnsignedAttributesType value) {
		this.attributeResponseValues = value;
	}

}
