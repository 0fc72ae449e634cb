/*
 * Wraps the AttributeSupplier elements of a request as a list. The list is created empty on first
 * access and returned live, so callers add suppliers to it directly.
 */
package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import pt.nortenex.ccc.commons.messages.attribute.AttributeSupplierType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeSupplierListType", propOrder = {
    "attributeSupplier"
})
public class AttributeSupplierListType {

    @XmlElement(name = "AttributeSupplier", required = true)
    protected List<AttributeSupplierType> attributeSupplier;

    // Repeated calls return the same list, and no setter exists to replace it.
    public List<AttributeSupplierType> getAttributeSupplier() {

        if (attributeSupplier == null) {
            attributeSupplier = new ArrayList<AttributeSupplierType>();
        }
        return this.attributeSupplier;
    }

}
