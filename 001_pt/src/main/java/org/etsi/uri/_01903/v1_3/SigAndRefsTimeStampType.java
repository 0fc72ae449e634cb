package org.etsi.uri._01903.v1_3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The signature and references time stamp of the unsigned signature properties. Nothing in the project reads its
 * content, so it binds none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SigAndRefsTimeStampType")
public class SigAndRefsTimeStampType {

    public SigAndRefsTimeStampType() {
        //default constructor
    }
}
