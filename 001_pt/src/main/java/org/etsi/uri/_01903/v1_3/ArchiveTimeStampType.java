package org.etsi.uri._01903.v1_3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The archive time stamp of the unsigned signature properties. Nothing in the project reads its
 * content, so it binds none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArchiveTimeStampType")
public class ArchiveTimeStampType {

    public ArchiveTimeStampType() {
        //default constructor
    }
}
