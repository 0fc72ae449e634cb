package pt.nortenex.ccc.tipos.scapsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the annotated fields directly. Name, NIC and DocType are all marked required,
 * but the setters shown accept null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PersonalData", propOrder = {
	"name",
	"nic",
	"docType"
})
public class PersonalData {

	@XmlElement(name = "DocType", required = true)
	protected String docType;
	@XmlElement(name = "Name", required = true)
	protected String name;
	@XmlElement(name = "NIC", required = true)
	protected String nic;

	/**
	 * Obtém o valor da propriedade nic.
	 * 
	 */
	public String getNIC() {
		return nic;
	}

	/**
	 * Define o valor da propriedade nic.
	 * 
	 */
	public void setNIC(String value) {
		this.nic = value;
	}

	/**
	 * Obtém o valor da propriedade name.
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Define o valor da propriedade name.
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Obtém o valor da propriedade docType.
	 * 
	 */
	public String getDocType() {
		return docType;
	}

	/**
	 * Define o valor da propriedade docType.
	 * 
	 */
	public void setDocType(String value) {
		this.docType = value;
	}

}
