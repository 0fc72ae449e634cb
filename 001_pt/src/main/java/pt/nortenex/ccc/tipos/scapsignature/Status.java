package pt.nortenex.ccc.tipos.scapsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The Status element of the signature and authorization replies. Nothing in the project reads its
 * content (its reader, the SCAP signing builder, is not part of the project), so it binds none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Status")
public class Status {

}
