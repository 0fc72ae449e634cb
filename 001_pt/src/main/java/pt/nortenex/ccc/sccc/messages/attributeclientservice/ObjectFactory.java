/*
 * Registers the attribute-client message types with JAXB, which calls the create methods to
 * instantiate classes while unmarshalling. Each plain type gets a no-argument factory method. The
 * four global elements SingleAttributeResponse, AttributeResponse, PSAAttributeRequest and
 * AttributeRequest also get methods that wrap a value in a JAXBElement carrying the element's
 * qualified name. The QName constants are built once and shared by those wrapper methods, so each
 * element name is defined in one place.
 */
package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Each QName pairs the AttributeClientService messages namespace with a global element name,
     * which a marshalled wrapper uses as its root element tag.
     */
    private final static QName _SingleAttributeResponse_QNAME = new QName("http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", "SingleAttributeResponse");
    private final static QName _AttributeResponse_QNAME = new QName("http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", "AttributeResponse");
    private final static QName _PSAAttributeRequest_QNAME = new QName("http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", "PSAAttributeRequest");
    private final static QName _AttributeRequest_QNAME = new QName("http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", "AttributeRequest");

    /**
     * Each factory returns a new instance with all fields unset.
     */
    public SignedAttributesType createSignedAttributesType() {
        return new SignedAttributesType();
    }

    public SingleAttributeResponseType createSingleAttributeResponseType() {
        return new SingleAttributeResponseType();
    }

    public AttributesType createAttributesType() {
        return new AttributesType();
    }

    public AttributeSupplierListType createAttributeSupplierListType() {
        return new AttributeSupplierListType();
    }

    public UnsignedAttributesBasicType createUnsignedAttributesBasicType() {
        return new UnsignedAttributesBasicType();
    }

    /**
     * PSAAttributeRequestType and AttributeRequestType also back the two request root elements
     * declared below.
     */
    public PSAAttributeRequestType createPSAAttributeRequestType() {
        return new PSAAttributeRequestType();
    }

    public AttributeRequestType createAttributeRequestType() {
        return new AttributeRequestType();
    }

    public UnsignedAttributesType createUnsignedAttributesType() {
        return new UnsignedAttributesType();
    }

    public ResponseResult createResponseResult() {
        return new ResponseResult();
    }

    public UnsignedAttributeResponseType createUnsignedAttributeResponseType() {
        return new UnsignedAttributeResponseType();
    }

    public SingleAttributeRequestType createSingleAttributeRequestType() {
        return new SingleAttributeRequestType();
    }

    public AttributeResponseType createAttributeResponseType() {
        return new AttributeResponseType();
    }

    /**
     * The null scope marks the element as global, and the class argument tells JAXB which type to
     * marshal. AttributeResponseType and its siblings carry no XmlRootElement, so marshalling one
     * alone fails; wrap it with these methods first.
     */
    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", name = "SingleAttributeResponse")
    public JAXBElement<SingleAttributeResponseType> createSingleAttributeResponse(SingleAttributeResponseType value) {
        return new JAXBElement<SingleAttributeResponseType>(_SingleAttributeResponse_QNAME, SingleAttributeResponseType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", name = "AttributeResponse")
    public JAXBElement<AttributeResponseType> createAttributeResponse(AttributeResponseType value) {
        return new JAXBElement<AttributeResponseType>(_AttributeResponse_QNAME, AttributeResponseType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", name = "PSAAttributeRequest")
    public JAXBElement<PSAAttributeRequestType> createPSAAttributeRequest(PSAAttributeRequestType value) {
        return new JAXBElement<PSAAttributeRequestType>(_PSAAttributeRequest_QNAME, PSAAttributeRequestType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", name = "AttributeRequest")
    public JAXBElement<AttributeRequestType> createAttributeRequest(AttributeRequestType value) {
        return new JAXBElement<AttributeRequestType>(_AttributeRequest_QNAME, AttributeRequestType.class, null, value);
    }

}
