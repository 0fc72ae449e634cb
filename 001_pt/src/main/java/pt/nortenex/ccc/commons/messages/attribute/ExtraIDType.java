package pt.nortenex.ccc.commons.messages.attribute;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One entry of a citizen's ExtraIDList. Nothing in the project reads or fills its content, so it
 * binds none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExtraIDType")
public class ExtraIDType {

}
