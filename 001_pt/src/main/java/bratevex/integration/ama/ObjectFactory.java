package bratevex.integration.ama;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the bratevex.integration.ama package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

    private final static QName _ScapSignature_QNAME           = new QName("urn:bratevex:integration:ama",
                                                                      "scapSignature");
    private final static QName _ScapSignatureResponse_QNAME   = new QName("urn:bratevex:integration:ama",
                                                                      "scapSignatureResponse");
    private final static QName _Oauth2Token_QNAME             = new QName("urn:bratevex:integration:ama",
                                                                      "oauth2Token");
    private final static QName _WSException_QNAME             = new QName("urn:bratevex:integration:ama",
                                                                      "WSException");
    private final static QName _TokenSeguranca_QNAME          = new QName("urn:bratevex:integration:ama",
                                                                      "tokenSeguranca");
    /**
     * Children of the signature types are unqualified, hence the empty namespace. A namespaced
     * name here would not match the schema's local elements.
     */
    private final static QName _ScapSignatureSignedDocument_QNAME = new QName("",
                                                                      "signedDocument");
    private final static QName _ScapSignatureCmdSignature_QNAME = new QName("",
                                                                      "cmdSignature");
    private final static QName _ScapSignatureResponseScapsignatureresult_QNAME = new QName(
                                                                      "",
                                                                      "scapsignatureresult");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: bratevex.integration.ama
     * 
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link ScapSignature }
     * 
     */
    public ScapSignature createScapSignature()
    {
        return new ScapSignature();
    }

    /**
     * Create an instance of {@link ScapSignatureResponse }
     * 
     */
    public ScapSignatureResponse createScapSignatureResponse()
    {
        return new ScapSignatureResponse();
    }

    /**
     * Create an instance of {@link WSException }
     * 
     */
    public WSException createWSException()
    {
        return new WSException();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ScapSignature }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn:bratevex:integration:ama", name = "scapSignature")
    public JAXBElement<ScapSignature> createScapSignature(ScapSignature value)
    {
        // A null scope makes this a global element, so it can be marshalled on its own as the
        // request body.
        return new JAXBElement<ScapSignature>(_ScapSignature_QNAME, ScapSignature.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ScapSignatureResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn:bratevex:integration:ama", name = "scapSignatureResponse")
    public JAXBElement<ScapSignatureResponse> createScapSignatureResponse(ScapSignatureResponse value)
    {
        return new JAXBElement<ScapSignatureResponse>(_ScapSignatureResponse_QNAME, ScapSignatureResponse.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn:bratevex:integration:ama", name = "oauth2Token")
    public JAXBElement<String> createOauth2Token(String value)
    {
        // A bare String carries no element name, so header values are wrapped in a JAXBElement.
        // The same holds for tokenSeguranca.
        return new JAXBElement<String>(_Oauth2Token_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link WSException }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn:bratevex:integration:ama", name = "WSException")
    public JAXBElement<WSException> createWSException(WSException value)
    {
        // Fault detail element. Its WSException content is what WSException_Exception carries as
        // fault info.
        return new JAXBElement<WSException>(_WSException_QNAME, WSException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn:bratevex:integration:ama", name = "tokenSeguranca")
    public JAXBElement<String> createTokenSeguranca(String value)
    {
        return new JAXBElement<String>(_TokenSeguranca_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "signedDocument", scope = ScapSignature.class)
    public JAXBElement<byte[]> createScapSignatureSignedDocument(byte[] value)
    {
        // Scoped to ScapSignature, so this declaration applies only to elements inside that type.
        // The cast changes nothing.
        return new JAXBElement<byte[]>(_ScapSignatureSignedDocument_QNAME, byte[].class, ScapSignature.class,
                ((byte[]) value));
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "cmdSignature", scope = ScapSignature.class)
    public JAXBElement<byte[]> createScapSignatureCmdSignature(byte[] value)
    {
        // cmdSignature is optional in the schema. Leave the field null to omit the element;
        // wrapping a null array instead makes JAXB write an element marked xsi:nil.
        return new JAXBElement<byte[]>(_ScapSignatureCmdSignature_QNAME, byte[].class, ScapSignature.class,
                ((byte[]) value));
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "scapsignatureresult", scope = ScapSignatureResponse.class)
    public JAXBElement<byte[]> createScapSignatureResponseScapsignatureresult(byte[] value)
    {
        // Scoped to ScapSignatureResponse and used when reading replies. The element is optional,
        // so a response may hold no wrapper at all.
        return new JAXBElement<byte[]>(_ScapSignatureResponseScapsignatureresult_QNAME, byte[].class,
                ScapSignatureResponse.class, ((byte[]) value));
    }

}
