package org.w3._2000._09.xmldsig_;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The canonicalization method of a signature time stamp. Nothing in the project reads its content,
 * so it binds none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CanonicalizationMethodType")
public class CanonicalizationMethodType {

    public CanonicalizationMethodType() {
        //default constructor
    }
}
