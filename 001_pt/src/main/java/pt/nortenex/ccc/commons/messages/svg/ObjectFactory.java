package pt.nortenex.ccc.commons.messages.svg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * pt.nortenex.ccc.commons.messages.svg package.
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

    private final static QName _SVG_QNAME = new QName("http://www.nortenex.pt/ccc/commons/messages/SVG", "SVG");
    private final static QName _SVGList_QNAME = new QName("http://www.nortenex.pt/ccc/commons/messages/SVG", "SVGList");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * pt.nortenex.ccc.commons.messages.svg
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SVGListType }
     *
     */
    public SVGListType createSVGListType() {
        return new SVGListType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]
     * }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/commons/messages/SVG", name = "SVG")
    public JAXBElement<byte[]> createSVG(byte value[]) {
        // byte[] binds to base64Binary, so JAXB base64-encodes on write and decodes on read. Pass
        // raw bytes, not base64 text. The array is wrapped as is, so changing it later changes
        // what is written.
        return new JAXBElement<byte[]>(_SVG_QNAME, byte[].class, null, ((byte[]) value));
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SVGListType
     * }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/commons/messages/SVG", name = "SVGList")
    public JAXBElement<SVGListType> createSVGList(SVGListType value) {
        // SVGListType has no @XmlRootElement, so this wrapper is needed to marshal a list on its
        // own.
        return new JAXBElement<SVGListType>(_SVGList_QNAME, SVGListType.class, null, value);
    }

}
