package pt.nortenex.ccc.commons.messages.attribute;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import org.w3._2000._09.xmldsig_.SignatureType;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * pt.nortenex.ccc.commons.messages.attribute package.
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

    private final static QName _SignatureAttribute_QNAME = new QName("http://www.nortenex.pt/ccc/commons/messages/Attribute", "SignatureAttribute");
    private final static QName _Attribute_QNAME = new QName("http://www.nortenex.pt/ccc/commons/messages/Attribute", "Attribute");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * pt.nortenex.ccc.commons.messages.attribute
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link AttributeType }
     *
     */
    public AttributeType createAttributeType() {
        // None of the shown types carries @XmlRootElement. Marshalling one directly fails; wrap it
        // with createAttribute or createSignatureAttribute to give it a root element name.
        return new AttributeType();
    }

    /**
     * Create an instance of {@link ExtraIDListType }
     *
     */
    public ExtraIDListType createExtraIDListType() {
        return new ExtraIDListType();
    }

    /**
     * Create an instance of {@link SubAttributeListType }
     *
     */
    public SubAttributeListType createSubAttributeListType() {
        return new SubAttributeListType();
    }

    /**
     * Create an instance of {@link ExtraIDType }
     *
     */
    public ExtraIDType createExtraIDType() {
        return new ExtraIDType();
    }

    /**
     * Create an instance of {@link MainAttributeType }
     *
     */
    public MainAttributeType createMainAttributeType() {
        return new MainAttributeType();
    }

    /**
     * Create an instance of {@link PersonalDataType }
     *
     */
    public PersonalDataType createPersonalDataType() {
        return new PersonalDataType();
    }

    /**
     * Create an instance of {@link AttributeSupplierType }
     *
     */
    public AttributeSupplierType createAttributeSupplierType() {
        return new AttributeSupplierType();
    }

    /**
     * Create an instance of {@link SubAttributeType }
     *
     */
    public SubAttributeType createSubAttributeType() {
        return new SubAttributeType();
    }

    /**
     * Create an instance of {@link LegalActListType }
     *
     */
    public LegalActListType createLegalActListType() {
        return new LegalActListType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SignatureType
     * }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/commons/messages/Attribute", name = "SignatureAttribute")
    public JAXBElement<SignatureType> createSignatureAttribute(SignatureType value) {
        // A null scope makes this a global element. It carries an xmldsig SignatureType under this
        // package's Attribute namespace, not under the xmldsig namespace.
        return new JAXBElement<SignatureType>(_SignatureAttribute_QNAME, SignatureType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AttributeType
     * }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/commons/messages/Attribute", name = "Attribute")
    public JAXBElement<AttributeType> createAttribute(AttributeType value) {
        // Wraps the value without copying it, so later changes to the AttributeType appear in what
        // is marshalled.
        return new JAXBElement<AttributeType>(_Attribute_QNAME, AttributeType.class, null, value);
    }

}
