/*
 * Defines four operation codes that JAXB writes and reads in XML as their exact constant names.
 */
package pt.nortenex.ccc.commons.messages.typesattributemanagment;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * CRUD CODE TYPE
 *
 */
@XmlType(name = "CrudCodeType", namespace = "http://www.nortenex.pt/ccc/commons/messages/TypesAttributeManagment")
@XmlEnum
public enum CrudCodeType {
    UPDATE,
    REMOVE,
    CREATE,
    IDLE;

    public String value() {
        return name();
    }

    /**
     * Matching is case-sensitive, so unknown text such as "remove" throws
     * IllegalArgumentException.
     */
    public static CrudCodeType fromValue(String v) {
        return valueOf(v);
    }

}
