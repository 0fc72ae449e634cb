package pt.nortenex.ccc.tipos.scapsignature;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the pt.nortenex.ccc.tipos.scapsignature package.
 * 
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: pt.nortenex.ccc.tipos.scapsignature
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link SubAttributeListType }
	 * 
	 */
	public SubAttributeListType createSubAttributeListType() {
		// Each factory method returns a new instance with every field null. The caller must fill
		// the required elements before marshalling.
		return new SubAttributeListType();
	}

	/**
	 * Create an instance of {@link SubAttributeType }
	 * 
	 */
	public SubAttributeType createSubAttributeType() {
		return new SubAttributeType();
	}

	/**
	 * Create an instance of {@link PersonalData }
	 * 
	 */
	public PersonalData createPersonalData() {
		return new PersonalData();
	}

	/**
	 * Create an instance of {@link TransactionType }
	 * 
	 */
	public TransactionType createTransactionType() {
		return new TransactionType();
	}

	/**
	 * Create an instance of {@link Status }
	 * 
	 */
	public Status createStatus() {
		return new Status();
	}

	/**
	 * Create an instance of {@link AttributeListType }
	 * 
	 */
	public AttributeListType createAttributeListType() {
		return new AttributeListType();
	}

	/**
	 * Create an instance of {@link AuthorizationResponse }
	 * 
	 */
	public AuthorizationResponse createAuthorizationResponse() {
		return new AuthorizationResponse();
	}

	/**
	 * Create an instance of {@link TransactionTypeList }
	 * 
	 */
	public TransactionTypeList createTransactionTypeList() {
		return new TransactionTypeList();
	}

	/**
	 * Create an instance of {@link AttributeSupplierType }
	 * 
	 */
	public AttributeSupplierType createAttributeSupplierType() {
		return new AttributeSupplierType();
	}

	/**
	 * Create an instance of {@link AttributeType }
	 * 
	 */
	public AttributeType createAttributeType() {
		return new AttributeType();
	}

	/**
	 * Create an instance of {@link LegalActListType }
	 * 
	 */
	public LegalActListType createLegalActListType() {
		return new LegalActListType();
	}

	/**
	 * Create an instance of {@link SignatureRequest }
	 * 
	 */
	public SignatureRequest createSignatureRequest() {
		// SignatureRequest, SignatureResponse, AuthorizationRequest and AuthorizationResponse
		// carry @XmlRootElement, so they can be marshalled directly without a JAXBElement wrapper.
		// The other types here are nested only.
		return new SignatureRequest();
	}

	/**
	 * Create an instance of {@link AuthorizationRequest }
	 * 
	 */
	public AuthorizationRequest createAuthorizationRequest() {
		return new AuthorizationRequest();
	}

	/**
	 * Create an instance of {@link MainAttributeType }
	 * 
	 */
	public MainAttributeType createMainAttributeType() {
		return new MainAttributeType();
	}

	/**
	 * Create an instance of {@link SignatureResponse }
	 * 
	 */
	public SignatureResponse createSignatureResponse() {
		return new SignatureResponse();
	}

}
