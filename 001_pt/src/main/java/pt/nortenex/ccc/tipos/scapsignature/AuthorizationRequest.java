package pt.nortenex.ccc.tipos.scapsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty type name makes this an anonymous type tied to the AuthorizationRequest root element.
 * Every element is marked required, and nothing here checks that they are set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"appId",
	"totp",
	"documentSignature",
	"documentHash",
	"signatureCertificate",
	"personalData",
	"attributeList"
})
@XmlRootElement(name = "AuthorizationRequest")
public class AuthorizationRequest {

	@XmlElement(name = "AppId", required = true)
	protected String appId;
	@XmlElement(name = "TOTP", required = true)
	protected String totp;
	// The byte arrays are stored as given, not copied, so later changes to the caller's array
	// appear in the marshalled request. JAXB writes them as base64 text.
	@XmlElement(name = "DocumentSignature", required = true)
	protected byte[] documentSignature;
	@XmlElement(name = "DocumentHash", required = true)
	protected byte[] documentHash;
	@XmlElement(name = "SignatureCertificate", required = true)
	protected String signatureCertificate;
	// PersonalData and AttributeList are held by reference, so a caller that changes them after
	// setting them also alters this request.
	@XmlElement(name = "PersonalData", required = true)
	protected PersonalData personalData;
	@XmlElement(name = "AttributeList", required = true)
	protected AttributeListType attributeList;

	/**
	 * Obtém o valor da propriedade appId.
	 * 
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * Define o valor da propriedade appId.
	 * 
	 */
	public void setAppId(String value) {
		this.appId = value;
	}

	/**
	 * Obtém o valor da propriedade totp.
	 * 
	 */
	public String getTOTP() {
		return totp;
	}

	/**
	 * Define o valor da propriedade totp.
	 * 
	 */
	public void setTOTP(String value) {
		this.totp = value;
	}

	/**
	 * Obtém o valor da propriedade documentSignature.
	 * 
	 */
	public byte[] getDocumentSignature() {
		return documentSignature;
	}

	/**
	 * Define o valor da propriedade documentSignature.
	 * 
	 */
	public void setDocumentSignature(byte[] value) {
		this.documentSignature = ((byte[]) value);
	}

	/**
	 * Obtém o valor da propriedade documentHash.
	 * 
	 */
	public byte[] getDocumentHash() {
		return documentHash;
	}

	/**
	 * Define o valor da propriedade documentHash.
	 * 
	 */
	public void setDocumentHash(byte[] value) {
		this.documentHash = ((byte[]) value);
	}

	/**
	 * Obtém o valor da propriedade signatureCertificate.
	 * 
	 */
	public String getSignatureCertificate() {
		return signatureCertificate;
	}

	/**
	 * Define o valor da propriedade signatureCertificate.
	 * 
	 */
	public void setSignatureCertificate(String value) {
		this.signatureCertificate = value;
	}

	/**
	 * Obtém o valor da propriedade personalData.
	 * 
	 */
	public PersonalData getPersonalData() {
		return personalData;
	}

	/**
	 * Define o valor da propriedade personalData.
	 * 
	 */
	public void setPersonalData(PersonalData value) {
		this.personalData = value;
	}

	/**
	 * Obtém o valor da propriedade attributeList.
	 * 
	 */
	public AttributeListType getAttributeList() {
		return attributeList;
	}

	/**
	 * Define o valor da propriedade attributeList.
	 * 
	 */
	public void setAttributeList(AttributeListType value) {
		this.attributeList = value;
	}

}
