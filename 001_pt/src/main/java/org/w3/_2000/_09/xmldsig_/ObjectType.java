/*
 * Binds a signature Object element whose content may hold qualifying properties, an SVG list and
 * an attribute, each from its own namespace and each optional, plus a required Id. On
 * unmarshalling JAXB fills the fields directly. On marshalling it writes the children that are
 * present in propOrder order and leaves the absent ones out. The Id lets other parts of the
 * document reference this object by XML ID.
 */
package org.w3._2000._09.xmldsig_;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.etsi.uri._01903.v1_3.QualifyingPropertiesType;

import pt.nortenex.ccc.commons.messages.attribute.AttributeType;
import pt.nortenex.ccc.commons.messages.svg.SVGListType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ObjectType", propOrder = {
    "qualifyingProperties",
    "svgList",
    "attribute"
})
public class ObjectType {

    // Each child carries an explicit namespace because the three children come from three
    // different schemas; an element with the same local name in another namespace is not bound to
    // this field.
    @XmlElement(name = "QualifyingProperties", namespace = "http://uri.etsi.org/01903/v1.3.2#")
    protected QualifyingPropertiesType qualifyingProperties;
    @XmlElement(name = "SVGList", namespace = "http://www.nortenex.pt/ccc/commons/messages/SVG")
    protected SVGListType svgList;
    @XmlElement(name = "Attribute", namespace = "http://www.nortenex.pt/ccc/commons/messages/Attribute")
    protected AttributeType attribute;
    // The collapsed string adapter normalises whitespace when the value is read, and XmlID
    // registers it for IDREF lookups, so it must be unique within the document.
    @XmlAttribute(name = "Id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

    public ObjectType() {
        //default constructor
    }

    public QualifyingPropertiesType getQualifyingProperties() {
        return qualifyingProperties;
    }

    public void setQualifyingProperties(QualifyingPropertiesType value) {
        this.qualifyingProperties = value;
    }

    // These accessors are named SVGList rather than after the field, but with field access JAXB
    // ignores them, so renaming them would not change the XML.
    public SVGListType getSVGList() {
        return svgList;
    }

    public void setSVGList(SVGListType value) {
        this.svgList = value;
    }

    public AttributeType getAttribute() {
        return attribute;
    }

    public void setAttribute(AttributeType value) {
        this.attribute = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
