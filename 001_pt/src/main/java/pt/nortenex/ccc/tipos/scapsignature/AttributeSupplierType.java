package pt.nortenex.ccc.tipos.scapsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The supplier of an attribute in a transaction or an authorization request. Nothing in the project
 * reads or fills its content, so it binds none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeSupplierType")
public class AttributeSupplierType {

}
